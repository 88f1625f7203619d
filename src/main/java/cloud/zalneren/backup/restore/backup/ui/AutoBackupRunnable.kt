/*
 * Scrolls the option screen's scroll view fully to its top for action 0, and fully to its bottom
 * for any other action.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.widget.ScrollView
import app.ui.binding.OptionsLayoutBinding

class AutoBackupRunnable(val activity: AutoBackupActivity, val action : Int) : Runnable {
    override fun run() {
        when(action){
            0->{
                (activity.binding as OptionsLayoutBinding).scroll.fullScroll(ScrollView.FOCUS_UP)
            }
            else->{
                (activity.binding as OptionsLayoutBinding).scroll.fullScroll(ScrollView.FOCUS_DOWN)

            }
        }
    }
}
