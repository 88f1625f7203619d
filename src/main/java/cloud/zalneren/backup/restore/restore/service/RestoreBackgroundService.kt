/*
 * Runs a Google Drive restore as a foreground service, and the action on each start intent decides
 * what to do. When the device is online, onStartCommand enqueues a one-off
 * GoogleDriveRestoreWorkerClass job tagged RESTORE and observes its WorkInfo LiveData. Each
 * progress emission becomes a RestoreUtils.updateProgress call plus a refreshed foreground
 * notification built by showProgressNotification. That notification also carries cancel and resume
 * PendingIntents sent to RestoreReceiver. When it finds no network, it cancels all RESTORE work
 * and shows the last cached progress instead. The context and the cached progressPercent and
 * progressText are shared state, so the notification and stop helpers rely on an earlier start
 * command, and a SUCCEEDED or FAILED state ends the service through stopRestoreService.
 */
package cloud.zalneren.backup.restore.restore.service

import helpers.ActivityMessages
import androidx.core.app.NotificationCompat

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

import androidx.lifecycle.LifecycleService
import androidx.lifecycle.Observer
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager


import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.restore.receiver.RestoreReceiver
import cloud.zalneren.backup.restore.restore.ui.RestoreUtils
import cloud.zalneren.backup.restore.restore.worker.GoogleDriveRestoreWorkerClass
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.Common.listdataContacts
import cloud.zalneren.backup.restore.utils.Common.totalCallogs
import cloud.zalneren.backup.restore.utils.Common.totalEvents
import cloud.zalneren.backup.restore.utils.Common.totalSms
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showToast

import com.bumptech.glide.c_2


import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * Extends LifecycleService so the service itself is the LifecycleOwner for the WorkInfo observers.
 * LiveData removes an observer bound to an owner once that owner reaches DESTROYED, so no emission
 * is handled after the service is destroyed.
 */
class RestoreBackgroundService : LifecycleService() {


    /**
     * Used for the WorkInfo dumps and progress logs, and passed to ActivityMessages.readProgress.
     * Start, stop and no-network events log under "services", and terminal states log under
     * "DriveProcess1", so filtering by this tag alone misses them.
     */
    private val logTag = "RestoreBackgroundService"
    /**
     * Holds the most recently enqueued restore request. Each online turnOn or tryAgain replaces
     * it, so stopRestoreService and turnOffCancel cancel only that latest request by id. The
     * offline branch of showProgressNotification cancels by the RESTORE tag instead, which reaches
     * every request built here.
     */
    private var googleDriveRestoreWorkRequest: OneTimeWorkRequest? = null
    /**
     * Assigned applicationContext at the top of every onStartCommand. stopRestoreService,
     * showProgressNotification and the observers all read it, so none of them may run before the
     * first start command; otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context


    /**
     * Tears the service down in this order: it removes the foreground notification, requests the
     * stop, calls c_2.G, and cancels the stored work request by id. The cancel is wrapped so that
     * an exception from WorkManager cannot escape into the observer or the onStartCommand branch
     * that called it. Called from the SUCCEEDED and FAILED observer branches and from the turnOff
     * action.
     */
    private fun stopRestoreService() {
        Log.d("services", "service off")

        // Passing true removes the notification while leaving the foreground state, so no stale
        // progress notification remains after a stop.
        stopForeground(true)
        // stopSelf only requests the stop, and onDestroy is not invoked inside this call. The
        // lines after it still run now, with context and the stored request intact.
        stopSelf()
        c_2.G(context)
        try {
            // Null when this service instance never started a job online, for example turnOff on a
            // fresh service; then nothing is cancelled.
            googleDriveRestoreWorkRequest?.let {
                WorkManager.getInstance(context).cancelWorkById(it.id)
            }
        } catch (e: Exception) {
            // The failure is only printed to standard output, not logged under a tag, and the stop
            // already requested above still goes ahead.
            println(e.message)
        }
    }

    /**
     * Only logs before delegating. The lifecycle that the progress observers are bound to reaches
     * DESTROYED inside super.onDestroy, which also detaches them.
     */
    override fun onDestroy() {
        Log.d("services", "service destoryed")
        super.onDestroy()
    }

