package cloud.zalneren.backup.restore.backup.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled from creation through super(true). Both switch branches finish the activity, so index
 * never changes what back does.
 */
public final class BackupChoiceBackCallback extends OnBackPressedCallback {
    public final int index;
    public final BackupChoiceActivity activity;

    public BackupChoiceBackCallback(BackupChoiceActivity activity, int index) {
        super(true);
        this.index = index;
        this.activity = activity;
    }

    @Override
    public final void handleOnBackPressed() {
        int index = this.index;
        Activity activity = this.activity;
        switch (index) {
            case 0:
                activity.finish();
                return;
            default:
                activity.finish();
                return;
        }
    }
}
