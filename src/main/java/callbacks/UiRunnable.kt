package callbacks

import android.app.Activity
import android.widget.Toast

/**
 * Shows a purchase result on the UI thread: id is the message's string resource.
 */
class UiRunnable(val activity: Activity, val id: Int, val kind: Int) : Runnable {
    override fun run() {
        Toast.makeText(activity, activity.getString(id), Toast.LENGTH_SHORT).show()
    }
}
