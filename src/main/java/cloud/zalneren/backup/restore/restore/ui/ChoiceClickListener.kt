/*
 * Handles a tap on one restore option: it logs an analytics event naming the chosen kind, stores
 * the matching request type in the shared Common.currentRequestType, and then runs the activity's
 * restore action on the IO dispatcher.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// option 0 opens the system restore, 1 the media restore, anything else closes the screen
class ChoiceClickListener(
    val activity: RestoreChoiceActivity,
    val option: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (option) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("type", "system")
                activity.analytics.logEvent("restore_system_open_event", bundle)

                // This is set before the action is launched, so code that reads
                // Common.currentRequestType, such as listFolderItems, already sees this choice.
                Common.currentRequestType = activity.getString(c_2.e0(RequestType.SYSTEM))
                // Running in the activity's lifecycleScope means the work is cancelled when the
                // activity is destroyed.
                activity.lifecycleScope.launch(Dispatchers.IO) {

                    this@ChoiceClickListener.activity.restoreChoiceAction1()

                }


            }

            1 -> {
                val bundle = Bundle()
                bundle.putString("type", "media")
                activity.analytics.logEvent("restore_media_open_event", bundle)

                Common.currentRequestType = activity.getString(c_2.e0(RequestType.MEDIA))
                // Same order as the system case: log the event, store the type, then launch the
                // action on IO.
                activity.lifecycleScope.launch(Dispatchers.IO) {
                    this@ChoiceClickListener.activity.restoreChoiceAction2()

                }

            }

            else -> {
                activity.finish()

            }
        }
    }

}
