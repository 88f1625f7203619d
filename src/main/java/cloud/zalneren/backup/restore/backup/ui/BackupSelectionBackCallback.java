package cloud.zalneren.backup.restore.backup.ui;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

/**
 * Enabled as soon as it is built, through super(true). Every index finishes the activity, so back
 * always closes this screen.
 */
public final class BackupSelectionBackCallback extends OnBackPressedCallback {
    public final int index;
    public final BackupSelectionActivity activity;

    public BackupSelectionBackCallback(BackupSelectionActivity activity, int index) {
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
