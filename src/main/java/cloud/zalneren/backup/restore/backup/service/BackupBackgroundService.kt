/*
 * Runs backup and processing jobs as a foreground service that is driven by the action of each
 * start intent. onStartCommand reads the action, puts the service in the foreground through
 * showNotification, checks connectivity, then enqueues a one-time WorkManager request tagged
 * BACKUP, PROCESS or PROCESSG. It watches that request's WorkInfo LiveData with a callback tied to
 * this service's lifecycle. The callbacks and showBackupNotification send progress back into
 * showNotification, which redraws the single notification with id 1; when there is no network, it
 * pauses the run through Common.isPaused and cancels the work by tag. The turnOff and
 * turnOffCancel actions leave the foreground, stop the service and cancel the tracked request.
 */
package cloud.zalneren.backup.restore.backup.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import android.content.pm.ServiceInfo
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.work.OneTimeWorkRequest
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.receiver.BackupReceiver
import cloud.zalneren.backup.restore.backup.ui.BackupUiHelper
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveBackupWorkerClass
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveProcessWorkerClass
import cloud.zalneren.backup.restore.contacts.FetchContactsWorkerClass
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import helpers.ActivityMessages
import cloud.zalneren.backup.restore.utils.ScreenExit
import androidx.work.WorkManager

/**
 * Extends LifecycleService so that the LiveData observers registered with this service as owner
 * stop receiving updates once the service is destroyed.
 */
class BackupBackgroundService : LifecycleService() {
    /**
     * Set to the application context at the start of every onStartCommand call. showNotification,
     * stopBackup and getTotalCount read it, so none of them may run before the first start
     * command; reading an unset lateinit throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Holds the most recently enqueued BACKUP or PROCESS request, and each new start overwrites
     * it, so turnOff cancels only the latest one by id. A start without network never assigns it,
     * which is why the stop paths check isInitialized first.
     */
    lateinit var currentBackupWorkRequest: OneTimeWorkRequest
    /**
     * Last percentage shown while online. The offline notification reuses it so the bar stays
     * where it was: an online call with 42 stores 42, and a later offline call shows "42 %".
     */
    var progress = 0

    /**
     * Last position text shown while online, replayed by the offline notification. The format
     * depends on the branch that wrote it: "3/10" on API 28 and above, "(3/10)" below that. Before
     * the first online call it is empty.
     */
    var contentStatus: String = ""
    val TAG = "BackupBackgroundService"

    override fun onDestroy() {
        Log.d("services", "service destoryed")
        super.onDestroy()
    }

