/*
 * Runs a foreground service that watches the external image collection through an
 * ImageContentObserver, driven by action strings that AutoImageUploaderReceiver forwards from the
 * notification. turnOn replaces any existing observer when a network link is up, then posts a
 * low-importance notification whose switch broadcasts off_action, and enters the foreground with
 * id 6. turnOff and turnOffCancel unregister the observer and stop the service, and tryAgain only
 * logs. The observer reference is the only state kept between start commands.
 */
package cloud.zalneren.backup.restore.backup.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.widget.RemoteViews

import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.receiver.AutoImageUploaderReceiver
import cloud.zalneren.backup.restore.photos.worker.ImageContentObserver

import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected

/**
 * Covers deprecated calls used below, such as the no-argument Handler constructor and
 * stopForeground(Boolean).
 */
@Suppress("DEPRECATION")
class AutoImageUploaderBackgroundService : LifecycleService() {

    private val tag = "AutoImageBackgroundService"
    /**
     * Assigned the application context at the top of every start command, so each branch can read
     * it; reading it before the first onStartCommand throws.
     */
    lateinit var context: Context
    /**
     * Keeps the registered observer across start commands of one service instance; turnOn replaces
     * it, turnOff acts only when it is non-null.
     */
    var mediaObserver: ImageContentObserver? = null

    override fun onDestroy() {
        Log.d(tag, "service destoryed")
        super.onDestroy()

    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)

        val action = intent?.action
        context = applicationContext

        when (action) {
            "turnOn" -> {
                // The observer is set up only when one of these checks passes. The notification
                // goes up on every start, as a service started for the foreground must enter it.
                if (isWifiConnected(context) || isCellularConnected(context)) {
                    Log.d(tag, "service on")

                    // Unregistering the previous observer first keeps a repeated turnOn from
                    // leaving two observers registered on the same URI.
                    mediaObserver?.let { context.contentResolver.unregisterContentObserver(it) }
                    // Handler() binds to the looper of the calling thread, the main thread for
                    // onStartCommand, so the observer's change callbacks arrive there.
                    mediaObserver =  ImageContentObserver(context, Handler(), context.contentResolver)
                    // Passing true also reports changes to URIs below the collection, such as a
                    // single image row.
                    context.contentResolver.registerContentObserver(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        true,
                        mediaObserver!!
                    )
                } else {
                    Log.d(tag, "service on no internet")
                }

                    val notificationLayout = RemoteViews(packageName, R.layout.custom_notification)
                    val offAction = Intent(this, AutoImageUploaderReceiver::class.java)
                    offAction.action = "off_action"

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
                        val m_playChannel_Id = "FS AUTOBACKUP"

                        val m_PlayChannelName = "FS AUTOBACKUP"

                        // Creating a channel whose id already exists does not duplicate it, so
                        // repeating this on every turnOn is harmless.
                        val m_ChannelPlaying = NotificationChannel(m_playChannel_Id, m_PlayChannelName, NotificationManager.IMPORTANCE_LOW)

                        val m_NotificationManager = getSystemService(NotificationManager::class.java)

                        m_NotificationManager!!.createNotificationChannel(m_ChannelPlaying)

                        // Tapping the switch broadcasts off_action to AutoImageUploaderReceiver,
                        // which sends turnOff back to this service.
                        notificationLayout.setOnClickPendingIntent(R.id.notificationSwitchOn, PendingIntent.getBroadcast(this, 0, offAction, PendingIntent.FLAG_IMMUTABLE))

                        val notification = NotificationCompat.Builder(this, m_playChannel_Id)
                        notification.setSmallIcon(R.drawable.ic_launcher_foreground)
                        notification.setCustomContentView(notificationLayout)

                        // On Q and above the notification starts the foreground with the manifest's
                        // service types, below Q without, both with id 6.
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            startForeground(6, notification.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
                        } else {
                            startForeground(6, notification.build())
                        }

                    } else {
                        // Builds the same channel and notification as the branch above but always
                        // uses the two-argument startForeground.
                        val m_playChannel_Id = "FS AUTOBACKUP"

                        val m_PlayChannelName = "FS AUTOBACKUP"

                        val m_ChannelPlaying = NotificationChannel(m_playChannel_Id, m_PlayChannelName, NotificationManager.IMPORTANCE_LOW)

                        val m_NotificationManager = getSystemService(NotificationManager::class.java)

                        m_NotificationManager!!.createNotificationChannel(m_ChannelPlaying)

                        notificationLayout.setOnClickPendingIntent(R.id.notificationSwitchOn, PendingIntent.getBroadcast(this, 0, offAction, PendingIntent.FLAG_IMMUTABLE))
                        val notification = NotificationCompat.Builder(this, m_playChannel_Id)
                        notification.setSmallIcon(R.drawable.ic_launcher_foreground)
                        notification.setCustomContentView(notificationLayout)

                        startForeground(6, notification.build())

                    }

                // Offline with no observer yet, the service leaves the foreground and stops.
                if (mediaObserver == null) {
                    // stopForeground(true) also removes the notification that was just posted.
                    stopForeground(true)
                    stopSelf()
                }
            }
            "turnOff" -> {
                Log.d(tag, "service off")

                try {
                    // With no observer nothing is done here, so the service and its notification
                    // stay up.
                    if (mediaObserver != null) {
                        val contentResolver = applicationContext.contentResolver
                        stopForeground(true)
                        // stopSelf only requests the stop; onDestroy comes later, so the
                        // unregister call below still runs in this command.
                        stopSelf()
                        contentResolver.unregisterContentObserver(mediaObserver!!)

                    }

                } catch (e: Exception) {
                    // Failures are only printed; the command still returns START_NOT_STICKY below.
                    println(e.message)
                }
            }
            "tryAgain" -> {
                // Registers nothing and changes no notification; the branch only logs whether a
                // link is up.
                if (isWifiConnected(context) || isCellularConnected(context)) {
                    Log.d(tag, "service on")
                } else {
                    Log.d(tag, "service on no internet")
                }
            }
            "turnOffCancel" -> {
                // Runs whether or not an observer exists and unregisters it if one does.
                Log.d("services", "service off")
                mediaObserver?.let { applicationContext.contentResolver.unregisterContentObserver(it) }
                stopForeground(true)
                val notificationManager =

                    getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Cancels notification id 2, not foreground id 6; that one is removed by
                // stopForeground(true) above.
                notificationManager.cancel(2)
                stopSelf()
            }

        }

        // If the process is killed, the system does not recreate the service until a new start
        // command arrives.
        return Service.START_NOT_STICKY

    }


}
