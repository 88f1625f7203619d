package cloud.zalneren.backup.restore.backup.ui;

import android.view.MotionEvent;
import android.view.View;

import app.ui.binding.BackupBinding;
import app.ui.binding.ListLayoutBinding;
import cloud.zalneren.backup.restore.restore.ui.RestoreProcessActivity;

/**
 * Returning true consumes every touch, so the view's own touch handling, such as clicks, never
 * runs; target only picks which binding is read.
 */
public final class BackupTouchListener implements View.OnTouchListener {
    public final int target;

    public BackupTouchListener(int target) {
        this.target = target;
    }

    public final boolean onTouch(View view, MotionEvent event) {
        switch (this.target) {
            case 0:
                BackupBinding backupBinding = BackupActivity.binding;
                return true;
            default:
                ListLayoutBinding listLayoutBinding = RestoreProcessActivity.binding;
                return true;
        }
    }
}