    /**
     * The result is always START_NOT_STICKY, so the system does not recreate the service after
     * killing it. An unknown action, or a null intent (whose action is then null), matches no
     * branch and reaches the final return without showing any notification.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action = intent?.action
        context = applicationContext
        // Every start action puts the service in the foreground at once; the observers redraw the
        // notification from there. A new run starts unpaused (showNotification pauses it offline).
        if (action == "turnOn" || action == "tryAgain" || action == "turnImageSyncOn" || action == "turnProcessingOn") {
            Common.isPaused = false
            // showNotification checks the network itself. If the device is offline, this call
            // already shows "Network Error!", sets Common.isPaused and cancels all tagged work
            // before the branch below logs "no internet".
            showNotification(0, 0, 0, "FS BACKUP", action == "turnProcessingOn")
        }
        when (action) {
            "turnOn" -> {

                // The offline case only logs. The foreground notification posted above, with its
                // Resume action, stays up, and the Resume action is the way back into the run.
                if (isWifiConnected(
                        context
                    ) || isCellularConnected(context)
                ) {
                    Log.d("services", "service on")

                    // Called with the application context before the request is enqueued in turnOn
                    // and tryAgain; the turnImageSyncOn path does not make this call.
                    c_2.J(context)

                    val workRequestBuilder =
                        OneTimeWorkRequest.Builder(GoogleDriveBackupWorkerClass::class.java)

                    // The BACKUP tag is what showNotification uses to cancel this work when the
                    // network drops. cancelAllWorkByTag reaches it without going through
                    // currentBackupWorkRequest.
                    workRequestBuilder.addTag("BACKUP")
                    currentBackupWorkRequest = workRequestBuilder.build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                    // observing backup work
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this, FunctionObserver(1, TurnOnCallback(this)))
                } else {
                    Log.d("services", "service on no internet")
                }
                return START_NOT_STICKY
            }


            "tryAgain" -> {
                // Same sequence as turnOn; only the observer passed to FunctionObserver differs
                // (TryAgainListener instead of TurnOnCallback).
                if (isWifiConnected(
                        context
                    ) || isCellularConnected(context)
                ) {
                    Log.d("services", "service on")
                    c_2.J(context)

                    val workRequestBuilder =
                        OneTimeWorkRequest.Builder(GoogleDriveBackupWorkerClass::class.java)

                    workRequestBuilder.addTag("BACKUP")
                    currentBackupWorkRequest = workRequestBuilder.build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this, FunctionObserver(1, TryAgainListener(this)))
                }else{
                    Log.d("services", "service on no internet")
                }


                return START_NOT_STICKY
            }

            "turnOff" -> {
                // stopBackup also clears the saved path list and resets the first-upload flag.
                // Unlike turnOffCancel, it does not cancel PROCESSG work and does not close the
                // screen.
                stopBackup()
                return START_NOT_STICKY
            }

            "turnOffCancel" -> {
                Log.d("services", "service off")
                // Passing true also removes the ongoing notification with id 1 posted by
                // showNotification.
                stopForeground(true)
                stopSelf()
                ScreenExit.close(BackupUiHelper.getContext())
                // The request exists only if some start action found a network; without this
                // check, reading the lateinit field would throw.
                if (::currentBackupWorkRequest.isInitialized) {
                    WorkManager.getInstance().cancelWorkById(currentBackupWorkRequest.id)
                }
                // Google processing work is never stored in currentBackupWorkRequest, so it can
                // only be cancelled here through its tag.
                WorkManager.getInstance().cancelAllWorkByTag("PROCESSG")
                c_2.G(context)
                return START_NOT_STICKY
            }

            "turnImageSyncOn" -> {
                // The saved paths are new photos, whatever the last manual run was.
                Common.currentRequestType = getString(R.string.photos)

                // Enqueues the same backup worker as turnOn, but with TurnImageSyncOnCallback as
                // the observer.
                if (isWifiConnected(
                        context
                    ) || isCellularConnected(context)
                ) {
                    Log.d("services", "service on")

                    val workRequestBuilder =
                        OneTimeWorkRequest.Builder(GoogleDriveBackupWorkerClass::class.java)

                    workRequestBuilder.addTag("BACKUP")
                    currentBackupWorkRequest = workRequestBuilder.build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                    // observing backup work
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this, FunctionObserver(1, TurnImageSyncOnCallback(this)))
                } else {
                    Log.d("services", "service on no internet")
                }
                return START_NOT_STICKY
            }

            "turnProcessingOn" -> {

                if (isWifiConnected(
                        context
                    ) || isCellularConnected(context)
                ) {
                    Log.d("services", "service on")


                    // Compares Common.currentRequestType against localized resource strings, so a
                    // match depends on the same string resources that stored the type. Contacts,
                    // calendar, call logs, SMS, apps and all each enqueue FetchContactsWorkerClass
                    // tagged PROCESS and differ only in their observer. Any other value, including
                    // photos, documents, audios, archives, apks or null, falls to
                    // startGoogleProcessing.
                    when (Common.currentRequestType) {
                        getString(R.string.contacts) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            // This request is stored in currentBackupWorkRequest, so turnOff and
                            // turnOffCancel cancel it by id, and showNotification cancels it by
                            // the PROCESS tag when offline.
                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, ContactsProgressObserver(this)))
                        }

                        getString(R.string.calendar) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, EventsProgressObserver(this)))

                        }
                        getString(R.string.callLogs) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, CallLogsProgressObserver(this)))
                        }
                        getString(R.string.sms) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, SmsProgressObserver(this)))

                        }
                        getString(R.string.apps) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, InstalledAppsProgressObserver(this)))

                        }
                        // The "all" type also runs FetchContactsWorkerClass; TypedProgressObserver
                        // receives its updates.
                        getString(R.string.all) -> {
                            val workRequestBuilder =
                                OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java)

                            workRequestBuilder.addTag("PROCESS")
                            currentBackupWorkRequest = workRequestBuilder.build()
                            WorkManager.getInstance().enqueue(currentBackupWorkRequest)

                            // observing process work
                            WorkManager.getInstance(applicationContext)
                                .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                                .observe(this, FunctionObserver(1, TypedProgressObserver(this)))
                        }
                        else -> {
                            startGoogleProcessing()
                        }
                    }

                } else {
                    Log.d("services", "service on no internet")
                }
                return START_NOT_STICKY
            }
        }
        return START_NOT_STICKY
    }


    /**
     * Changes the UI binding from BackupUiHelper directly, so that binding must exist when this
     * runs. It switches the progress bar to indeterminate and hides the file count and percentage
     * views before the processing worker starts.
     */
    fun startGoogleProcessing() {
        BackupUiHelper.getBinding().progressBar.isIndeterminate = true
        BackupUiHelper.getBinding().tvNumbersOfFiles.visibility = View.GONE
        BackupUiHelper.getBinding().tvPer.visibility = View.GONE

        val workRequestBuilder =
            OneTimeWorkRequest.Builder(GoogleDriveProcessWorkerClass::class.java)

        workRequestBuilder.addTag("PROCESSG")
        // Held in a local value instead of currentBackupWorkRequest, so the turnOff paths cannot
        // cancel it by id. It is cancelled through its tag when the network drops in
        // showNotification and when the backup is cancelled (turnOffCancel).
        val processWorkRequest = workRequestBuilder.build()
        WorkManager.getInstance().enqueue(processWorkRequest)

        // observing process work
        WorkManager.getInstance(applicationContext)
            .getWorkInfoByIdLiveData(processWorkRequest.id)
            .observe(this, FunctionObserver(1, GoogleProcessingListener(this)))


    }

