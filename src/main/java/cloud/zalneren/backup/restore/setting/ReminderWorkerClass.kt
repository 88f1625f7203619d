/*
 * Runs as the periodic WorkManager job that SettingsActivity.scheduleReminder enqueues, and posts
 * a backup reminder notification when the shared Common interval is 168 or 720 hours. It reads
 * Common.isNotManualReminder and Common.repeatInterval, which the activity sets before enqueueing,
 * and clears the flag after every run.
 */
package cloud.zalneren.backup.restore.setting

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.Worker
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.utils.Common
import okio.i_2

class ReminderWorkerClass(val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {


    override fun doWork(): ListenableWorker.Result {

        i_2.o(context)


        if (Common.isNotManualReminder == false)
            // Only "168" and "720" produce a notification; "8765" or any other value passes
            // through without one.
            if (Common.repeatInterval == "168") {
                GoogleDriveHelper.showProgressNotification(
                    context,
                    "Backup Reminder",
                    "Its been 7 days since last backup,click to create backup now",
                    "Its been 7 days since last backup,click to create backup now",
                    "4",
                    4
                )
            } else if (Common.repeatInterval == "720") {
                GoogleDriveHelper.showProgressNotification(
                    context,
                    "Backup Reminder",
                    "Its been 30 days since last backup,click to create backup now",
                    "Its been 30 days since last backup,click to create backup now",
                    "4",
                    4
                )

            }


        // The run right after scheduling is skipped; the periodic runs after it notify.
        Common.isNotManualReminder = false
        // Success is returned whether or not a notification was shown, so WorkManager keeps the
        // periodic schedule without a retry.
        return ListenableWorker.Result.success()

    }

}