    /**
     * Dispatches on the intent's action: turnOn and tryAgain start a restore, turnOff stops
     * through stopRestoreService, and turnOffCancel stops and also closes the screen. A null
     * intent, a null action or any other string does nothing beyond refreshing context.
     * START_NOT_STICKY means that if the system kills the service, it is not recreated with a null
     * intent, so a restore resumes only through a new start command.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The super call dispatches ON_START and moves the lifecycle to STARTED. A LiveData
        // observer bound to this service receives emissions only while the owner is at least
        // STARTED, so skipping this call would silence the progress observers.
        super.onStartCommand(intent, flags, startId)
        context = applicationContext
        intent?.action?.let { action ->
            when (action) {
                "turnOn" -> {

                    // Either transport counts as online. If neither is up, the job is never
                    // enqueued, no observer is registered and only the offline notification is
                    // posted.
                    if (isWifiConnected(context) || isCellularConnected(context)) {
                        Log.d("services", "service on")
                        c_2.J(context)
                        // Every online start builds a new request object with a new id. The
                        // RESTORE tag is what the offline branch of showProgressNotification
                        // cancels by.
                        googleDriveRestoreWorkRequest = OneTimeWorkRequest.Builder(GoogleDriveRestoreWorkerClass::class.java)
                            .addTag("RESTORE")
                            .build()
                        // The !! holds because the field was assigned just above in the same call
                        // on the main thread.
                        WorkManager.getInstance(context).enqueue(googleDriveRestoreWorkRequest!!)

                        // The LiveData is looked up by this request's id, so only this request's
                        // states reach the observer. It is registered after the enqueue, and
                        // LiveData delivers its latest value when the observer becomes active, so
                        // an early state is not missed.
                        WorkManager.getInstance(applicationContext)
                            .getWorkInfoByIdLiveData(googleDriveRestoreWorkRequest!!.id).observe(
                                this@RestoreBackgroundService,
                                Observer<WorkInfo?> { workInfo ->

                                    if (workInfo != null) {
                                        // Dumps the whole WorkInfo, including its state and
                                        // progress Data, on every emission.
                                        Log.d(
                                            logTag,
                                            workInfo.toString()
                                        )
                                        // Read once per emission. Every branch below uses this
                                        // same value for RestoreUtils, the percent text and
                                        // mappedProgress.
                                        val progress =
                                            ActivityMessages.readProgress(workInfo.progress, logTag)
                                        // A negative result from readProgress, a failed or a
                                        // cancelled run skips every UI and notification update for
                                        // this emission. The SUCCEEDED and FAILED checks below still
                                        // run.
                                        if (progress >= 0 && workInfo.state != WorkInfo.State.FAILED && workInfo.state != WorkInfo.State.CANCELLED) {
                                            Log.d(logTag, progress.toString())
                                            // Common.currentRequestType is shared state read
                                            // afresh on every emission and compared against
                                            // localized string resources. If it changes while the
                                            // job runs, later emissions switch branch and use a
                                            // different total.
                                            val currentRequestType = Common.currentRequestType
                                            // For contacts the total comes from
                                            // Common.listdataContacts. Each record type below uses
                                            // the size of its own Common list as the total.
                                            if (currentRequestType == getString(R.string.contacts)) {
                                                // Only SUCCEEDED gets here finished, and it
                                                // reports 100 % and total/total to both RestoreUtils
                                                // and the notification; mappedProgress is only
                                                // logged here.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(listdataContacts.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + listdataContacts.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        listdataContacts.size
                                                    )
                                                    showProgressNotification(
                                                        listdataContacts.size,
                                                        100,
                                                        listdataContacts.size.toString().toInt()
                                                    )
                                                } else {
                                                    // Turns the percent into an item count by scaling
                                                    // the list size and truncating toward zero. For
                                                    // example, progress 45 with 200 contacts gives 0.45
                                                    // * 200 = 90, and progress 33 with 10 contacts gives
                                                    // 3.3, shown as 3. An empty list yields 0 without
                                                    // any division, because the size only multiplies.
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(listdataContacts.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + listdataContacts.size)
                                                    // RestoreUtils receives the raw percent and the
                                                    // total, not the mapped count.
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        listdataContacts.size
                                                    )
                                                    // Arguments are count, percent and total, in that
                                                    // order. With 90 of 200 at 45, the notification
                                                    // reads "90/200" and "45 %". The toString().toInt()
                                                    // round trip on the total yields the size unchanged.
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        listdataContacts.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.calendar)) {

                                                // Same finished and running handling as the contacts
                                                // branch, with Common.totalEvents as the total.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalEvents.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalEvents.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalEvents.size
                                                    )
                                                    showProgressNotification(
                                                        totalEvents.size,
                                                        100,
                                                        totalEvents.size.toString().toInt()
                                                    )
                                                } else {
                                                    // Example: progress 50 with 7 events gives 3.5,
                                                    // truncated to 3, so the notification reads "3/7"
                                                    // next to "50 %".
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalEvents.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalEvents.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalEvents.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalEvents.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.callLogs)) {

                                                // Call logs use Common.totalCallogs, with the same
                                                // split between a forced 100 % on success and a
                                                // scaled count while the job is running.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalCallogs.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalCallogs.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalCallogs.size
                                                    )
                                                    showProgressNotification(
                                                        totalCallogs.size,
                                                        100,
                                                        totalCallogs.size.toString().toInt()
                                                    )
                                                } else {
                                                    // Truncation can hold the count at zero: progress 99
                                                    // with a single call log gives 0.99, shown as "0/1"
                                                    // next to "99 %".
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalCallogs.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalCallogs.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalCallogs.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalCallogs.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.sms)) {

                                                // SMS follows the same pattern, with Common.totalSms
                                                // as the total.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalSms.size)
                                                            .toInt()
                                                    Log.d(logTag, "" + mappedProgress + "/" + totalSms.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalSms.size
                                                    )
                                                    showProgressNotification(
                                                        totalSms.size,
                                                        100,
                                                        totalSms.size.toString().toInt()
                                                    )
                                                } else {
                                                    // Because of truncation, the count reaches the total
                                                    // only at 100. For example, progress 99 with 300
                                                    // messages gives 297.
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalSms.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalSms.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalSms.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalSms.size.toString().toInt()
                                                    )

                                                }
                                            } else {
                                                // Every other request type lands here, including
                                                // photos, documents, audios, archives and apks, and
                                                // takes its total from the size of
                                                // PathPreferences.getFinalRestorePaths, which is
                                                // called four times per emission. This branch has no
                                                // finished case, so a SUCCEEDED emission shows the
                                                // progress value as read rather than a forced 100 %.
                                                val mappedProgress =
                                                    progress.div(100.0)
                                                        .times(PathPreferences.getFinalRestorePaths(context).size)
                                                        .toInt()
                                                Log.d(logTag, "" + mappedProgress + "/" + PathPreferences.getFinalRestorePaths(
                                                    context).size)
                                                RestoreUtils.updateProgress(
                                                    progress,
                                                    PathPreferences.getFinalRestorePaths(context).size
                                                )

                                                showProgressNotification(
                                                    mappedProgress,
                                                    progress,
                                                    PathPreferences.getFinalRestorePaths(context).size.toString().toInt()
                                                )

                                            }

                                        }
                                    }

                                    // SUCCEEDED and FAILED lead to stopRestoreService in this observer.
                                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                                        // Success is checked outside the progress guard, so it
                                        // stops the service even when readProgress returned a
                                        // negative value for this emission.
                                        Log.d("DriveProcess1", "SUCCEEDED")
                                        stopRestoreService()
                                    }
                                    // FAILED never reaches the progress block above, so this is
                                    // its only handling: a toast, ScreenExit.close and a stop, in
                                    // that order, all through RestoreUtils.context rather than
                                    // this service's context. CANCELLED, which the offline
                                    // notification path produces through cancelAllWorkByTag,
                                    // matches neither check, so the service stays in the
                                    // foreground showing the offline notification.
                                    if (workInfo?.state == WorkInfo.State.FAILED) {
                                        Log.d("DriveProcess1", "FAILED")
                                        RestoreUtils.context.showToast(
                                            RestoreUtils.context
                                                .getString(R.string.failed))
                                        ScreenExit.close(RestoreUtils.context)
                                        stopRestoreService()
                                    }

                                }

                            )

                    } else {

                        // Reached when neither Wi-Fi nor cellular is up. No work is enqueued and
                        // no observer is registered.
                        Log.d("services", "service on no internet")
                        // startForegroundService requires startForeground, so the offline
                        // notification with its resume action is posted.
                        showProgressNotification(0, 0, 0)
                    }

                }


                "tryAgain" -> {

                    // tryAgain repeats the turnOn path line for line, with the same connectivity
                    // check, a new RESTORE request and the same observer. A change to either path
                    // has to be copied to the other to keep them alike.
                    if (isWifiConnected(context) || isCellularConnected(context)) {
                        Log.d("services", "service on")
                        c_2.J(context)
                        // Replaces the stored request, so a later stop cancels only this new one
                        // by id. An observer from an earlier start on the same service instance
                        // stays registered on the older request's LiveData until the service is
                        // destroyed.
                        googleDriveRestoreWorkRequest = OneTimeWorkRequest.Builder(GoogleDriveRestoreWorkerClass::class.java)
                            .addTag("RESTORE")
                            .build()
                        WorkManager.getInstance(context).enqueue(googleDriveRestoreWorkRequest!!)

                        WorkManager.getInstance(applicationContext)
                            .getWorkInfoByIdLiveData(googleDriveRestoreWorkRequest!!.id).observe(
                                this@RestoreBackgroundService,
                                Observer<WorkInfo?> { workInfo ->

                                    if (workInfo != null) {
                                        Log.d(
                                            logTag,
                                            workInfo.toString()
                                        )
                                        val progress =
                                            ActivityMessages.readProgress(workInfo.progress, logTag)
                                        if (progress >= 0 && workInfo.state != WorkInfo.State.FAILED && workInfo.state != WorkInfo.State.CANCELLED) {
                                            Log.d(logTag, progress.toString())
                                            val currentRequestType = Common.currentRequestType
                                            // The branches mirror turnOn: contacts, calendar, call
                                            // logs and SMS use their Common list sizes, and
                                            // everything else uses the restore paths.
                                            if (currentRequestType == getString(R.string.contacts)) {
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(listdataContacts.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + listdataContacts.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        listdataContacts.size
                                                    )
                                                    showProgressNotification(
                                                        listdataContacts.size,
                                                        100,
                                                        listdataContacts.size.toString().toInt()
                                                    )
                                                } else {
                                                    // Example: progress 10 with 25 contacts gives 2.5,
                                                    // shown as "2/25" next to "10 %".
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(listdataContacts.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + listdataContacts.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        listdataContacts.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        listdataContacts.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.calendar)) {

                                                // Calendar uses Common.totalEvents, with a forced
                                                // 100 % once the job has succeeded.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalEvents.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalEvents.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalEvents.size
                                                    )
                                                    showProgressNotification(
                                                        totalEvents.size,
                                                        100,
                                                        totalEvents.size.toString().toInt()
                                                    )
                                                } else {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalEvents.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalEvents.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalEvents.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalEvents.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.callLogs)) {

                                                // Call logs use Common.totalCallogs, as in turnOn.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalCallogs.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalCallogs.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalCallogs.size
                                                    )
                                                    showProgressNotification(
                                                        totalCallogs.size,
                                                        100,
                                                        totalCallogs.size.toString().toInt()
                                                    )
                                                } else {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalCallogs.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalCallogs.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalCallogs.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalCallogs.size.toString().toInt()
                                                    )

                                                }
                                            } else if (currentRequestType == getString(R.string.sms)) {

                                                // SMS uses Common.totalSms, as in turnOn.
                                                if (workInfo.state.isFinished) {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalSms.size)
                                                            .toInt()
                                                    Log.d(logTag, "" + mappedProgress + "/" + totalSms.size)
                                                    RestoreUtils.updateProgress(
                                                        100,
                                                        totalSms.size
                                                    )
                                                    showProgressNotification(
                                                        totalSms.size,
                                                        100,
                                                        totalSms.size.toString().toInt()
                                                    )
                                                } else {
                                                    val mappedProgress =
                                                        progress.div(100.0)
                                                            .times(totalSms.size)
                                                            .toInt()
                                                    Log.d(logTag,
                                                        "" + mappedProgress + "/" + totalSms.size)
                                                    RestoreUtils.updateProgress(
                                                        progress,
                                                        totalSms.size
                                                    )
                                                    showProgressNotification(
                                                        mappedProgress,
                                                        progress,
                                                        totalSms.size.toString().toInt()
                                                    )

                                                }
                                            } else {
                                                // Fallback for the file categories, with its total
                                                // taken from PathPreferences as in turnOn and no
                                                // forced 100 % on success.
                                                val mappedProgress =
                                                    progress.div(100.0)
                                                        .times(PathPreferences.getFinalRestorePaths(context).size)
                                                        .toInt()
                                                Log.d(logTag, "" + mappedProgress + "/" + PathPreferences.getFinalRestorePaths(
                                                    context).size)
                                                RestoreUtils.updateProgress(
                                                    progress,
                                                    PathPreferences.getFinalRestorePaths(context).size
                                                )

                                                showProgressNotification(
                                                    mappedProgress,
                                                    progress,
                                                    PathPreferences.getFinalRestorePaths(context).size.toString().toInt()
                                                )

                                            }

                                        }
                                    }

                                    // As in turnOn, success and failure are checked on every
                                    // emission regardless of the progress guard, and CANCELLED
                                    // leaves the service running.
                                    if (workInfo?.state == WorkInfo.State.SUCCEEDED) {
                                        Log.d("DriveProcess1", "SUCCEEDED")
                                        stopRestoreService()
                                    }
                                    if (workInfo?.state == WorkInfo.State.FAILED) {
                                        Log.d("DriveProcess1", "FAILED")
                                        RestoreUtils.context.showToast(
                                            RestoreUtils.context
                                                .getString(R.string.failed))
                                        ScreenExit.close(RestoreUtils.context)
                                        stopRestoreService()
                                    }

                                }

                            )

                    } else {

                        // Going offline on a retry takes the same path as going offline on the
                        // first start.
                        Log.d("services", "service on no internet")
                        // startForegroundService requires startForeground, so the offline
                        // notification with its resume action is posted.
                        showProgressNotification(0, 0, 0)
                    }

                }
                "turnOff" -> {
                    // Stops without closing the screen, and RestoreUtils and the notification get
                    // no final progress update.
                    stopRestoreService()
                }
                "turnOffCancel" -> {
                    // Matches stopRestoreService, but also calls ScreenExit.close, and c_2.G runs after the
                    // cancel rather than before it.
                    Log.d("services", "service off from cancel")
                    stopForeground(true)
                    stopSelf()
                    // Given RestoreUtils.context, as in the FAILED branch, rather than this
                    // service's context.
                    ScreenExit.close(RestoreUtils.context)

                    // The stored request is null if this service instance never started a job
                    // online, and then nothing is cancelled by id.
                    try {
                        googleDriveRestoreWorkRequest?.let {
                            WorkManager.getInstance(context).cancelWorkById(it.id)
                        }
                    } catch (e: Exception) {
                        println(e.message)
                    }
                    c_2.G(context)
                }


            }
        }
        // Returned for every action, including unknown ones and a null intent.
        return START_NOT_STICKY

    }

    /**
     * Picks the notification heading by comparing Common.currentRequestType with each category's
     * localized name in turn; the first match wins. Anything unmatched gets the generic
     * restoringFiles text. For example, a type equal to getString(R.string.sms) yields
     * getString(R.string.restoringSms), and a type that matches no resource yields
     * getString(R.string.restoringFiles).
     */
    private fun getNotificationTitle(): String {
        // Read once so that every comparison sees the same value.
        val currentRequestType = Common.currentRequestType
        return if (currentRequestType == getString(R.string.photos)) {
            getString(R.string.restoringPhotos)
        } else if (currentRequestType == getString(R.string.documents)) {
            getString(R.string.restoringDocuments)
        } else if (currentRequestType == getString(R.string.audios)) {
            getString(R.string.restoringAudios)
        } else if (currentRequestType == getString(R.string.archives)) {
            getString(R.string.restoringArchives)
        } else if (currentRequestType == getString(R.string.apks)) {
            getString(R.string.restoringApks)
        } else if (currentRequestType == getString(R.string.contacts)) {
            getString(R.string.restoringContacts)
        } else if (currentRequestType == getString(R.string.calendar)) {
            getString(R.string.restoringCalendar)
        } else if (currentRequestType == getString(R.string.callLogs)) {
            getString(R.string.restoringCallogs)
        } else if (currentRequestType == getString(R.string.sms)) {
            getString(R.string.restoringSms)
        } else {
            getString(R.string.restoringFiles)
        }
    }

