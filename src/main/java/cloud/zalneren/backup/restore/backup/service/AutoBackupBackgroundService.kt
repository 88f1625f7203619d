/*
 * Runs an automatic backup as a foreground service that is driven by intent actions. It chains
 * WorkManager jobs and mirrors their progress in a single ongoing notification with id 1. A
 * "turnProcessingOn" start enqueues a fetch worker tagged AUTOPROCESS; its success calls
 * startProcessing, which enqueues a processing worker tagged AUTOPROCESSG, and that success calls
 * startBackup, which enqueues the upload worker tagged AUTOUPLOAD; "turnOn" and "tryAgain" go
 * straight to the upload. Each stage observes its own work through LiveData bound to this
 * service's lifecycle and turns the worker's percentage into "done/total", using counts kept in
 * Common and chosen by Common.currentRequestType. The notification helpers remember the last
 * percent and status text, so that a later loss of network can redraw them under an error title
 * while running work is cancelled by tag; stopBackupService ends the foreground state, stops the
 * service and cancels the last stored request.
 */
package cloud.zalneren.backup.restore.backup.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.receiver.AutoBackupReceiver
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveBackupWorkerClass
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveProcessWorkerClass
import cloud.zalneren.backup.restore.contacts.FetchContactsWorkerClass
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import kotlin.text.substringAfter
import kotlin.text.substringBefore

/**
 * Extends LifecycleService so that the service itself is the LifecycleOwner for every WorkInfo
 * observer registered below, and those observers are detached automatically when the service is
 * destroyed. All entry goes through onStartCommand. The only state kept between calls is the
 * fields below plus the shared values in Common, which the observers read at the moment each
 * update arrives rather than when the work was queued.
 */
class AutoBackupBackgroundService : LifecycleService() {

    /**
     * Assigned the application context at the top of every onStartCommand. The network checks in
     * both notification helpers, getTotalCount and the path lookup all read it, so none of them
     * may run before the first start command; reading this lateinit earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var context: Context
    /**
     * Holds the request most recently enqueued by a start action or by startBackup, and "turnOff"
     * and "turnOffCancel" cancel only this one. The processing job from startProcessing is never
     * stored here. While that job runs, this field still points at whatever was stored before it:
     * the fetch request, or nothing at all when processing was started directly.
     */
    private lateinit var currentBackupWorkRequest: OneTimeWorkRequest

    /**
     * Last percentage drawn while a connection was available. The offline notification reuses it,
     * so the bar stays where it was instead of taking the value passed to the failing call.
     */
    private var progressPercent = 0
    /**
     * Last status text drawn while online, kept for the same offline redraw. The SDK 28+ path
     * stores "done/total", the older path stores "(done/total)", and showProcessingNotification
     * stores the bare total.
     */
    private var statusText = ""
    /**
     * Tag for progress logging only; lifecycle messages are logged under "services" and terminal
     * work states under "DriveProcess1".
     */
    private val tag = "AutoBackupBackgroundService"

