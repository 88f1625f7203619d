/*
 * Turns four broadcast action strings into matching commands for RestoreBackgroundService,
 * starting it with the mapped action after a 500 ms pause; any other or null action does nothing.
 */
package cloud.zalneren.backup.restore.restore.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cloud.zalneren.backup.restore.restore.service.RestoreBackgroundService

class RestoreReceiver : BroadcastReceiver() {

    /**
     * A null context throws only inside a matched branch, where it is force-unwrapped; unmatched
     * actions never touch it.
     */
    override fun onReceive(context: Context?, intent: Intent?) {

        if (intent?.action == "off_action") {
            // Blocks the thread running onReceive for 500 ms before each service start.
            Thread.sleep(500)
            // This local intent shadows the received one, so the branch after it only sees the new
            // service intent.
            val intent = Intent(context, RestoreBackgroundService::class.java)
            intent.action = "turnOff"
            context!!.startService(intent)
        } else if (intent?.action == "off_action_cancel") {
            Thread.sleep(500)
            val intent = Intent(context, RestoreBackgroundService::class.java)
            intent.action = "turnOffCancel"
            context!!.startService(intent)
        } else if (intent?.action == "try_again_action") {
            Thread.sleep(500)
            val intent = Intent(context, RestoreBackgroundService::class.java)
            intent.action = "tryAgain"
            context!!.startService(intent)
        } else if (intent?.action == "resume_action") {
            Thread.sleep(500)
            val intent = Intent(context, RestoreBackgroundService::class.java)
            intent.action = "turnOn"
            context!!.startService(intent)
        }

    }

}
