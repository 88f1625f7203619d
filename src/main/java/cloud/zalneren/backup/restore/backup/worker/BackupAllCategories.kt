/*
 * Runs a whole-device backup as an extension of the Google Drive backup worker. It walks the
 * categories in a fixed sequence and skips any that are not selected. Each selected step first
 * publishes a WorkManager progress report, then advances the shared completedCount, then runs that
 * category's backup routine. Worker fields totalCount and completedCount hold state across steps,
 * and the global Common.currentProcessType is read into every report and rewritten by the document
 * and audio steps.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import androidx.work.Data
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2
import helpers.ActivityMessages

/**
 * Backs up every selected category in a fixed order, publishing progress before each step
 * (and again after most of them), and returns the result of the final log call.
 */
internal suspend fun GoogleDriveBackupWorkerClass.backupAll(): Int {
    // Holds the display text of the last category that ran; it stays empty when nothing is
    // selected and ends up only in the final log message.
    var lastCategory = ""

    // Each selected entry counts as one equal share of the progress bar, so 4 selected categories
    // give steps of 25%; an empty selection gives 0.0, and 0 / 0.0 is NaN, which toInt turns into
    // 0.
    totalCount = Common.selectedCategoryList.size.toDouble()
    // Both counters live on the worker, so they must be reset here or a second run would start
    // from the previous run's totals.
    completedCount = 0

    // The opening report uses the count before this step, so with 4 selected the first report
    // reads 0.
    if (ActivityMessages.isCategorySelected(RequestType.CONTACTS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        // "Total" packs the category count and the current process type into one comma-separated
        // string, for example "4," followed by the type text.
        setProgress(progressData)
        // The counter is bumped before the backup call. This block publishes no finished report,
        // so its share first shows up in the next selected block's opening report.
        completedCount++
        backupContacts()
        // context.getString turns the resource id returned for this category into the text kept in
        // lastCategory.
        lastCategory = context.getString(c_2.e0(RequestType.CONTACTS))
        println("contacts end")
    }

    if (ActivityMessages.isCategorySelected(RequestType.CALLOGS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        backupCallLogs()
        // This report is sent after the increment, so with 4 selected and call logs as the second
        // step it reads (2 / 4.0) * 100 = 50.
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        println("callogs end")
        lastCategory = context.getString(c_2.e0(RequestType.CALLOGS))
    }

    if (ActivityMessages.isCategorySelected(RequestType.CALENDAR, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        backupCalendarEvents()
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        println("calendar end")
        lastCategory = context.getString(c_2.e0(RequestType.CALENDAR))
    }

    if (ActivityMessages.isCategorySelected(RequestType.SMS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        backupSms()
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        println("sms end")
        lastCategory = context.getString(c_2.e0(RequestType.SMS))
    }

    if (ActivityMessages.isCategorySelected(RequestType.APP, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        // Like contacts, the apps step sends no finished report of its own after backupApps.
        completedCount++
        backupApps()
        println("apps end")
        lastCategory = context.getString(c_2.e0(RequestType.APP))
    }

    if (ActivityMessages.isCategorySelected(RequestType.DOCUMENTS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        Common.currentProcessType = context.getString(c_2.e0(RequestType.DOCUMENTS))
        // The document list is stored through PathPreferences and read back, so processFiles works
        // on the stored paths rather than on Common.docFileLists directly.
        PathPreferences.saveFinalPaths(context, Common.docFileLists)
        processFiles(PathPreferences.getFinalPaths(context))
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        lastCategory = context.getString(c_2.e0(RequestType.DOCUMENTS))
    }

    if (ActivityMessages.isCategorySelected(RequestType.AUDIOS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        Common.currentProcessType = context.getString(c_2.e0(RequestType.AUDIOS))
        // This save replaces whatever paths the document step stored, so each file step processes
        // only its own list.
        PathPreferences.saveFinalPaths(context, Common.audFileLists)
        processFiles(PathPreferences.getFinalPaths(context))
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        lastCategory = context.getString(c_2.e0(RequestType.AUDIOS))
    }

    if (ActivityMessages.isCategorySelected(RequestType.APKS, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        backupApkFiles(this)
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        lastCategory = context.getString(c_2.e0(RequestType.APKS))
    }

    if (ActivityMessages.isCategorySelected(RequestType.ARCHIVES, context, Common.selectedCategoryList)) {
        val progressData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(progressData)
        completedCount++
        backupArchiveFiles(this)
        val finishedData = Data.Builder()
            .putInt("progress", ((completedCount / totalCount) * 100.0).toInt())
            .putString("Total", "${totalCount.toInt()}," + Common.currentProcessType)
            .build()
        setProgress(finishedData)
        lastCategory = context.getString(c_2.e0(RequestType.ARCHIVES))
    }


    // Log.d returns an Int, and that becomes the function's result. The logged percentage is 100
    // only if every entry counted in totalCount was matched by one of the blocks above; otherwise
    // completedCount stays below totalCount.
    return Log.d("backup", "Backup All done  $lastCategory, ${Common.currentProcessType}   ,, ${((completedCount / totalCount) * 100.0).toInt()} ")
}
