/*
 * Relays notification actions to BackupBackgroundService as start commands, checking them in the
 * same order as the other receivers. turnOff, turnOffCancel, tryAgain or turnOn is chosen by the
 * incoming action, and the command is sent after a 500 ms sleep.
 */
package cloud.zalneren.backup.restore.backup.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService

class BackupReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent yields a null action, which matches no branch, so the receiver returns
        // without starting anything; context is force-unwrapped only inside a matching branch.
        if (intent?.action == "off_action") {
            Thread.sleep(500)
            val intent = Intent(context, BackupBackgroundService::class.java)
            intent.action = "turnOff"
            context!!.startService(intent)
        } else if (intent?.action == "off_action_cancel") {
            Thread.sleep(500)
            val intent = Intent(context, BackupBackgroundService::class.java)
            intent.action = "turnOffCancel"
            context!!.startService(intent)
        } else if (intent?.action == "try_again_action") {
            Thread.sleep(500)
            val intent = Intent(context, BackupBackgroundService::class.java)
            intent.action = "tryAgain"
            context!!.startService(intent)
        } else if (intent?.action == "resume_action") {
            Thread.sleep(500)
            val intent = Intent(context, BackupBackgroundService::class.java)
            intent.action = "turnOn"
            context!!.startService(intent)
        }
    }
}
