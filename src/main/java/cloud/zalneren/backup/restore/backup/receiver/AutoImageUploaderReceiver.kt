/*
 * Maps the four actions sent by the image uploader notification onto commands for
 * AutoImageUploaderBackgroundService. Each matching branch pauses half a second, builds an
 * explicit intent for that service and starts it with the translated action. With a null intent or
 * an unlisted action no comparison is true, so nothing is sent.
 */
package cloud.zalneren.backup.restore.backup.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import cloud.zalneren.backup.restore.backup.service.AutoImageUploaderBackgroundService

class AutoImageUploaderReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (intent?.action == "off_action") {
            Thread.sleep(500)
            val intent = Intent(context, AutoImageUploaderBackgroundService::class.java)
            intent.action = "turnOff"
            // startService hands the intent to onStartCommand of the running service instance, or
            // creates the instance first if none is running.
            context!!.startService(intent)
        } else if (intent?.action == "off_action_cancel") {
            Thread.sleep(500)
            val intent = Intent(context, AutoImageUploaderBackgroundService::class.java)
            intent.action = "turnOffCancel"
            context!!.startService(intent)
        } else if (intent?.action == "try_again_action") {
            Thread.sleep(500)
            val intent = Intent(context, AutoImageUploaderBackgroundService::class.java)
            intent.action = "tryAgain"
            context!!.startService(intent)
        } else if (intent?.action == "resume_action") {
            Thread.sleep(500)
            val intent = Intent(context, AutoImageUploaderBackgroundService::class.java)
            intent.action = "turnOn"
            context!!.startService(intent)
        }
    }
}
