package cloud.zalneren.backup.restore.base.ui;

import android.content.DialogInterface;

/**
 * Every button acts alike: which is ignored and only a static field is read.
 */
public final class MainDialogClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
        int flag = MainActivity.DEFAULT_FLAG;
    }
}
