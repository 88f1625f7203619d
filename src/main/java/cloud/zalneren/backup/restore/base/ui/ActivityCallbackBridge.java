package cloud.zalneren.backup.restore.base.ui;

import callbacks.ActivityCallback;

/**
 * Only stores the MainActivity it was built with.
 */
public final class ActivityCallbackBridge implements ActivityCallback {
    public final MainActivity activity;

    public ActivityCallbackBridge(MainActivity activity) {
        this.activity = activity;
    }
}