    /**
     * Hold the last percent and status text shown while online. The offline notifications display
     * these instead of their own arguments, so after a network drop the notification keeps showing
     * where the restore stood. They start as 0 and empty text, which is what an offline first
     * start shows.
     */
    private var progressPercent = 0
    /**
     * Written as "current/total" on API 28 and above but as "(current/total)" below that, so its
     * shape depends on which branch last wrote it.
     */
    private var progressText = ""

    /**
     * Builds and posts the foreground notification with id 1 for the given count, percent and
     * total, and checks connectivity itself rather than trusting the caller. Online, it shows the
     * category title and progress and caches them. Offline, it shows "Network Error!" with the
     * cached values and a resume control, and cancels all RESTORE work. Because id 1 is reused,
     * each call replaces the previous notification, and setOnlyAlertOnce keeps the repeated
     * updates silent.
     */
    private fun showProgressNotification(current: Int, percent: Int, total: Int) {
        // API 28 and above use the custom RemoteViews layout
        if (Build.VERSION.SDK_INT > 27) {
            // Create NotificationChannel
            val channel =
                NotificationChannel("FS RESTORE", "FS RESTORE", NotificationManager.IMPORTANCE_LOW)
            val notificationManager = getSystemService(NotificationManager::class.java)
            // Creating a channel whose id already exists does not add a second channel, so every
            // update can make this call.
            notificationManager.createNotificationChannel(channel)

            // Create RemoteViews for the custom layout
            val remoteViews = RemoteViews(
                packageName, R.layout.notification_layout
            )

            // Build Notification
            val builder = NotificationCompat.Builder(this, "FS RESTORE").apply {
                setSmallIcon(R.drawable.ic_launcher_foreground)

                // The custom layout replaces the standard content, so the title, status, percent
                // and bar all come from the RemoteViews fields set below.
                setCustomContentView(remoteViews)
                setOnlyAlertOnce(true)
                // An ongoing notification cannot be swiped away by the user while the service
                // runs.
                setOngoing(true)
            }
            // Because connectivity is checked here rather than passed in, a progress emission that
            // arrives after the network drops also becomes the offline notification, and that
            // emission stops the work below.
            if (!isWifiConnected(context) && !isCellularConnected(context)) {

                remoteViews.apply {
                    // The title is a fixed English string here rather than a string resource.
                    setTextViewText(
                        R.id.notificationTitle,
                        "Network Error!"
                    )
                    // Only this branch makes resumeAction visible. A new RemoteViews is built on
                    // every call, so the online branch shows it as the layout defines.
                    setViewVisibility(
                        R.id.resumeAction,
                        View.VISIBLE
                    )


                    // Shows the cached text and percent from the last online update. The current,
                    // percent and total arguments are not read in this branch, which is why the
                    // offline callers can pass 0, 0, 0.
                    setTextViewText(R.id.tv_contStatus, progressText)
                    setTextViewText(
                        R.id.tv_percentage,
                        "$progressPercent %"
                    )
                    setTextViewText(
                        R.id.tv_Process,
                        getString(R.string.downloading)
                    )
                    // A determinate bar with a maximum of 100, showing the cached percent.
                    setProgressBar(
                        R.id.pbProcessing,
                        100,
                        progressPercent,
                        false
                    )
                }
                // Cancels by tag rather than by the stored id, so every RESTORE request enqueued
                // here stops. The observer then sees CANCELLED, which neither updates the UI nor
                // stops the service, so this notification stays up.
                WorkManager.getInstance(context).cancelAllWorkByTag("RESTORE")

            } else {

                // Set content for the collapsed view
                remoteViews.apply {

                    setTextViewText(
                        R.id.notificationTitle,
                        getNotificationTitle()
                    )
                    // Example: a count of 90, a percent of 45 and a total of 200 give "90/200" and
                    // "45 %".
                    setTextViewText(R.id.tv_contStatus, "$current/$total")

                    // Cached so that a later offline notification can show it.
                    progressText = "$current/$total"
                    setTextViewText(
                        R.id.tv_percentage,
                        "$percent %"
                    )
                    setTextViewText(
                        R.id.tv_Process,
                        getString(R.string.downloading)
                    )
                    // Cached so that a later offline notification keeps this percent.
                    progressPercent = percent
                    setProgressBar(
                        R.id.pbProcessing,
                        100,
                        percent,
                        false
                    )
                }
            }

            // Add custom intents or pending intents for actions
            val cancelIntent = Intent(this, RestoreReceiver::class.java)
            // The two intents have different actions, which keeps their PendingIntents separate
            // even though both use request code 0. With the same action, getBroadcast would return
            // one shared PendingIntent.
            cancelIntent.setAction("off_action_cancel")
            // FLAG_IMMUTABLE stops the receiving side from filling in or changing the intent. Apps
            // targeting API 31 and above must state mutability on every PendingIntent.
            val cancelPendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // Tapping the cancelAction view sends off_action_cancel to RestoreReceiver.
            remoteViews.setOnClickPendingIntent(
                R.id.cancelAction,
                cancelPendingIntent
            )

            // resume_action is wired on every update, but only the offline branch makes its view
            // visible.
            val resumeIntent = Intent(this, RestoreReceiver::class.java)
            resumeIntent.setAction("resume_action")
            val resumePendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                resumeIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            remoteViews.setOnClickPendingIntent(
                R.id.resumeAction,
                resumePendingIntent
            )


            // The built notification becomes the foreground notification on every API level from 28.
            startForeground(1, builder.build())

        } else {
            // Create NotificationChannel
            val channel =
                NotificationChannel("FS RESTORE", "FS RESTORE", NotificationManager.IMPORTANCE_LOW)
            // Below API 28, the notification uses standard title, text and action fields instead
            // of a custom layout.
            val notificationManager = getSystemService(NotificationManager::class.java)
            notificationManager.createNotificationChannel(channel)

            // The cancel and resume PendingIntents are built exactly as in the API 28 branch.
            val cancelIntent = Intent(this, RestoreReceiver::class.java)
            cancelIntent.setAction("off_action_cancel")
            val cancelPendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                cancelIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            val resumeIntent = Intent(this, RestoreReceiver::class.java)
            resumeIntent.setAction("resume_action")
            val resumePendingIntent = PendingIntent.getBroadcast(
                this,
                0,
                resumeIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
            // Online: caches "(current/total)" and the percent, then shows them with the category
            // title, a determinate bar and only a Cancel action.
            if (isWifiConnected(context) || isCellularConnected(context)) {
                progressText = "($current/$total)"
                progressPercent = percent
                val foregroundNotification = NotificationCompat.Builder(this, "FS RESTORE").apply {
                    setSmallIcon(R.drawable.ic_launcher_foreground)
                    // Example: 90, 45 and 200 give "45 %  (90/200)".
                    setContentText(
                        "$percent %  $progressText")
                    setContentTitle(
                        getNotificationTitle())
                    setOnlyAlertOnce(true)
                    setOngoing(true)
                    setProgress(
                        100, percent, false
                    )
                    addAction(
                        R.drawable.ic_cancel,
                        "Cancel",
                        cancelPendingIntent
                    )
                }.build()
                startForeground(1, foregroundNotification)
            } else {
                // Offline: shows the cached values under "Network Error!" and adds a Resume action
                // next to Cancel.
                val foregroundNotification = NotificationCompat.Builder(this, "FS RESTORE").apply {
                    setSmallIcon(R.drawable.ic_launcher_foreground)
                    setContentText(
                        "$progressPercent %  $progressText")
                    setContentTitle(
                        "Network Error!")
                    setOnlyAlertOnce(true)
                    setOngoing(true)
                    setProgress(
                        100, progressPercent, false
                    )
                    addAction(
                        R.drawable.ic_cancel,
                        "Cancel",
                        cancelPendingIntent
                    )
                    addAction(R.drawable.ic_play, "Resume", resumePendingIntent)
                }.build()
                // Cancels all RESTORE work before posting, as in the API 28 branch. The observers
                // ignore the resulting CANCELLED state, so the service stays in the foreground.
                WorkManager.getInstance(context).cancelAllWorkByTag("RESTORE")

                startForeground(1, foregroundNotification)
            }

        }


    }

    /**
     * Holds DEFAULT_STATE, readable as RestoreBackgroundService.DEFAULT_STATE without an instance.
     */
    companion object {

        const val DEFAULT_STATE = 0

    }
}
