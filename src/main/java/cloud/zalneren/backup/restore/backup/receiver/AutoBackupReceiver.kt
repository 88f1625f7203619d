/*
 * Forwards button broadcasts from the backup notification to AutoBackupBackgroundService by
 * starting it with a matching command: off_action becomes turnOff, off_action_cancel becomes
 * turnOffCancel, try_again_action becomes tryAgain and resume_action becomes turnOn. Any other
 * action, or a null intent, is ignored.
 */
package cloud.zalneren.backup.restore.backup.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cloud.zalneren.backup.restore.backup.service.AutoBackupBackgroundService

class AutoBackupReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "off_action") {
            // Each branch waits 500 ms on the receiving thread before it starts the service.
            Thread.sleep(500)
            val intent = Intent(context, AutoBackupBackgroundService::class.java)
            intent.action = "turnOff"
            // The non-null assertion throws if the system passed a null context.
            context!!.startService(intent)
        } else if (intent?.action == "off_action_cancel") {
            Thread.sleep(500)
            val intent = Intent(context, AutoBackupBackgroundService::class.java)
            intent.action = "turnOffCancel"
            context!!.startService(intent)
        } else if (intent?.action == "try_again_action") {
            Thread.sleep(500)
            val intent = Intent(context, AutoBackupBackgroundService::class.java)
            intent.action = "tryAgain"
            context!!.startService(intent)
        } else if (intent?.action == "resume_action") {
            Thread.sleep(500)
            val intent = Intent(context, AutoBackupBackgroundService::class.java)
            intent.action = "turnOn"
            context!!.startService(intent)
        }
    }
}
