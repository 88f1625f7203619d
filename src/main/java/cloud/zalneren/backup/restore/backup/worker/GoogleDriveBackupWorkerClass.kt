/*
 * Backs up one category of phone data per run as a WorkManager coroutine worker, picking the
 * category by matching Common.currentRequestType against string resources. Contacts, call logs,
 * calendar events and SMS are read from shared state in Common, written as JSON into a temp file
 * in the app's external Documents directory, and passed to UploadFileToGDriveSuspend on the IO
 * dispatcher. Apps and file paths are first saved through PathPreferences and then handed to
 * SaveAppToGDrive or ProcessFilesLambda. Each backup method sets Common.currentProcessType before
 * any progress is reported, because the progress string reuses it. Any exception ends the run as a
 * failure.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Environment
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.RequestType

import com.bumptech.glide.c_2
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.gson.Gson

import java.io.BufferedWriter
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

class GoogleDriveBackupWorkerClass(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    val context: Context = appContext
    val tag = "GoogleDriveBackupWorkerClass"
    /**
     * completedCount and totalCount give the progress percentage, and totalCount is a Double so
     * the division keeps its fraction; with 2 of 5.0 done the result is 0.4 * 100 = 40, and with 0
     * of 0.0 the quotient is NaN, which toInt turns into 0.
     */
    var completedCount = 0
    var totalCount: Double = 0.0
    var uploader: MediaHttpUploader? = null
    /**
     * Runs exactly one branch per invocation; a request type that matches none of the named
     * resources is treated as a file backup of the paths saved in PathPreferences.
     */
    override suspend fun doWork(): Result {

        return try {
            println("GoogleDriveBackupWorkerClass called")
            println("selected categories:  ${Common.selectedCategoryList.size}")
            when (Common.currentRequestType) {
                context.getString(R.string.contacts) -> backupContacts()
                context.getString(R.string.calendar) -> backupCalendarEvents()
                context.getString(R.string.callLogs) -> backupCallLogs()
                context.getString(R.string.sms) -> backupSms()
                context.getString(R.string.apps) -> backupApps()
                context.getString(R.string.all) -> backupAll()
                else -> processFiles(PathPreferences.getFinalPaths(context))

            }
            // Success is reported whenever the chosen branch returns without throwing, even if it
            // had nothing to upload.
            Result.success()
        } catch (e: Exception) {
            // Every Exception, including a coroutine CancellationException, lands here and is
            // reported as a plain failure with no retry.
            Result.failure()
        }
    }

    suspend fun backupContacts() {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.CONTACTS))
        val contactPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        Log.d("time", currentTimestamp())
        // The prefix becomes the start of the name and createTempFile appends random digits, so
        // two runs within the same second still get different files; if getExternalFilesDir
        // returned null the file goes to the system temp directory instead.
        val tempFile = File.createTempFile(
            currentTimestamp() + ".contact",
            "",
            contactPath
        )
        try {
            BufferedWriter(FileWriter(tempFile)).use { bufferedWriter ->
                bufferedWriter.write(Common.contactsListJson)
            }
        } catch (e: Exception) {
            Log.e("File Exception: ", e.message!!)
            // Rethrown so that doWork turns a failed write into Result.failure instead of
            // uploading an empty or partial file.
            throw e
        }
        uploadFile(this, tempFile, context.getString(R.string.contacts))
    }


    suspend fun backupCallLogs() {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.CALLOGS))
        val callLogPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        Log.d("time", currentTimestamp())
        val tempFile = File.createTempFile(
            currentTimestamp() + ".log",
            "",
            callLogPath
        )
        val json = Gson().toJson(Common.totalCallogs)
        try {
            BufferedWriter(FileWriter(tempFile)).use { bufferedWriter ->
                bufferedWriter.write(json)
            }
        } catch (e: Exception) {
            Log.e("File Exception: ", e.message!!)
            throw e
        }
        // In an "all" run progress is a share of the whole batch, e.g. 1 of 4.0 gives 25 and
        // "4,<process type>"; a call-log-only run always reports 0 and a total of "1".
        if (Common.currentRequestType == context.getString(R.string.all)) {
            val progress = ((completedCount.div(totalCount)) * 100).toInt()
            val total = totalCount.toInt().toString() + "," + Common.currentProcessType
            val data: Data = workDataOf("progress" to progress, "Total" to total)
            setProgress(data)
        } else {  // case when backup call logs only
            val data: Data = workDataOf("progress" to 0, "Total" to "1" + "," + Common.currentRequestType)
            setProgress(data)
        }
        uploadFile(this, tempFile, context.getString(R.string.callLogs))
        // The list is cleared only after the upload, so a failed upload throws before this point
        // and the entries stay in Common.
        if (!Common.totalCallogs.isNullOrEmpty()) {
            Common.totalCallogs.clear()   // empty the array for next call logs.
        }
    }

    suspend fun backupCalendarEvents() {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.CALENDAR))
        val eventsPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        Log.d("time", currentTimestamp())
        val tempFile = File.createTempFile(
            currentTimestamp() + ".cal",
            "",
            eventsPath
        )
        val json = Gson().toJson(Common.totalEvents)
        try {
            // Only this write is moved to the IO dispatcher; the other categories write on
            // whichever dispatcher calls them.
            withContext(Dispatchers.IO) {
                BufferedWriter(FileWriter(tempFile)).use { bufferedWriter ->
                    bufferedWriter.write(json)
                }
            }
        } catch (e: Exception) {
            Log.e("File Exception: ", e.message!!)
            throw e
        }
        uploadFile(this, tempFile, context.getString(R.string.calendar))
        if (!Common.totalEvents.isNullOrEmpty()) {
            Common.totalEvents.clear()   // empty the array for next calendar events.
        }
    }


    suspend fun backupSms() {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.SMS))


        val smsPath = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        Log.d("time", currentTimestamp())
        val tempFile = File.createTempFile(
            currentTimestamp() + ".sms",
            "",
            smsPath
        )
        val json = Gson().toJson(Common.totalSms)
        Log.d(tag, json.toString())
        try {
            BufferedWriter(FileWriter(tempFile)).use { bufferedWriter ->
                bufferedWriter.write(json)
            }
        } catch (e: Exception) {
            Log.e("File Exception: ", e.message!!)
            throw e
        }
        uploadFile(this, tempFile, context.getString(R.string.sms))
        if (!Common.totalSms.isNullOrEmpty()) {
            Common.totalSms.clear()   // empty the array for next sms.
        }
    }

    /**
     * Persists the full app list, then logs how many entries are checked before and after the
     * round trip through PathPreferences; those counts are only logged.
     */
    suspend fun backupApps() {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.APP))

        // Filter checked apps
        val alreadyChecked =
            Common.appsLists.filter { it.checked }
        Log.d("already", alreadyChecked.size.toString())

        // Save the apps list
        PathPreferences.saveFinalPaths(context, Common.appsLists)

        // Get the saved apps
        val alreadyChecked2 =
            PathPreferences.getFinalPaths(context).filter { it.checked }
        Log.d("alreadyy", alreadyChecked2.size.toString())

        // The shared list itself, so the uploaded marks outlive a pause and Resume skips those apps
        val finalPaths = Common.appsLists

        withContext(Dispatchers.IO) {
            // The worker is passed in so SaveAppToGDrive can reach its context and counters while
            // running on the IO dispatcher.
            SaveAppToGDrive(this@GoogleDriveBackupWorkerClass, finalPaths)()
        }

        // Progress update
        val progress = ((completedCount.div(totalCount)) * 100).toInt()
        val total = totalCount.toInt().toString() + "," + Common.currentProcessType
        val data: Data = workDataOf("progress" to progress, "Total" to total)
        setProgress(data)

    }

    /**
     * Uses the worker argument for context and processing, but sets the process type through this
     * instance's context; the list that gets processed is the one read back from PathPreferences,
     * not Common.archiveFileLists itself.
     */
    suspend fun backupArchiveFiles(worker: GoogleDriveBackupWorkerClass) {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.ARCHIVES))
        PathPreferences.saveFinalPaths(worker.context, Common.archiveFileLists)
        val file = PathPreferences.getFinalPaths(worker.context)
        worker.processFiles(file)
    }

    /**
     * Follows the same save, reload and process order as the archive backup, applied to
     * Common.apkFileLists.
     */
    suspend fun backupApkFiles(worker: GoogleDriveBackupWorkerClass) {
        Common.currentProcessType =
            context.getString(c_2.e0(RequestType.APKS))
        PathPreferences.saveFinalPaths(worker.context, Common.apkFileLists)
        val file = PathPreferences.getFinalPaths(worker.context)
        worker.processFiles(file)
    }


    private suspend fun uploadFile(
        worker: GoogleDriveBackupWorkerClass,
        file: File,
        name: String
    ) {
        withContext(Dispatchers.IO) {
            // Both trailing nulls are left unset for these JSON uploads, and name is the category
            // label the upload is filed under.
            UploadFileToGDriveSuspend(worker, file, null, null, name)()
        }
    }


    /**
     * hh is the 12-hour field and the pattern has no AM/PM marker, so a morning time and the
     * matching afternoon time format to the same text.
     */
    fun currentTimestamp(): String =
        SimpleDateFormat("dd-MM-yyyy,hh.mm.ss", Locale.ENGLISH).format(Date())

    /**
     * Builds a new bitmap through a rotation matrix of angle degrees with filtering on; for 90 or
     * 270 the output width and height swap because createBitmap sizes the result to the rotated
     * bounds.
     */
    fun rotateBitmap(bitmap: Bitmap, angle: Int): Bitmap {
        val matrix = Matrix().apply {
            postRotate(angle.toFloat())
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /**
     * ProcessFilesLambda is invoked with the IO-dispatched CoroutineScope as its argument, so
     * anything it launches runs inside this withContext block, which does not return until that
     * work finishes.
     */
    suspend fun processFiles(arrayList: ArrayList<MenuItemState>) {
        withContext(Dispatchers.IO) {
            ProcessFilesLambda(
                this@GoogleDriveBackupWorkerClass,
                arrayList
            )(this)
        }
    }

}
