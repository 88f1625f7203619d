package cloud.zalneren.backup.restore.base.ui;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Only stores the MainActivity it was built with.
 */
public final class ActivityCallbackBridge extends DrawerLayout.SimpleDrawerListener {
    public final MainActivity activity;

    public ActivityCallbackBridge(MainActivity activity) {
        this.activity = activity;
    }
}