    /**
     * Picks the title from Common.currentRequestType and the mode. For example, a type equal to
     * getString(R.string.sms) gives processingSMS when processing and backingUpSMS otherwise.
     * "all" gives backingUpAll in both modes, apks gives processingFiles when processing, and null
     * or an unknown type gives backingUpFiles.
     */
    fun getNotificationTitle(isProcessing: Boolean): String {
        return if (isProcessing) {
            //show processing
            when (Common.currentRequestType) {
                getString(R.string.photos) -> getString(R.string.processingPhotos)
                getString(R.string.documents) -> getString(R.string.processingDocuments)
                getString(R.string.audios) -> getString(R.string.processingAudios)
                getString(R.string.archives) -> getString(R.string.processingArchives)
                getString(R.string.apks) -> getString(R.string.processingFiles)
                getString(R.string.contacts) -> getString(R.string.processingContacts)
                getString(R.string.calendar) -> getString(R.string.processingCalendar)
                getString(R.string.callLogs) -> getString(R.string.processingCallogs)
                getString(R.string.sms) -> getString(R.string.processingSMS)
                getString(R.string.all) -> getString(R.string.backingUpAll)
                getString(R.string.apps) -> getString(R.string.processingApps)
                else -> getString(R.string.backingUpFiles)
            }
        } else {
            //show backing up
            when (Common.currentRequestType) {
                getString(R.string.photos) -> getString(R.string.backingUpPhotos)
                getString(R.string.documents) -> getString(R.string.backingUpDocuments)
                getString(R.string.audios) -> getString(R.string.backingUpAudios)
                getString(R.string.archives) -> getString(R.string.backingUpArchives)
                getString(R.string.apks) -> getString(R.string.backingUpApks)
                getString(R.string.contacts) -> getString(R.string.backingUpContacts)
                getString(R.string.calendar) -> getString(R.string.backingUpCalendar)
                getString(R.string.callLogs) -> getString(R.string.backingUpCallogs)
                getString(R.string.sms) -> getString(R.string.backingUpSMS)
                getString(R.string.all) -> getString(R.string.backingUpAll)
                getString(R.string.apps) -> getString(R.string.backingUpApps)
                else -> getString(R.string.backingUpFiles)
            }
        }
    }

