package cloud.zalneren.backup.restore;

import android.content.DialogInterface;

import cloud.zalneren.backup.restore.backup.ui.AutoBackupActivity;
import cloud.zalneren.backup.restore.photos.ui.AutoSyncActivity;
import cloud.zalneren.backup.restore.setting.SettingsActivity;

/**
 * Picks a screen by target: 1 to 3 read AutoBackupActivity, 6 to 8 AutoSyncActivity, 4 and 5
 * nothing, any other value SettingsActivity.
 */
public final class DismissNavigator implements DialogInterface.OnDismissListener {
    public final int target;

    public DismissNavigator(int target) {
        this.target = target;
    }

    /**
     * The dismissed dialog is never read; every branch returns right after its field read.
     */
    public final void onDismiss(DialogInterface dialog) {
        switch (this.target) {
            case 1: {
                int index = AutoBackupActivity.DEFAULT_INDEX;
                return;
            }
            case 2: {
                int index = AutoBackupActivity.DEFAULT_INDEX;
                return;
            }
            case 3: {
                int index = AutoBackupActivity.DEFAULT_INDEX;
                return;
            }
            case 4:
            case 5:
                return;
            case 6: {
                int position = AutoSyncActivity.DEFAULT_POSITION;
                return;
            }
            case 7: {
                int position = AutoSyncActivity.DEFAULT_POSITION;
                return;
            }
            case 8: {
                int position = AutoSyncActivity.DEFAULT_POSITION;
                return;
            }
            default: {
                SettingsActivity.Companion companion = SettingsActivity.Companion;
                return;
            }
        }
    }
}