    /**
     * Dispatches on the intent action and returns START_NOT_STICKY on every path, so the system
     * does not recreate the service with a null intent after killing it. A null intent or an
     * unknown action only refreshes context. Each start action that reaches the enqueue step adds
     * another observer, and observers from earlier starts stay attached to their own work ids
     * until the service is destroyed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // Refreshed on every start so that the helpers called from this command, and later from
        // the observers, have a context to check connectivity with.
        context = applicationContext
        // Every start action puts the service in the foreground at once; the observers redraw the
        // notification from there.
        if (intent?.action == "turnOn" || intent?.action == "tryAgain" || intent?.action == "turnProcessingOn") {
            // The zeros draw "0/0" at 0 %. Because finalBackingType is the current request type,
            // the title comes from getBackingUpText. If the network is already down, this call
            // draws the error state instead and cancels AUTOUPLOAD and AUTOPROCESSG work before
            // any new work is queued.
            showBackupNotification(0, 0, 0, "FS BACKUP", "", Common.currentRequestType)
        }
        // "turnOn" and "tryAgain" run the same upload steps: startBackup holds one copy and the
        // "tryAgain" branch below holds another, so a change to one must also be made to the
        // other. "turnProcessingOn" starts one stage earlier, at the fetch.
        when (intent?.action) {
            "turnOn" -> startBackup()
            "tryAgain" -> {
                // With neither Wi-Fi nor cellular the command returns here and nothing is queued.
                // The service stays in the foreground with the error notification drawn above,
                // whose cancel and resume buttons broadcast to AutoBackupReceiver.
                if (isWifiConnected(context) || isCellularConnected(context)) {
                    Log.d("services", "AutoBackup service on")
                } else {
                    Log.d("services", "service on no internet")
                    return START_NOT_STICKY
                }
                // Stored before it is enqueued so that a later stop can cancel it by id. The
                // AUTOUPLOAD tag is also what the offline path in showBackupNotification cancels
                // by.
                currentBackupWorkRequest =
                    OneTimeWorkRequest.Builder(GoogleDriveBackupWorkerClass::class.java).addTag("AUTOUPLOAD")
                        .build()
                WorkManager.getInstance()
                    .enqueue(currentBackupWorkRequest)

                val workRepo = WorkManager.getInstance(applicationContext)

                // Fires on every state or progress change of this one request, starting with its
                // current value. Because this service is the owner, the observer stays attached
                // until the service is destroyed, including after the work has finished.
                workRepo.getWorkInfoByIdLiveData(currentBackupWorkRequest.id).observe(
                    this
                ) { info ->
                    if (info != null) {
                        Log.d(tag, info.toString())
                        // Workers publish the percentage under the key "progress". When that
                        // key is missing, this reads 0. That includes the time after the work has
                        // finished, when WorkManager's progress data is empty.
                        val progress = info.progress.getInt("progress", 0)
                        val total = info.progress.getString("Total")
                        // WorkInfo.State.isFinished is true for SUCCEEDED, FAILED and CANCELLED.
                        // Once it is true, every category branch except "all" draws the full count
                        // as both done and total at 100 %, whatever percentage was read above.
                        val isFellow = info.state.isFinished
                        // getInt defaults to 0, so this test fails only if a worker publishes a
                        // negative value. That skips the redraw, but the terminal-state checks
                        // further down still run.
                        if (progress >= 0) {
                            Log.d(tag, progress.toString())
                            Log.d(tag, total.toString())
                            // Picks the total for "done/total" by comparing the shared request
                            // type with category labels in order; the first equal label wins.
                            // Anything unmatched, including file categories, falls through to the
                            // saved-path branch at the end.
                            if (Common.currentRequestType == getString(R.string.contacts)) {
                                // Scales the count by the percentage and truncates toward zero:
                                // 250 contacts at 37 % gives 92.5, drawn as 92/250. The count is
                                // parsed from its string form, so it must already hold a number
                                // when progress arrives.
                                val result =
                                    Common.totalNumOfContacts.toString().toDouble().times((progress / 100.0)).toInt()

                                Log.d(tag, "$result/${Common.totalNumOfContacts}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        Common.totalNumOfContacts.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CONTACTS.value)
                                    )
                                } else {
                                    // The finished draw uses the count for both done and total, so
                                    // the bar reads 100 % even when the last in-progress update
                                    // was lower.
                                    showBackupNotification(
                                        Common.totalNumOfContacts.toString().toInt(),
                                        100,
                                        Common.totalNumOfContacts.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CONTACTS.value)
                                    )
                                }

                            } else if (Common.currentRequestType == getString(R.string.calendar)) {
                                // Calendar uses the size of the shared event list. An empty list
                                // gives 0/0 at any percentage.
                                val result = Common.totalEvents.size.times((progress / 100.0)).toInt()

                                Log.d(tag, "$result/${Common.totalEvents.size}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        Common.totalEvents.size,
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CALENDAR.value)
                                    )
                                } else {
                                    showBackupNotification(
                                        Common.totalEvents.size,
                                        100,
                                        Common.totalEvents.size,
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CALENDAR.value)
                                    )
                                }

                            } else if (Common.currentRequestType == getString(R.string.callLogs)) {
                                // Call logs are scaled the same way: 80 entries at 50 % gives
                                // 40/80.
                                val result =
                                    Common.totalNumOfCallogs.toString().toDouble()
                                        .times((progress / 100.0))
                                        .toInt()

                                Log.d(tag, "$result/${Common.totalNumOfCallogs}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        Common.totalNumOfCallogs.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CALLOGS.value)
                                    )
                                } else {
                                    showBackupNotification(
                                        Common.totalNumOfCallogs.toString().toInt(),
                                        100,
                                        Common.totalNumOfCallogs.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.CALLOGS.value)
                                    )
                                }

                            } else if (Common.currentRequestType == getString(R.string.sms)) {
                                // SMS example: 200 messages at 25 % gives 50/200.
                                val result = Common.totalNumOfSMS.toString().toDouble().times((progress / 100.0))
                                    .toInt()

                                Log.d(tag, "$result/${Common.totalNumOfSMS}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        Common.totalNumOfSMS.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.SMS.value)
                                    )
                                } else {
                                    showBackupNotification(
                                        Common.totalNumOfSMS.toString().toInt(),
                                        100,
                                        Common.totalNumOfSMS.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.SMS.value)
                                    )
                                }
                            } else if (Common.currentRequestType == getString(R.string.apps)) {
                                // Installed apps example: 3 apps at 66 % gives 1.98, which toInt
                                // truncates to 1/3.
                                val result =
                                    Common.totalNumOfInstalledApps.toString().toDouble()
                                        .times((progress / 100.0))
                                        .toInt()

                                Log.d(tag, "$result/${Common.totalNumOfInstalledApps}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        Common.totalNumOfInstalledApps.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.APP.value)
                                    )
                                } else {
                                    showBackupNotification(
                                        Common.totalNumOfInstalledApps.toString().toInt(),
                                        100,
                                        Common.totalNumOfInstalledApps.toString().toInt(),
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.APP.value)
                                    )
                                }
                            } else if (Common.currentRequestType == getString(R.string.all)) {

                                // "Total" holds "<count>,<type>"
                                total?.let {
                                    // Worked example: a "Total" of "40,<type>" at progress 25
                                    // gives countTotal "40" and result 10.0, drawn as 10/40 under
                                    // the title that getBackingUpText picks for <type>. When the
                                    // string has no comma, substringBefore and substringAfter both
                                    // return the whole string, so the same text is used as the
                                    // count and as the label. When "Total" is absent, this branch
                                    // draws nothing.
                                    val countTotal = total.substringBefore(",")
                                    val result =
                                        countTotal.toDouble() * (progress / 100.0)

                                    val type = total.substringAfter(",")
                                    Log.d(
                                        tag,
                                        "${(progress / 100.0)}/${countTotal.toDouble() * (progress / 100.0)}/${progress / 100}"
                                    )
                                    Log.d(tag, "${result.toInt()}/$countTotal" + "type" + "${type}/${progress}")
                                    if (isFellow.not()) {
                                        showBackupNotification(
                                            result.toInt(),
                                            progress.toInt(),
                                            countTotal.toInt(),
                                            "FS BACKUP",
                                            "",
                                            type
                                        )
                                    } else {
                                        showBackupNotification(
                                            countTotal.toInt(),
                                            100,
                                            countTotal.toInt(),
                                            "FS BACKUP",
                                            "",
                                            type
                                        )
                                    }
                                }
                            } else {

                                // Any other request type takes its total from the number of paths
                                // PathPreferences.getFinalPaths returns, and its title from the
                                // photos label. An empty path list gives 0/0.
                                val result =
                                    PathPreferences.getFinalPaths(context).size.times((progress / 100.0))
                                        .toInt()

                                Log.d(tag, "$result/${PathPreferences.getFinalPaths(context).size}")
                                if (isFellow.not()) {
                                    showBackupNotification(
                                        result,
                                        progress,
                                        PathPreferences.getFinalPaths(context).size,
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.PHOTOS.value)
                                    )
                                } else {
                                    showBackupNotification(
                                        PathPreferences.getFinalPaths(context).size,
                                        100,
                                        PathPreferences.getFinalPaths(context).size,
                                        "FS BACKUP",
                                        "",
                                        getString(RequestType.PHOTOS.value)
                                    )
                                }
                            }

                        }
                        // On success the service stops unless Common.isPaused is set. If it is
                        // set, the flag is cleared and the service and its notification stay up,
                        // so a pause holds for only one terminal state.
                        if (info.state == WorkInfo.State.SUCCEEDED) {
                            Log.d("DriveProcess1", "SUCCEEDED   ${Common.isPaused}")
                            if (Common.isPaused.not()) {
                                stopBackupService()
                                if (Common.currentRequestType == context.getString(RequestType.ALL.value)) {
                                    stopBackupService()
                                }
                            } else {
                                Common.isPaused = false
                            }
                        }
                        // This state is also reached when showBackupNotification cancels
                        // AUTOUPLOAD work because no connection was found. The same isPaused rule
                        // then decides whether the service stops.
                        if (info.state == WorkInfo.State.CANCELLED) {
                            Log.d("DriveProcess1", "CANCELLED   ${Common.isPaused}")
                            if (Common.isPaused.not()) {
                                stopBackupService()
                                if (Common.currentRequestType == context.getString(RequestType.ALL.value)) {
                                    stopBackupService()
                                }
                            } else {
                                Common.isPaused = false
                            }
                        }
                        // A failure is only logged. The service is not stopped here and stays in
                        // the foreground with the last notification it drew.
                        if (info.state == WorkInfo.State.FAILED)
                            Log.d("DriveProcess1", "FAILED")
                    }

                }
            }
            "turnProcessingOn" -> {

                // Same connectivity gate as "tryAgain": without a network the fetch stage is not
                // queued, and the notification drawn at the top of this command remains.
                if (isWifiConnected(context) || isCellularConnected(context)) {
                    Log.d("services", "service on")
                } else {
                    Log.d("services", "service on no internet")
                    return START_NOT_STICKY
                }

                // Contacts, calendar, call logs and SMS each queue FetchContactsWorkerClass under
                // AUTOPROCESS and differ only in the count shown; on success each moves on to
                // startProcessing. Apps and "all" add handling of a "Type" entry, and any other
                // type skips the fetch.
                if (Common.currentRequestType == getString(R.string.contacts)) {
                    // AUTOPROCESS is not among the tags cancelled by the offline path in
                    // showBackupNotification, so this fetch work is left queued or running when
                    // that path fires.
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                // The worker's percentage; 0 when the key is missing.
                                val i = workInfo.progress.getInt("progress", 0)
                                if (i >= 0) {
                                    Log.d("DriveProcess1", i.toString())
                                    // Here the count is unwrapped with !!, so a null contact count
                                    // throws NullPointerException inside the observer. Example:
                                    // 120 contacts at 50 % gives 60/120.
                                    val result =
                                        Common.totalNumOfContacts!!.toDouble().times((i / 100.0))
                                            .toInt()
                                    Log.d(tag, "$result/${Common.totalNumOfContacts}  ${workInfo.state.isFinished}")
                                    if (workInfo.state.isFinished.not()) {
                                        // Processing draws pass the category label as requestType
                                        // and an empty finalBackingType. On SDK 28 and above the
                                        // title therefore comes from getProcessingText, while the
                                        // SDK 27-and-below path calls getBackingUpText with the
                                        // empty string and gets its generic files text.
                                        showBackupNotification(
                                            result,
                                            i,
                                            Common.totalNumOfContacts.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.CONTACTS.value),
                                            ""
                                        )
                                    } else {
                                        showBackupNotification(
                                            Common.totalNumOfContacts.toString().toInt(),
                                            100,
                                            Common.totalNumOfContacts.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.CONTACTS.value),
                                            ""
                                        )
                                    }
                                }
                                // Only SUCCEEDED moves the chain forward. A FAILED or CANCELLED
                                // fetch leaves the service running with its last notification.
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) startProcessing()
                            }
                        }
                } else if (Common.currentRequestType == getString(R.string.calendar)) {
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                val i = workInfo.progress.getInt("progress", 0)
                                if (i >= 0) {
                                    Log.d("DriveProcess1", i.toString())
                                    // Event count times percentage: 12 events at 50 % gives 6/12.
                                    val result =
                                        Common.totalEvents.size.times((i / 100.0)).toInt()
                                    Log.d(tag, "$result/${Common.totalEvents.size}  ${workInfo.state.isFinished}")
                                    if (workInfo.state.isFinished.not()) {
                                        showBackupNotification(
                                            result,
                                            i,
                                            Common.totalEvents.size,
                                            "Foreground Service ID",
                                            getString(RequestType.CALENDAR.value),
                                            ""
                                        )
                                    } else {
                                        showBackupNotification(
                                            Common.totalEvents.size,
                                            100,
                                            Common.totalEvents.size,
                                            "Foreground Service ID",
                                            getString(RequestType.CALENDAR.value),
                                            ""
                                        )
                                    }
                                }
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) startProcessing()
                            }
                        }
                } else if (Common.currentRequestType == getString(R.string.callLogs)) {
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                val i = workInfo.progress.getInt("progress", 0)
                                if (i >= 0) {
                                    Log.d("DriveProcess1", i.toString())
                                    // A null call-log count throws at the !! unwrap, just as for
                                    // contacts above.
                                    val result =
                                        Common.totalNumOfCallogs!!.toDouble().times((i / 100.0)).toInt()
                                    Log.d(tag, "$result/${Common.totalNumOfCallogs}  ${workInfo.state.isFinished}")
                                    if (workInfo.state.isFinished.not()) {
                                        showBackupNotification(
                                            result,
                                            i,
                                            Common.totalNumOfCallogs.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.CALLOGS.value),
                                            ""
                                        )
                                    } else {
                                        showBackupNotification(
                                            Common.totalNumOfCallogs.toString().toInt(),
                                            100,
                                            Common.totalNumOfCallogs.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.CALLOGS.value),
                                            ""
                                        )
                                    }
                                }
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) startProcessing()
                            }
                        }
                } else if (Common.currentRequestType == getString(R.string.sms)) {
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                val i = workInfo.progress.getInt("progress", 0)
                                if (i >= 0) {
                                    Log.d("DriveProcess1", i.toString())
                                    // SMS scaling matches the upload stage, but a null count
                                    // throws at the !! unwrap instead of failing later.
                                    val result =
                                        Common.totalNumOfSMS!!.toDouble().times((i / 100.0)).toInt()
                                    Log.d(tag, "$result/${Common.totalNumOfSMS}  ${workInfo.state.isFinished}")
                                    if (workInfo.state.isFinished.not()) {
                                        showBackupNotification(
                                            result,
                                            i,
                                            Common.totalNumOfSMS.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.SMS.value),
                                            ""
                                        )
                                    } else {
                                        showBackupNotification(
                                            Common.totalNumOfSMS.toString().toInt(),
                                            100,
                                            Common.totalNumOfSMS.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.SMS.value),
                                            ""
                                        )
                                    }
                                }
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) startProcessing()
                            }
                        }
                } else if (Common.currentRequestType == getString(R.string.apps)) {
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                val i = workInfo.progress.getInt("progress", 0)
                                // Apps progress also carries a "Type" entry. An in-progress update
                                // without it is not drawn at all.
                                val type = workInfo.progress.getString("Type")
                                if (i >= 0 && type != null) {
                                    Log.d("DriveProcess1", i.toString())
                                    val result =
                                        Common.totalNumOfInstalledApps!!.toDouble().times((i / 100.0)).toInt()
                                    Log.d(tag, "$result/${Common.totalNumOfInstalledApps}  ${workInfo.state.isFinished}")

                                    if (workInfo.state.isFinished.not()) {
                                        showBackupNotification(
                                            result,
                                            i,
                                            Common.totalNumOfInstalledApps.toString().toInt(),
                                            "Foreground Service ID",
                                            getString(RequestType.APP.value),
                                            ""
                                        )
                                    }
                                }
                                // At success the progress data no longer holds "Type", so type is
                                // normally null here, and getTotalCount falls back to the apps
                                // label. That draws the installed-app count as count/count at 100
                                // % before processing starts.
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                    Log.d("DriveProcess1", "SUCCEEDED")
                                    showBackupNotification(
                                        getTotalCount(type ?: getString(RequestType.APP.value)).toString().toInt(),
                                        100,
                                        getTotalCount(type ?: getString(RequestType.APP.value)).toString().toInt(),
                                        "Foreground Service ID",
                                        getString(RequestType.APP.value),
                                        ""
                                    )
                                    startProcessing()
                                }
                                if (workInfo.state == WorkInfo.State.FAILED)
                                    Log.d("DriveProcess1", "FAILED")
                            }
                        }
                } else if (Common.currentRequestType == getString(R.string.all)) {
                    // Remembers the last non-null "Type" across the callbacks of this one
                    // observer. The progress data is empty once the work finishes, and the success
                    // draw below still needs a category.
                    var lastType: String? = null
                    currentBackupWorkRequest =
                        OneTimeWorkRequest.Builder(FetchContactsWorkerClass::class.java).addTag("AUTOPROCESS")
                            .build()
                    WorkManager.getInstance().enqueue(currentBackupWorkRequest)
                    WorkManager.getInstance(applicationContext)
                        .getWorkInfoByIdLiveData(currentBackupWorkRequest.id)
                        .observe(this) { workInfo ->
                            if (workInfo != null) {
                                Log.d(tag, workInfo.toString())
                                val i = workInfo.progress.getInt("progress", 0)
                                // Uses the remembered type when this update carries none.
                                val type = workInfo.progress.getString("Type") ?: lastType
                                lastType = type
                                if (i >= 0) {
                                    Log.d("DriveProcessing", i.toString())
                                    if (type != null) {
                                        // result is only logged here. The processing notification
                                        // shows the category total and the percentage, not a done
                                        // count: 40 items at 50 % logs 20/40 while the
                                        // notification shows 40 at 50 %.
                                        val result =
                                            (i / 100.0).times(getTotalCount(type)).toInt()
                                        Log.d(tag, "$result/${getTotalCount(type)}  $type")
                                        // An update that arrives while the type is still unknown
                                        // draws nothing, and a finished state draws nothing here
                                        // either; the success case is handled below.
                                        if (workInfo.state.isFinished.not()) {
                                            showProcessingNotification(
                                                getTotalCount(type).toString().toInt(),
                                                i,
                                                "Foreground Service ID",
                                                type,
                                                ""
                                            )
                                        }
                                    }
                                }
                                // If no update ever carried a type, getTotalCount(null) returns 0
                                // and the label passed is the text "null", so the success draw
                                // reads 0/0 at 100 %.
                                if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                                    Log.d("DriveProcess1", "SUCCEEDED")
                                    showBackupNotification(
                                        getTotalCount(type).toString().toInt(),
                                        100,
                                        getTotalCount(type).toString().toInt(),
                                        "Foreground Service ID",
                                        type.toString(),
                                        ""
                                    )
                                    startProcessing()
                                }
                                // Unlike the single-category branches, a failed fetch for "all"
                                // stops the service and cancels the stored fetch request.
                                if (workInfo.state == WorkInfo.State.FAILED) {
                                    Log.d("DriveProcess1", "FAILED")
                                    stopBackupService()
                                }
                            }
                        }
                } else {
                    // Request types with no fetch stage go straight to processing. The
                    // notification drawn at the top of this command stays until the processing
                    // worker reports a positive percentage.
                    startProcessing()
                }
            }
            "turnOff" -> stopBackupService()

            "turnOffCancel" -> {
                Log.d("services", "service off")
                // Unlike "turnOff", this path has no try/catch; the cancel runs only when an
                // earlier start action in this service instance assigned currentBackupWorkRequest.
                // The service is told to stop before the cancel runs.
                stopForeground(true)
                stopSelf()
                if (::currentBackupWorkRequest.isInitialized)
                    WorkManager.getInstance()
                        .cancelWorkById(currentBackupWorkRequest.id)
            }
        }
        // Both early no-network returns and every completed action report START_NOT_STICKY.
        return START_NOT_STICKY
    }

    /**
     * Builds the ongoing notification with id 1 and calls startForeground with it on every call,
     * so each call replaces what the previous one drew. doneItems, percent and totalSize fill the
     * count and percentage fields. A non-empty finalBackingType picks the title through
     * getBackingUpText; otherwise, on SDK 28 and above, requestType picks it through
     * getProcessingText. The network is checked again on each call: without it the method ignores
     * the counts passed in, draws an error state from the remembered fields and cancels AUTOUPLOAD
     * and AUTOPROCESSG work.
     */
    private fun showBackupNotification(
        doneItems: Int,
        percent: Int,
        totalSize: Int,
        channelId: String,
        requestType: String,
        finalBackingType: String
    ) {
        // SDK_INT above 27 means API 28 and later, which use the custom RemoteViews layout; API 27
        // and below use the standard template with action buttons.
        if (Build.VERSION.SDK_INT > 27) {

            // Creating a channel whose id already exists does not change that channel's
            // importance, so repeating this on every update leaves it as first created. The id
            // doubles as the name users see, and low importance keeps updates silent.
            val notChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)

            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(notChannel)

            // A fresh RemoteViews is inflated on each call, so any view not set below, such as the
            // resume button's visibility, goes back to the layout's default on the next online
            // draw.
            val remoteView =
                RemoteViews(packageName, R.layout.notification_layout)
            // setOnlyAlertOnce stops the repeated progress posts from alerting again, and
            // setOngoing keeps the notification from being swiped away.
            val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setCustomContentView(remoteView)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
            // Offline state: shows the remembered status and percent with a visible resume button,
            // enters the foreground, then cancels upload and processing work by tag. Those
            // cancellations reach the upload observer as CANCELLED, where the service stops unless
            // Common.isPaused is set.
            if (isWifiConnected(context).not() &&
                isCellularConnected(context).not()
            ) {
                remoteView.setTextViewText(R.id.notificationTitle, "Network Error!")
                remoteView.setViewVisibility(R.id.resumeAction, View.VISIBLE)
                remoteView.setTextViewText(R.id.tv_contStatus, statusText)
                remoteView.setTextViewText(R.id.tv_percentage, progressPercent.toString() + " %")
                remoteView.setTextViewText(R.id.tv_Process, getString(R.string.uploading))
                remoteView.setProgressBar(R.id.pbProcessing, 100, progressPercent, false)
                // This first startForeground shows the error at once. The call at the end of the
                // method posts the same notification id again after both buttons' intents are
                // attached.
                startForeground(1, builder.build())
                WorkManager.getInstance().cancelAllWorkByTag("AUTOUPLOAD")
                WorkManager.getInstance().cancelAllWorkByTag("AUTOPROCESSG")

            } else {
                // The upload callers pass a category in finalBackingType and get a "backing up"
                // title; the processing callers pass an empty one, so their requestType picks a
                // "processing" title.
                if (finalBackingType != "") {
                    remoteView.setTextViewText(R.id.notificationTitle, getBackingUpText(finalBackingType))
                } else {
                    remoteView.setTextViewText(R.id.notificationTitle, getProcessingText(requestType))
                }
                // The same text is kept in statusText for a later offline redraw: 92 done of 250
                // shows as 92/250.
                remoteView.setTextViewText(R.id.tv_contStatus, doneItems.toString() + "/" + totalSize)
                statusText = doneItems.toString() + "/" + totalSize
                remoteView.setTextViewText(R.id.tv_percentage, "$percent %")
                remoteView.setTextViewText(R.id.tv_Process, this.getString(R.string.uploading))
                progressPercent = percent
                remoteView.setProgressBar(R.id.pbProcessing, 100, percent, false)
            }
            // Both buttons broadcast to AutoBackupReceiver. They share request code 0 but differ
            // in action, and PendingIntent matching compares actions, so they remain two separate
            // intents instead of one replacing the other.
            val intent = Intent(this, AutoBackupReceiver::class.java)
            intent.action = "off_action"
            remoteView.setOnClickPendingIntent(
                R.id.cancelAction, PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            val resumeIntent = Intent(this, AutoBackupReceiver::class.java)
            resumeIntent.action = "resume_action"
            remoteView.setOnClickPendingIntent(
                R.id.resumeAction, PendingIntent.getBroadcast(
                    this,
                    0,
                    resumeIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            // On API 29 and later the foreground service type is taken from every type declared
            // for this service in the manifest.
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(
                    1,
                    builder.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
                )
            } else {
                startForeground(1, builder.build())
            }
        } else {

            // API 27 and below: a standard template is used, where cancel is always an action
            // button and resume is added only in the offline state.
            val notChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)

            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(notChannel)

            val intent = Intent(this, AutoBackupReceiver::class.java)
            intent.action = "off_action"
            val pendingIntent =
                PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val resumeIntent = Intent(this, AutoBackupReceiver::class.java)
            resumeIntent.action = "resume_action"
            val resumePendingIntent =
                PendingIntent.getBroadcast(
                    this,
                    0,
                    resumeIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            val notificationBuilder: NotificationCompat.Builder
            // Offline on the older path: the title becomes "Network Error!", the content text
            // joins the remembered percent and status, and the same two work tags are cancelled
            // before the notification is posted.
            if (isWifiConnected(context).not() &&
                isCellularConnected(context).not()
            ) {

                notificationBuilder =
                    NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentText("$progressPercent %  $statusText")
                        .setContentTitle("Network Error!")
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, progressPercent, false)
                        .addAction(R.drawable.ic_cancel, "Cancel", pendingIntent)
                        .addAction(R.drawable.ic_play, "Resume", resumePendingIntent)

                WorkManager.getInstance().cancelAllWorkByTag("AUTOUPLOAD")
                WorkManager.getInstance().cancelAllWorkByTag("AUTOPROCESSG")

                startForeground(
                    1,
                    notificationBuilder.build()
                )
            } else {
                // Online on the older path the status is kept with parentheses, as "(92/250)",
                // unlike the custom layout's "92/250". The title always comes from
                // getBackingUpText, so an empty finalBackingType shows its generic files text.
                statusText = "($doneItems/$totalSize)"
                progressPercent = percent

                notificationBuilder =
                    NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentText("$percent %  $statusText")
                        .setContentTitle(getBackingUpText(finalBackingType))
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, percent, false)
                        .addAction(R.drawable.ic_cancel, "Cancel", pendingIntent)

                startForeground(
                    1,
                    notificationBuilder.build()
                )
            }

        }
    }

    // Progress notification while items of the "all" request are being counted
    private fun showProcessingNotification(
        totalSize: Int,
        percent: Int,
        channelId: String,
        requestType: String,
        finalBackingType: String
    ) {
        // Shares the channel, layout and buttons of showBackupNotification, but shows only the
        // category total in the status field. Its network test runs the other way: when online it
        // fills the views and remembers total and percent; when offline it posts the fresh
        // layout's defaults, with no error title and no work cancelled.
        if (Build.VERSION.SDK_INT > 27) {

            val notChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)

            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(notChannel)

            val remoteView =
                RemoteViews(packageName, R.layout.notification_layout)
            val builder = NotificationCompat.Builder(this, channelId)
                .setSmallIcon(R.drawable.ic_launcher_foreground)
                .setCustomContentView(remoteView)
                .setOngoing(true)
                .setOnlyAlertOnce(true)
            if (isWifiConnected(context) || isCellularConnected(context)) {
                if (finalBackingType != "") {
                    remoteView.setTextViewText(R.id.notificationTitle, getBackingUpText(finalBackingType))
                } else {
                    remoteView.setTextViewText(R.id.notificationTitle, getProcessingText(requestType))
                }
                // The status field is the bare total, such as "40", because the processing stage
                // reports no done count.
                remoteView.setTextViewText(R.id.tv_contStatus, totalSize.toString())
                statusText = totalSize.toString()
                remoteView.setTextViewText(R.id.tv_percentage, "$percent %")
                progressPercent = percent
                remoteView.setProgressBar(R.id.pbProcessing, 100, percent, false)
            }
            val intent = Intent(this, AutoBackupReceiver::class.java)
            intent.action = "off_action"
            remoteView.setOnClickPendingIntent(
                R.id.cancelAction, PendingIntent.getBroadcast(
                    this,
                    0,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            val resumeIntent = Intent(this, AutoBackupReceiver::class.java)
            resumeIntent.action = "resume_action"
            remoteView.setOnClickPendingIntent(
                R.id.resumeAction, PendingIntent.getBroadcast(
                    this,
                    0,
                    resumeIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            )

            // Posted whether or not the views were filled, so an offline call on API 28+ replaces
            // the previous content with the layout's defaults.
            if (Build.VERSION.SDK_INT >= 29) {
                startForeground(
                    1,
                    builder.build(),
                    ServiceInfo.FOREGROUND_SERVICE_TYPE_MANIFEST
                )
            } else {
                startForeground(1, builder.build())
            }
        } else {

            // API 27 and below: the cancel action is attached, and the resume intent built below
            // is not added to any notification.
            val notChannel =
                NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_LOW)

            val notificationManager = getSystemService(NotificationManager::class.java)

            notificationManager.createNotificationChannel(notChannel)

            val intent = Intent(this, AutoBackupReceiver::class.java)
            intent.action = "off_action"
            val pendingIntent =
                PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE)

            val resumeIntent = Intent(this, AutoBackupReceiver::class.java)
            resumeIntent.action = "resume_action"
            PendingIntent.getBroadcast(this, 0, resumeIntent, PendingIntent.FLAG_IMMUTABLE)
            // Offline on API 27 and below nothing is posted, so the previous notification stays
            // exactly as it was.
            if (isWifiConnected(context) || isCellularConnected(context)) {
                statusText = totalSize.toString()
                progressPercent = percent

                val notificationBuilder =
                    NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.drawable.ic_launcher_foreground)
                        .setContentText(totalSize.toString())
                        .setContentTitle(getBackingUpText(finalBackingType))
                        .setOngoing(true)
                        .setOnlyAlertOnce(true)
                        .setProgress(100, percent, false)
                        .addAction(R.drawable.ic_cancel, "Cancel", pendingIntent)

                startForeground(
                    1,
                    notificationBuilder.build()
                )
            }
        }
    }

    // Number of items known for the given category label, 0 when the label is unknown
    private fun getTotalCount(type: String?): Int {
        // Each label is resolved with context.getString on every call, and the first equal one
        // wins. Contacts, call logs, SMS and installed apps are unwrapped with !!, so a null count
        // throws NullPointerException; the file-type counts are parsed from their string form
        // instead. A null type equals no label and returns 0.
        return when (type) {
            context.getString(RequestType.CONTACTS.value) -> Common.totalNumOfContacts!!.toInt()
            context.getString(RequestType.CALENDAR.value) -> Common.totalEvents.size
            context.getString(RequestType.CALLOGS.value) -> Common.totalNumOfCallogs!!.toInt()
            context.getString(RequestType.SMS.value) -> Common.totalNumOfSMS!!.toInt()
            context.getString(RequestType.AUDIOS.value) -> Common.totalNumOfAud.toString().toInt()
            context.getString(RequestType.DOCUMENTS.value) -> Common.totalNumOfDoc.toString().toInt()
            context.getString(RequestType.APKS.value) -> Common.totalNumOfApk.toString().toInt()
            context.getString(RequestType.ARCHIVES.value) -> Common.totalNumOfArch.toString().toInt()
            context.getString(RequestType.APP.value) -> Common.totalNumOfInstalledApps!!.toInt()
            context.getString(RequestType.PHOTOS.value) -> Common.totalNumOfPhotos.toString().toInt()
            else -> 0
        }
    }

    /**
     * Upload stage. With a connection it enqueues GoogleDriveBackupWorkerClass under AUTOUPLOAD,
     * replaces currentBackupWorkRequest with it and observes it. Without one it returns and leaves
     * the current notification in place. It is reached from "turnOn" and from startProcessing's
     * success, and its body matches the "tryAgain" branch.
     */
    private fun startBackup() {
        if (isWifiConnected(context) || isCellularConnected(context)) {
            Log.d("services", "AutoBackup service on")
        } else {
            Log.d("services", "service on no internet")
            return
        }
        currentBackupWorkRequest =
            OneTimeWorkRequest.Builder(GoogleDriveBackupWorkerClass::class.java).addTag("AUTOUPLOAD")
                .build()
        WorkManager.getInstance()
            .enqueue(currentBackupWorkRequest)

        val workRepo = WorkManager.getInstance(applicationContext)

        // Every call adds a new observer. After a full fetch, processing and upload chain the
        // service carries three observers at once, each acting only on its own work id.
        workRepo.getWorkInfoByIdLiveData(currentBackupWorkRequest.id).observe(
            this
        ) { info ->
            if (info != null) {
                Log.d(tag, info.toString())
                // Same progress key rule: the percentage is stored under "progress", and it reads 0
                // when absent.
                val progress = info.progress.getInt("progress", 0)
                val total = info.progress.getString("Total")
                // Read once per update; when it is true, every branch except "all" draws the full
                // count instead of a scaled one.
                val isFellow = info.state.isFinished
                if (progress >= 0) {
                    Log.d(tag, progress.toString())
                    Log.d(tag, total.toString())
                    // When currentRequestType matches none of the labels, the final branch uses
                    // the number of saved file paths.
                    if (Common.currentRequestType == getString(R.string.contacts)) {
                        val result =
                            Common.totalNumOfContacts.toString().toDouble().times((progress / 100.0)).toInt()

                        Log.d(tag, "$result/${Common.totalNumOfContacts}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                Common.totalNumOfContacts.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.CONTACTS.value)
                            )
                        } else {
                            showBackupNotification(
                                Common.totalNumOfContacts.toString().toInt(),
                                100,
                                Common.totalNumOfContacts.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.CONTACTS.value)
                            )
                        }

                    } else if (Common.currentRequestType == getString(R.string.calendar)) {
                        // An Int size times a Double percentage gives a Double, which toInt
                        // truncates: 7 events at 50 % gives 3.5, drawn as 3/7.
                        val result = Common.totalEvents.size.times((progress / 100.0)).toInt()

                        Log.d(tag, "$result/${Common.totalEvents.size}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                Common.totalEvents.size,
                                "FS BACKUP",
                                "",
                                getString(RequestType.CALENDAR.value)
                            )
                        } else {
                            showBackupNotification(
                                Common.totalEvents.size,
                                100,
                                Common.totalEvents.size,
                                "FS BACKUP",
                                "",
                                getString(RequestType.CALENDAR.value)
                            )
                        }

                    } else if (Common.currentRequestType == getString(R.string.callLogs)) {
                        // Call logs: 80 entries at 25 % gives 20/80.
                        val result =
                            Common.totalNumOfCallogs.toString().toDouble()
                                .times((progress / 100.0))
                                .toInt()

                        Log.d(tag, "$result/${Common.totalNumOfCallogs}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                Common.totalNumOfCallogs.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.CALLOGS.value)
                            )
                        } else {
                            showBackupNotification(
                                Common.totalNumOfCallogs.toString().toInt(),
                                100,
                                Common.totalNumOfCallogs.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.CALLOGS.value)
                            )
                        }

                    } else if (Common.currentRequestType == getString(R.string.sms)) {
                        // SMS: 200 messages at 50 % gives 100/200.
                        val result = Common.totalNumOfSMS.toString().toDouble().times((progress / 100.0))
                            .toInt()

                        Log.d(tag, "$result/${Common.totalNumOfSMS}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                Common.totalNumOfSMS.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.SMS.value)
                            )
                        } else {
                            showBackupNotification(
                                Common.totalNumOfSMS.toString().toInt(),
                                100,
                                Common.totalNumOfSMS.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.SMS.value)
                            )
                        }
                    } else if (Common.currentRequestType == getString(R.string.apps)) {
                        // Installed apps: 9 at 50 % gives 4.5, drawn as 4/9.
                        val result =
                            Common.totalNumOfInstalledApps.toString().toDouble()
                                .times((progress / 100.0))
                                .toInt()

                        Log.d(tag, "$result/${Common.totalNumOfInstalledApps}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.APP.value)
                            )
                        } else {
                            showBackupNotification(
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                100,
                                Common.totalNumOfInstalledApps.toString().toInt(),
                                "FS BACKUP",
                                "",
                                getString(RequestType.APP.value)
                            )
                        }
                    } else if (Common.currentRequestType == getString(R.string.all)) {

                        // "Total" holds "<count>,<type>"
                        total?.let {
                            // The count and the label arrive together in one string, so during an
                            // "all" upload the title can change from one category to the next;
                            // "12,<type>" at 50 % draws 6/12 under that type's title.
                            val countTotal = total.substringBefore(",")
                            val result =
                                countTotal.toDouble() * (progress / 100.0)

                            val type = total.substringAfter(",")
                            Log.d(
                                tag,
                                "${(progress / 100.0)}/${countTotal.toDouble() * (progress / 100.0)}/${progress / 100}"
                            )
                            Log.d(tag, "${result.toInt()}/$countTotal" + "type" + "${type}/${progress}")
                            if (isFellow.not()) {
                                showBackupNotification(
                                    result.toInt(),
                                    progress.toInt(),
                                    countTotal.toInt(),
                                    "FS BACKUP",
                                    "",
                                    type
                                )
                            } else {
                                showBackupNotification(
                                    countTotal.toInt(),
                                    100,
                                    countTotal.toInt(),
                                    "FS BACKUP",
                                    "",
                                    type
                                )
                            }
                        }
                    } else {

                        // The path list is fetched again for each use, so every draw reflects
                        // whatever PathPreferences returns at that moment.
                        val result =
                            PathPreferences.getFinalPaths(context).size.times((progress / 100.0))
                                .toInt()

                        Log.d(tag, "$result/${PathPreferences.getFinalPaths(context).size}")
                        if (isFellow.not()) {
                            showBackupNotification(
                                result,
                                progress,
                                PathPreferences.getFinalPaths(context).size,
                                "FS BACKUP",
                                "",
                                getString(RequestType.PHOTOS.value)
                            )
                        } else {
                            showBackupNotification(
                                PathPreferences.getFinalPaths(context).size,
                                100,
                                PathPreferences.getFinalPaths(context).size,
                                "FS BACKUP",
                                "",
                                getString(RequestType.PHOTOS.value)
                            )
                        }
                    }
                }
                // When the stop runs, it removes the notification, stops the service and cancels
                // currentBackupWorkRequest, which by now is this upload request.
                if (info.state == WorkInfo.State.SUCCEEDED) {
                    Log.d("DriveProcess1", "SUCCEEDED   ${Common.isPaused}")
                    if (Common.isPaused.not()) {
                        stopBackupService()
                        if (Common.currentRequestType == context.getString(RequestType.ALL.value)) {
                            stopBackupService()
                        }
                    } else {
                        Common.isPaused = false
                    }
                }
                // A cancellation caused by the offline path, or by any other cancel of this id,
                // lands here under the same isPaused rule.
                if (info.state == WorkInfo.State.CANCELLED) {
                    Log.d("DriveProcess1", "CANCELLED   ${Common.isPaused}")
                    if (Common.isPaused.not()) {
                        stopBackupService()
                        if (Common.currentRequestType == context.getString(RequestType.ALL.value)) {
                            stopBackupService()
                        }
                    } else {
                        Common.isPaused = false
                    }
                }
                // The failure is only logged; the service and its last notification remain.
                if (info.state == WorkInfo.State.FAILED)
                    Log.d("DriveProcess1", "FAILED")
            }

        }
    }

    /**
     * Maps a category label to its "backing up" title by comparing it with resource strings in
     * order. An unmatched label, including the empty string, gets the generic files text. The
     * println writes every label it receives to standard output.
     */
    private fun getBackingUpText(result: String): String {
        println("backing type:   $result")
        return when (result) {
            getString(R.string.photos) -> {
                getString(R.string.backingUpPhotos)
            }
            getString(R.string.documents) -> {
                getString(R.string.backingUpDocuments)
            }
            getString(R.string.audios) -> {
                getString(R.string.backingUpAudios)
            }
            getString(R.string.archives) -> {
                getString(R.string.backingUpArchives)
            }
            getString(R.string.apks) -> {
                getString(R.string.backingUpApks)
            }
            getString(R.string.contacts) -> {
                getString(R.string.backingUpContacts)
            }
            getString(R.string.calendar) -> {
                getString(R.string.backingUpCalendar)
            }
            getString(R.string.callLogs) -> {
                getString(R.string.backingUpCallogs)
            }
            getString(R.string.sms) -> {
                getString(R.string.backingUpSMS)
            }
            getString(R.string.all) -> {
                getString(R.string.backingUpAll)
            }
            getString(R.string.apps) -> {
                getString(R.string.backingUpApps)
            }
            else -> {
                getString(R.string.backingUpFiles)
            }
        }
    }

    /**
     * Same mapping for "processing" titles. Only the SDK 28+ layouts reach it, when
     * finalBackingType is empty. An unmatched label gets the generic processing-files text.
     */
    private fun getProcessingText(result: String): String {
        return when (result) {
            getString(R.string.photos) -> {
                getString(R.string.processingPhotos)
            }
            getString(R.string.audios) -> {
                getString(R.string.processingAudios)
            }
            getString(R.string.documents) -> {
                getString(R.string.processingDocuments)
            }
            getString(R.string.archives) -> {
                getString(R.string.processingArchives)
            }
            getString(R.string.apks) -> {
                getString(R.string.processingApks)
            }
            getString(R.string.contacts) -> {
                getString(R.string.processingContacts)
            }
            getString(R.string.calendar) -> {
                getString(R.string.processingCalendar)
            }
            getString(R.string.callLogs) -> {
                getString(R.string.processingCallogs)
            }
            getString(R.string.sms) -> {
                getString(R.string.processingSMS)
            }
            getString(R.string.all) -> {
                getString(R.string.processingAll)
            }
            getString(R.string.apps) -> {
                getString(R.string.processingApps)
            }
            else -> {
                getString(R.string.processingFiles)
            }
        }
    }

    /**
     * Second stage of the chain. It enqueues GoogleDriveProcessWorkerClass under AUTOPROCESSG
     * without a network check and without storing the request in currentBackupWorkRequest,
     * observes it, and on success hands over to startBackup.
     */
    private fun startProcessing() {

        Log.d(tag, "Processing current Request:  ${Common.currentRequestType}")

        // Only this local reference holds the processing request, so stopBackupService cannot
        // cancel it by id; only cancelAllWorkByTag on AUTOPROCESSG in the offline path reaches it.
        val countingWorkerClass =
            OneTimeWorkRequest.Builder(GoogleDriveProcessWorkerClass::class.java)
                .addTag("AUTOPROCESSG")
                .build()

        WorkManager.getInstance().enqueue(countingWorkerClass)
        WorkManager.getInstance(applicationContext)
            .getWorkInfoByIdLiveData(countingWorkerClass.id)
            .observe(this) { info ->
                if (info != null) {
                    Log.d(tag, info.toString())
                    val doneItemsPercent = info.progress.getInt("progress", 0)
                    // Any positive percentage draws the same fixed notification: the number of
                    // selected categories as both done and total at 100 %, such as 3/3, on the "FS
                    // BP" channel with a processing title for the "all" label. A percentage of 0
                    // draws nothing, so the earlier notification stays.
                    if (doneItemsPercent > 0) {
                        Log.d("DriveProcess1", doneItemsPercent.toString())
                        showBackupNotification(
                            Common.selectedCategoryList.size,
                            100,
                            Common.selectedCategoryList.size,
                            "FS BP",
                            getString(RequestType.ALL.value),
                            ""
                        )
                    }
                    // startBackup checks the network again and may return without queueing the
                    // upload. In that case the service stays up showing the processing
                    // notification.
                    if (info.state == WorkInfo.State.SUCCEEDED) {
                        Log.d("DriveProcess1", "SUCCEEDED")
                        startBackup()
                    }
                    // Failure is only logged; the service keeps its foreground state and the
                    // upload is never started.
                    if (info.state == WorkInfo.State.FAILED)
                        Log.d("DriveProcess1", "FAILED")
                }

            }
    }

    /**
     * super.onDestroy moves the lifecycle to DESTROYED, which detaches every WorkInfo observer
     * registered with this service. Work that is already enqueued is not cancelled here.
     */
    override fun onDestroy() {
        Log.d("services", "service destoryed")
        super.onDestroy()

    }

    /**
     * Leaves the foreground, asks the system to stop the service and cancels the stored request.
     * If no request was ever stored, reading the lateinit field throws, the catch prints the
     * message and common_ads.firstTimeUpload is left unchanged; otherwise the flag is set to true.
     * stopForeground and stopSelf have already run before the cancel, so the stop happens either
     * way.
     */
    private fun stopBackupService() {
        try {
            Log.d("services", "service off")
            // Passing true removes the notification together with the foreground state.
            stopForeground(true)
            stopSelf()

            if (currentBackupWorkRequest.id != null)
                WorkManager.getInstance().cancelWorkById(currentBackupWorkRequest.id)

            // Reached only after the cancel succeeds, so a stop without a stored request leaves
            // this flag as it was.
            common_ads.firstTimeUpload = true

        } catch (e: Exception) {
            println(e.message)
        }
    }


}