    /**
     * Every progress update goes through here and replaces notification id 1 through
     * startForeground. The channel argument serves as both the channel id and its visible name.
     * Creating a channel with an id that already exists does not add a second channel, so this
     * runs safely on each update.
     */
    fun showNotification(
        currentPosition: Int,
        currentPercentage: Int,
        totalPositions: Int,
        channel: String,
        isProcessing: Boolean
    ) {
        var channelId = ""
        // API 28 and above draws the custom RemoteViews layout with its own cancel and resume
        // buttons. Lower levels use the standard title, text, progress and action fields of the
        // builder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            channelId = channel
            val channel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_LOW
            )

            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)

            val notificationLayout =
                RemoteViews(packageName, R.layout.notification_layout)

            val noti = NotificationCompat.Builder(this, channelId)
            noti.setSmallIcon(R.drawable.ic_launcher_foreground)
            noti.setCustomContentView(notificationLayout)
            // Together with the fixed id 1, this keeps the frequent progress redraws from alerting
            // the user again.
            noti.setOnlyAlertOnce(true)
            noti.setOngoing(true)


            if (isWifiConnected(
                    context
                ) || isCellularConnected(context)
            ) {
                notificationLayout.setTextViewText(
                    R.id.notificationTitle, getNotificationTitle(isProcessing)
                )
                notificationLayout.setTextViewText(
                    R.id.tv_contStatus, "$currentPosition/$totalPositions"
                )

                // Stored without parentheses so the offline branch below can show the same text
                // again.
                contentStatus = "$currentPosition/$totalPositions"
                notificationLayout.setTextViewText(
                    R.id.tv_percentage,
                    "$currentPercentage %"
                )
                notificationLayout.setTextViewText(
                    R.id.tv_Process, if (isProcessing) {
                        getString(R.string.processing)
                    } else {
                        getString(R.string.uploading)
                    }
                )
                progress = currentPercentage
                // The maximum is 100, so currentPercentage is expected to be between 0 and 100;
                // passing false gives a determinate bar.
                notificationLayout.setProgressBar(
                    R.id.pbProcessing, 100, currentPercentage, false
                )
            } else {
                // Offline the live counters are not used: the title turns into "Network Error!"
                // and the stored contentStatus and progress from the last online call are shown
                // again, or "" and 0 if there was none.
                notificationLayout.setTextViewText(
                    R.id.notificationTitle, "Network Error!"
                )
                // The resume button is made visible only in this branch, so Resume can be offered
                // only after a pause caused by the network.
                notificationLayout.setViewVisibility(R.id.resumeAction, View.VISIBLE)
                notificationLayout.setTextViewText(
                    R.id.tv_contStatus,
                    contentStatus
                )
                notificationLayout.setTextViewText(
                    R.id.tv_percentage,
                    "$progress %"
                )
                notificationLayout.setTextViewText(
                    R.id.tv_Process, if (isProcessing) {
                        getString(R.string.processing)
                    } else {
                        getString(R.string.uploading)
                    }
                )
                notificationLayout.setProgressBar(
                    R.id.pbProcessing, 100, progress, false
                )
                // no network: pause the run (the observers keep the service for Resume) and stop
                // all running backup and processing work
                Common.isPaused = true
                WorkManager.getInstance().cancelAllWorkByTag("BACKUP")
                WorkManager.getInstance().cancelAllWorkByTag("PROCESSG")
                WorkManager.getInstance().cancelAllWorkByTag("PROCESS")

            }

            val cancelIntent = Intent(this, BackupReceiver::class.java).apply {
                action = "off_action_cancel"
            }

            // Both pending intents use request code 0 but different actions. PendingIntent
            // matching compares actions, so the cancel and resume intents do not replace each
            // other.
            val cancelPendingIntent = PendingIntent.getBroadcast(
                this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE
            )

            val resumeIntent = Intent(this, BackupReceiver::class.java).apply {
                action = "resume_action"
            }

            val resumePendingIntent = PendingIntent.getBroadcast(
                this, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE
            )

            notificationLayout.setOnClickPendingIntent(
                R.id.cancelAction, cancelPendingIntent
            )
            notificationLayout.setOnClickPendingIntent(
                R.id.resumeAction, resumePendingIntent
            )

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and above, FOREGROUND_SERVICE_TYPE_MANIFEST starts the service with
                // the foreground service types declared for it in the manifest.
                startForeground(1, noti.build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST)
            } else {
                startForeground(1, noti.build())
            }
        } else {
            channelId = channel

            val channel = NotificationChannel(
                channelId,
                channelId,
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)

            val cancelIntent = Intent(this, BackupReceiver::class.java).apply {
                action = "off_action_cancel"
            }

            val cancelPendingIntent = PendingIntent.getBroadcast(
                this, 0, cancelIntent, PendingIntent.FLAG_IMMUTABLE
            )

            val resumeIntent = Intent(this, BackupReceiver::class.java).apply {
                action = "resume_action"
            }

            val resumePendingIntent = PendingIntent.getBroadcast(
                this, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE
            )
            // On these levels the buttons are notification actions rather than layout clicks.
            // Cancel is added in both cases, and Resume only when offline.
            if (isWifiConnected(
                    context
                ) || isCellularConnected(context)
            ) {
                // Stored with parentheses here. For example, position 3 of 10 at 30 percent shows
                // the text "30 %  (3/10)".
                contentStatus = "($currentPosition/$totalPositions)"
                progress = currentPercentage
                val noti = NotificationCompat.Builder(this, channelId)
                noti.setSmallIcon(R.drawable.ic_launcher_foreground)
                noti.setContentText(
                    "$currentPercentage %  $contentStatus"
                )
                noti.setContentTitle(getNotificationTitle(isProcessing))
                noti.setOnlyAlertOnce(true)
                noti.setOngoing(true)
                noti.setProgress(100, currentPercentage, false)
                noti.addAction(R.drawable.ic_cancel, "Cancel", cancelPendingIntent)

                startForeground(1, noti.build())
            } else {
                val noti = NotificationCompat.Builder(this, channelId)
                noti.setSmallIcon(R.drawable.ic_launcher_foreground)
                noti.setContentText(
                    "$progress %  $contentStatus"
                )
                noti.setContentTitle("Network Error!")
                noti.setOnlyAlertOnce(true)
                noti.setOngoing(true)
                noti.setProgress(100, progress, false)
                noti.addAction(R.drawable.ic_cancel, "Cancel", cancelPendingIntent)
                noti.addAction(R.drawable.ic_play, "Resume", resumePendingIntent)

                // The foreground notification is posted first, and the run is paused and its
                // tagged work cancelled afterwards, mirroring the order used in the API 28 and
                // above branch.
                startForeground(1, noti.build())
                // no network: pause the run (the observers keep the service for Resume) and stop
                // all running backup and processing work
                Common.isPaused = true
                WorkManager.getInstance().cancelAllWorkByTag("BACKUP")
                WorkManager.getInstance().cancelAllWorkByTag("PROCESSG")
                WorkManager.getInstance().cancelAllWorkByTag("PROCESS")

            }
        }


    }
    /**
     * Any exception ends the method at the step that threw it, so later steps such as stopSelf or
     * the cancel are skipped; only the exception message is printed. The context must already be
     * set, because the path list lookup reads it first.
     */
    fun stopBackup(){
        try {
            Log.d("services", "service off")
            // Clears the list that PathPreferences.getPathList returns for this context, before
            // the service is stopped.
            PathPreferences.getPathList(context).clear()

            stopForeground(true)
            stopSelf()
            if (::currentBackupWorkRequest.isInitialized) {
                WorkManager.getInstance().cancelWorkById(currentBackupWorkRequest.id)
            }

            // Reset on every turnOff, regardless of whether a backup request was ever enqueued.
            common_ads.isFirstTimeUpload = true
            c_2.G(context)
        } catch (e: Exception) {
            println(e.message)
        }
    }

    companion object {
        const val MAX_SERVICE_PRIORITY = 0

        /**
         * Checks the request types in the order written, and the first match wins; no match,
         * including a null requestType, returns 0. It reads oldContext.context, so that service
         * must already have handled a start command. The contacts, call log, SMS and apps counts,
         * and the audio list, must be set beforehand, since !! throws NullPointerException on
         * null.
         */
        fun getTotalCount(oldContext: BackupBackgroundService, requestType: String?): Int {
            return when {
                ActivityMessages.isRequestType(
                    RequestType.CONTACTS,
                    oldContext.context,
                    requestType
                ) -> Common.totalNumOfContacts!!.toInt()
                // Calendar and the file types count list entries, while contacts, call logs, SMS
                // and apps convert stored totals with toInt.
                ActivityMessages.isRequestType(
                    RequestType.CALENDAR,
                    oldContext.context,
                    requestType
                ) -> Common.totalEvents.size
                ActivityMessages.isRequestType(
                    RequestType.CALLOGS,
                    oldContext.context,
                    requestType
                ) -> Common.totalNumOfCallogs!!.toInt()
                ActivityMessages.isRequestType(
                    RequestType.SMS,
                    oldContext.context,
                    requestType
                ) -> Common.totalNumOfSMS!!.toInt()
                ActivityMessages.isRequestType(
                    RequestType.AUDIOS,
                    oldContext.context,
                    requestType
                ) -> Common.audFileLists!!.size
                ActivityMessages.isRequestType(
                    RequestType.DOCUMENTS,
                    oldContext.context,
                    requestType
                ) -> Common.docFileLists.size
                ActivityMessages.isRequestType(
                    RequestType.APKS,
                    oldContext.context,
                    requestType
                ) -> Common.apkFileLists.size
                ActivityMessages.isRequestType(
                    RequestType.ARCHIVES,
                    oldContext.context,
                    requestType
                ) -> Common.archiveFileLists.size

                ActivityMessages.isRequestType(
                    RequestType.APP,
                    oldContext.context,
                    requestType
                ) -> Common.totalNumOfInstalledApps!!.toInt()
                ActivityMessages.isRequestType(
                    RequestType.PHOTOS,
                    oldContext.context,
                    requestType
                ) -> Common.imgFileLists.size
                else -> 0
            }
        }

    }

        /**
         * Entry point for backup progress. It always uses the "FS BACKUP" channel with the
         * non-processing titles.
         */
        fun showBackupNotification(
            currentPosition: Int,
            currentPercentage: Int,
            totalPositions: Int
        ) {

            // Uses the same "FS BACKUP" channel as onStartCommand, so each update replaces the
            // same foreground notification, id 1. Because showNotification checks the network
            // itself, a progress update made while offline also pauses the run and cancels all
            // tagged work.
            showNotification(
                currentPosition,
                currentPercentage,
                totalPositions,
                "FS BACKUP",
                false
            )
        }


}
