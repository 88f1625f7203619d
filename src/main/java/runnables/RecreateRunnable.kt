package runnables

import android.app.Activity

/**
 * Rebuilds the activity (kind 3: after a language change, so it comes back in the new locale).
 */
class RecreateRunnable(val activity: Activity, val kind: Int) : Runnable {
    override fun run() {
        activity.recreate()
    }
}
