/*
 * Restores one kind of backed-up data, chosen by the shared Common.currentRequestType: contacts,
 * calendar events, call logs, SMS, or files downloaded from Google Drive. doWork picks the branch,
 * reads that branch's list from Common (or the saved file paths from PathPreferences), and writes
 * the items into the matching content provider or into shared storage. As it goes, it reports a 0
 * to 100 percent under the "progress" key through setProgress. The Drive file path runs
 * saveImagesToFileFromGDrive, then saveDriveFile for each file, then createDriveService, and it
 * saves the path list before each download so a later run can skip files already done. The
 * top-level deleteAllContacts extension empties the contacts provider before contacts are
 * reinserted.
 */
package cloud.zalneren.backup.restore.restore.worker

import android.accounts.Account
import android.app.PendingIntent
import android.content.ContentProviderOperation
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.CalendarContract
import android.provider.CallLog
import android.provider.ContactsContract
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.ImagePathModel
import cloud.zalneren.backup.restore.contacts.CallLogModel
import cloud.zalneren.backup.restore.contacts.CalendarEvent
import cloud.zalneren.backup.restore.restore.receiver.RestoreReceiver
import cloud.zalneren.backup.restore.restore.service.RestoreBackgroundService
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.restoreMassageList
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.api.client.extensions.android.http.AndroidHttp
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential
import com.google.api.client.json.jackson2.JacksonFactory
import com.google.api.services.drive.Drive
import com.google.api.services.drive.DriveScopes
import java.io.File
import java.io.FileOutputStream
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.google.android.gms.auth.api.signin.GoogleSignIn
import android.content.ContentResolver

/**
 * A WorkManager coroutine worker. It keeps no state of its own beyond logTag. The restore type and
 * the data to restore must already be in Common (or in PathPreferences) before the work starts.
 */
class GoogleDriveRestoreWorkerClass(private val appContext: Context, params : WorkerParameters) : CoroutineWorker(appContext,params) {
    /**
     * The whole body is a try expression. Any exception that escapes the inner catches makes the
     * result Result.failure(), and otherwise Result.success() is returned. The per-contact and
     * per-image errors are caught lower down, so those failures still end in success.
     */
    override suspend fun doWork() = try {
        println("GoogleDriveRestoreWorkerClass called")

        val context = appContext
        // The branch is chosen by comparing against localized string resources. Any value that
        // matches none of them, including an unset one, falls through to the Drive file restore in
        // the else branch.
        when (Common.currentRequestType) {
            context.getString(R.string.contacts) -> {
                val listdata = Common.listdataContacts

                        // Provider work runs on the IO dispatcher. return@withContext leaves only
                        // this block, so an empty list still ends in success and deletes no
                        // contacts.
                        withContext(Dispatchers.IO) {
                            if (listdata.isEmpty()) {
                                Log.d(logTag, "Contact file is empty...")
                                return@withContext
                            }
                            // Existing contacts are deleted only when there is something to
                            // restore, so the restore replaces the address book rather than
                            // merging into it.
                            context.deleteAllContacts()
                            listdata.forEachIndexed { index, contactsData ->

                                val name = contactsData.NAME
                                val emailList = contactsData.EMAIL_LIST
                                val phoneNumList = contactsData.PHONE_NUMBERS
                                // Each contact has its own try. A failure, such as a null name
                                // hitting the !! below or a rejected batch, is printed, and the
                                // loop goes on to the next contact with progress still advancing.
                                try {
                                    // All rows for one contact go into a single batch, so
                                    // applyBatch inserts them together.
                                    val ops = ArrayList<ContentProviderOperation>()

                                    // This raw contact insert must stay at index 0. Every later
                                    // operation uses withValueBackReference(..., 0) to take its
                                    // RAW_CONTACT_ID from this insert's result, so reordering
                                    // would attach the name, phone and email rows to the wrong
                                    // result. Null account type and name create a contact that is
                                    // not tied to any sync account.
                                    ops.add(
                                        ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                                            .withValue(
                                                ContactsContract.RawContacts.ACCOUNT_TYPE,
                                                null
                                            )
                                            .withValue(
                                                ContactsContract.RawContacts.ACCOUNT_NAME,
                                                null
                                            )
                                            .build()
                                    )
                                    //------------------------------------------------------ Names

                                    ops.add(
                                        ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                            .withValueBackReference(
                                                ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID,
                                                0
                                            )
                                            .withValue(
                                                ContactsContract.Data.MIMETYPE,
                                                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE
                                            )
                                            .withValue(
                                                ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME,
                                                name!!.replace("\n", "")
                                            )
                                            .build()
                                    )
                                    //------------------------------------------------------ Phone Numbers

                                    phoneNumList?.forEach { numbers ->
                                        Log.d(logTag, "Phone Number:${numbers!!.replace("\n", "")}")

                                        // One phone row per number, with line breaks removed,
                                        // always typed as home whatever type it had originally.
                                        ops.add(
                                            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                                .withValueBackReference(
                                                    ContactsContract.Data.RAW_CONTACT_ID,
                                                    0
                                                )
                                                .withValue(
                                                    ContactsContract.Data.MIMETYPE,
                                                    ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE
                                                )
                                                .withValue(
                                                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                                                    numbers.replace("\n", "")
                                                )
                                                .withValue(
                                                    ContactsContract.CommonDataKinds.Phone.TYPE,
                                                    ContactsContract.CommonDataKinds.Phone.TYPE_HOME
                                                )
                                                .build()
                                        )
                                    }
                                    //------------------------------------------------------ Emails
                                    emailList?.forEach { mails ->
                                        Log.d(logTag, "Email:" + mails.toString().replace("\n", ""))
                                        // One email row per entry, using toString() of the entry
                                        // with line breaks removed, always typed as work.
                                        ops.add(
                                            ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                                                .withValueBackReference(
                                                    ContactsContract.Data.RAW_CONTACT_ID,
                                                    0
                                                )
                                                .withValue(
                                                    ContactsContract.Data.MIMETYPE,
                                                    ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE
                                                )
                                                .withValue(
                                                    ContactsContract.CommonDataKinds.Email.DATA,
                                                    mails.toString().replace("\n", "")
                                                )
                                                .withValue(
                                                    ContactsContract.CommonDataKinds.Email.TYPE,
                                                    ContactsContract.CommonDataKinds.Email.TYPE_WORK
                                                )
                                                .build()
                                        )
                                    }
                                    // A contact with null or empty phone and email lists still
                                    // gets its raw contact and name rows when the batch below is
                                    // applied.
                                    Log.d(logTag, "Name:$name")

                                    // Asking the Contact provider to create a new contact
                                    appContext.contentResolver
                                        .applyBatch(ContactsContract.AUTHORITY, ops)

                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                // The percent is (index + 1) / size * 100, truncated by toInt.
                                // With 3 contacts, the first gives 33, the second 66 and the last
                                // 100.
                                println("${((index + 1).toDouble() / listdata.size * 100).toInt()}")
                                // Blocks the IO thread 5 ms per contact, which spaces out the
                                // progress updates.
                                Thread.sleep(5)
                                Log.d(
                                    logTag, "${((index + 1).toDouble() / listdata.size * 100)
                                        .toInt()}"
                                )

                                // Publishes progress to WorkManager observers. The same "progress"
                                // key is used by every branch.
                                setProgress(
                                    workDataOf(
                                        "progress" to ((index + 1).toDouble() / listdata.size * 100).toInt()
                                    )
                                )
                            }
                        }
                    }

            // Inserts all calendar events, then empties the shared list so a later run does not
            // insert them again. An exception inside the insert skips the clear.
            context.getString(R.string.calendar) -> {
                        insertCalendarEvents(Common.totalEvents)
                        if (Common.totalEvents.isNotEmpty())
                            Common.totalEvents.clear()
                    }
            // Same pattern as calendar: restore the shared call log list, then clear it once the
            // restore returns normally.
            context.getString(R.string.callLogs) -> {
                        restoreCallLogs(Common.totalCallogs)
                        if (Common.totalCallogs.isNotEmpty())
                            Common.totalCallogs.clear()
                    }
            context.getString(R.string.sms) -> {
                        // The SMS restore reports its own progress values through the flow; Data takes
                        // the percent, not the RestoreProgress object.
                        context.restoreMassageList(Common.totalSms as List<Massage>).collect { progress ->
                            setProgress(workDataOf("progress" to progress.progress))
                        }
                        // collect suspends until the SMS flow completes, so the shared list is
                        // cleared only after the whole restore has run.
                        if (Common.totalSms.isNotEmpty())
                            Common.totalSms.clear()
                    }
            else -> {
                        // The saved paths carry an isRestored flag, so a run after an interruption
                        // resumes with only the items not yet downloaded.
                        val finalPathsImages = PathPreferences.getFinalRestorePaths(context)

                        withContext(Dispatchers.IO) {
                            try {
                                // Errors here are only printed, so the worker still reports
                                // success.
                                saveImagesToFileFromGDrive(finalPathsImages)
                            } catch (e: Exception) {
                                println(e.message)
                            }
                        }
                    }
        }
        // Reached after whichever branch ran, whether or not it restored anything.
        Result.success()
    } catch (e: Exception) {
        Result.failure()
    }

    /**
     * Runs on the worker's calling dispatcher, not on IO. Each event gets the device's default
     * time zone id and one alert reminder. A null insert result throws at the !! below, which
     * skips the remaining events and makes doWork return failure.
     */
    private fun insertCalendarEvents(totalEvents: ArrayList<CalendarEvent>) {
        totalEvents.forEach {
            Log.d(logTag, "${it.calendarId}inserted...")
            val values = ContentValues()
            values.put(CalendarContract.Events.TITLE, it.title)
            values.put(CalendarContract.Events.DESCRIPTION, it.description)
            values.put(CalendarContract.Events.DTSTART, it.startTime)
            values.put(CalendarContract.Events.DTEND, it.endTime)
            values.put(CalendarContract.Events.CALENDAR_ID, it.calendarId)
            // The calendar provider requires EVENT_TIMEZONE on inserts, which is why the device
            // default zone is always set.
            values.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().id)
            val uri: Uri? =
                appContext.contentResolver.insert(CalendarContract.Events.CONTENT_URI, values)

            // parseId reads the trailing numeric id of the inserted event's uri, for example 42
            // from .../events/42. That id links the reminder to the event.
            val eventID = ContentUris.parseId(uri!!)

            val reminders = ContentValues()
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventID)
            reminders.put(
                CalendarContract.Reminders.METHOD,
                CalendarContract.Reminders.METHOD_ALERT
            )
            // The alert fires 15 minutes before the event's DTSTART.
            reminders.put(
                CalendarContract.Reminders.MINUTES,
                15
            )

            // Only an SQLiteException from the reminder insert is caught. In that case the event
            // stays in the calendar without a reminder.
            try {
                appContext.contentResolver.insert(CalendarContract.Reminders.CONTENT_URI, reminders)
                Log.e(logTag, "inserted...")
            } catch (e: SQLiteException) {
                Log.e(logTag, "SQLiteException: ${e.message}")       }}}

    /**
     * Inserts each call log entry one at a time, with no batching, and reports progress after
     * every entry.
     */
    private suspend fun restoreCallLogs(totalCallogs: ArrayList<CallLogModel>) {
        
            totalCallogs.forEachIndexed { index, contact ->
                val phoneNumber: String = contact.number
                val values = ContentValues().apply {
                    put(CallLog.Calls.NUMBER, phoneNumber)
                    put(CallLog.Calls.TYPE, contact.type)
                    put(CallLog.Calls.DATE, contact.date)
                    put(CallLog.Calls.DURATION, contact.duration)
                }
                Log.e(logTag, "inserted...")
                // This literal is the call log provider's calls table. The returned uri is not
                // checked, so a rejected insert leaves no trace here.
                appContext.contentResolver.insert(Uri.parse("content://call_log/calls"), values)

                println(((index + 1.toDouble()) / totalCallogs.size * 100).toInt().toString())
                Thread.sleep(5)
                Log.d(logTag, ((index + 1.toDouble()) / totalCallogs.size * 100).toInt().toString())
                setProgress(workDataOf("progress" to ((index + 1.toDouble()) / totalCallogs.size * 100).toInt()))
            }
        

    }

    

    /**
     * Walks the saved Drive file list in order and downloads each file not yet marked restored.
     * The first failed download stops the walk, and the final list, with its flags, is saved
     * again.
     */
    private suspend fun saveImagesToFileFromGDrive(pathImages: List<ImagePathModel>) {

        Log.d("images", "saving...")
        setProgress(workDataOf("progress" to 0))
        val totalImages = pathImages.size
        var count = 0
        for (f in pathImages) {
            // Items already restored are not downloaded again, but they still count toward
            // progress.
            if (!f.isRestored) {
                // The list, with the flags set so far, is written before each download, so an
                // interrupted run leaves an accurate record. The cast needs the list to be an
                // ArrayList at runtime.
                val saveList = pathImages as ArrayList<ImagePathModel>
                PathPreferences.saveFinalRestorePaths(appContext, saveList)

                Log.d("images", "saving with parent...${f.parentId}")
                // The download result is stored on the item itself. False breaks the loop before
                // the count below, so the failed item and everything after it stay pending for a
                // later run.
                f.isRestored = saveDriveFile(f.parentId.toString(), f.pathId.toString())
                if (!f.isRestored) {
                    break
                }
            }

            // count includes skipped items. With 4 items, finishing the third reports 75.
            withContext(Dispatchers.Main) {
                count += 1
                Thread.sleep(5)
                val progress = (count.toDouble() / totalImages) * 100
                Log.d(logTag, progress.toString())
                setProgress(workDataOf("progress" to progress.toInt()))
                Log.d("images", "saved...")
            }
        }
        // Saves the final flags, including a false for a failed item, so the next run retries from
        // there.
        PathPreferences.saveFinalRestorePaths(appContext, pathImages as ArrayList<ImagePathModel>)
        // The completion notification appears only when every item is marked restored. A partial
        // restore shows nothing here.
        val filters : List<ImagePathModel> = pathImages.filter { it.isRestored }
        if (filters.isNotEmpty()){
            if (filters.size == totalImages){
                GoogleDriveHelper.showProgressNotification(
                    appContext,
                    appContext.getString(R.string.restoreDone), "${filters.size} ${appContext.getString(R.string.files)} ${appContext.getString(R.string.haveBeenRestoredSuccessfully)}", appContext.getString(R.string.checkDeviceToSeeFiles),
                    "2", 0)
            }
        }
    }

    /**
     * Returns true when the file was written or already existed at its target path. It returns
     * false when there is no signed-in account, when the path check skips the file, or when any
     * error occurs.
     */
    private suspend fun saveDriveFile(parentId: String, pathId: String): Boolean {
        var uploadStatus = false
        // With no signed-in Google account, this returns false at once, which stops the caller's
        // loop.
        val service = createDriveService() ?: return false
        try {
            withContext(Dispatchers.IO) {

                // Two metadata lookups. The parent folder's name becomes the directory under
                // /storage/emulated/0, and the file's name becomes the target name inside it.
                val parent = service.files().get(parentId).execute()
                val file= service.files().get(pathId).execute()
                val storageRoot = File("/storage/emulated/0")
                val extStorageDirectory = "/storage/emulated/0/${parent.name}"
                val folder = File(extStorageDirectory)
                // Both checks compare canonical paths. A parent named "..", for example, resolves
                // to /storage/emulated, which fails the first check, so the file is skipped and
                // uploadStatus stays false.
                if (!isWithin(storageRoot, folder) || !isWithin(folder, File(folder, file.name.toString()))) {
                    Log.d("restoring", "skipping ${file.name}: path outside storage")
                    return@withContext
                }
                if (!folder.exists()) {
                    folder.mkdirs()
                }
                // listFiles returns null if the folder is not a readable directory. isExist is
                // then null, and the !! below throws into the catch.
                val listFiles = folder.listFiles()
                val isExist = listFiles?.any { it.name.toString() == file.name.toString() }
                Log.d("restoring", " found :${isExist}")


                // A file with the same name is never overwritten. It is treated as already
                // restored and reported as success.
                if (!isExist!!) {
                    Log.d("restoring", "${file.name} saving in ${folder.name}")
                    val outputStream = File(folder, file.name.toString())

                    // Files with this mime type are decoded and re-encoded at quality 100, as PNG
                    // for a .png name and as JPEG otherwise. All other files are streamed unchanged.
                    if (file.mimeType.toString() == "cloud/jpeg") {
                        Log.d("restoring", "mimeType  ${file.mimeType} ")
                        // Each download builds a new Drive client through createDriveService.
                        val inputStream = createDriveService()!!.files()
                            .get(file.id).executeMediaAsInputStream()
                        inputStream.use {
                            Log.d("restoring", "bitmap created $inputStream")
                            val fop = FileOutputStream(outputStream)
                            fop.use {
                                val b: Bitmap = BitmapFactory.decodeStream(inputStream)
                                b.compress(if (file.name.endsWith(".png", true)) Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, 100, fop)
                                fop.flush()
                                fop.close()
                            }
                        }

                    } else {
                        Log.d("restoring", "mimeType  ${file.mimeType} ")
                        // Any other mime type is written byte for byte through
                        // executeMediaAndDownloadTo.
                        val fop = FileOutputStream(outputStream)
                        fop.use {
                            createDriveService()!!.files()
                                .get(file.id).executeMediaAndDownloadTo(fop)
                            fop.close()
                        }
                    }

                } else {
                    Log.d("restoring", "${file.name} already exist in ${folder.name}")
                }


                // Reached only when the IO block runs to its end, so the path-skip return above
                // leaves the status false.
                uploadStatus = true
            }
        } catch (e: Exception) {
            println(e.message)
            // Any failure in lookup, folder creation or download lands here and makes the item
            // count as not restored.
            uploadStatus = false
            // The notification and the service stop happen only while Wi-Fi or cellular is
            // connected and the work is not cancelled. Otherwise the error is just printed.
            e.takeIf { !isStopped && (appContext.isWifiConnected(appContext) || appContext.isCellularConnected(appContext)) }?.let {

                val notificationError = appContext
                // Define intents
                val offIntent = Intent(notificationError, RestoreReceiver::class.java)
                // Both broadcasts use request code 0 but carry different actions.
                // Intent.filterEquals compares actions, so the system keeps them as two separate
                // PendingIntents rather than one replacing the other.
                offIntent.action = "off_action_cancel"
                val offPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    notificationError,
                    0,
                    offIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )

                val logIntent = Intent(notificationError, RestoreReceiver::class.java)
                logIntent.action = "try_again_action"
                val logPendingIntent: PendingIntent = PendingIntent.getBroadcast(
                    notificationError,
                    0,
                    logIntent,
                    PendingIntent.FLAG_IMMUTABLE
                )
                // Shows a failure notification offering a try-again action and a cancel action,
                // both delivered to RestoreReceiver.
                GoogleDriveHelper.showRetryNotification(
                    notificationError, "Restore Failed", logPendingIntent, offPendingIntent
                )

                // Stop the restore service
                val turnOff =
                    Intent(notificationError, RestoreBackgroundService::class.java)
                turnOff.action = "turnOff"
                // Sends the "turnOff" action to RestoreBackgroundService after the failure has
                // been reported.
                notificationError.startService(turnOff)
                // Ends only the let lambda. The method then returns the false status.
                return@let

            }
        }
        return uploadStatus
    }

    /**
     * True when target is base itself or lies under it. Canonical paths resolve ".." and symlinks
     * first. The separator is appended so that /storage/emulated/01 is not taken as being inside
     * /storage/emulated/0.
     */
    private fun isWithin(base: File, target: File): Boolean {
        val basePath = base.canonicalPath
        val targetPath = target.canonicalPath
        return targetPath == basePath || targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Builds a Drive client for the last signed-in Google account, limited to the DRIVE_FILE
     * scope. It returns null when no one is signed in.
     */
    private fun createDriveService(): Drive? {
        // Use the signed-in Google account to build the credential for the Drive API
        val signInAccount: GoogleSignInAccount =
            GoogleSignIn.getLastSignedInAccount(appContext) ?: return null
        val credentials: GoogleAccountCredential =
            GoogleAccountCredential.usingOAuth2(
                appContext,
                listOf(DriveScopes.DRIVE_FILE)
            )
        // An account with no email throws at the !!. At the first call in saveDriveFile this is
        // outside that method's try, so the exception reaches the catch around
        // saveImagesToFileFromGDrive in doWork.
        credentials.selectedAccount = signInAccount.email?.let {
            Account(
                it,
                "com.google"
            )
        }!!
        // Uses the Android-compatible HTTP transport and Jackson for JSON, with the app name taken
        // from resources.
        return Drive.Builder(
            AndroidHttp.newCompatibleTransport(),
            JacksonFactory.getDefaultInstance(),
            credentials
        ).setApplicationName(appContext.resources.getString(R.string.app_name))
            // Runs and tests point the client at a local Drive server with -Ddrive.rootUrl=...
            .setRootUrl(System.getProperty("drive.rootUrl", Drive.DEFAULT_ROOT_URL)).build()
    }

    /**
     * A tag for log calls, taken from the runtime class's simple name.
     */
    private val logTag = this::class.java.simpleName

}

/**
 * Deletes every contact visible through the contacts provider, one at a time, on the IO
 * dispatcher. An error on one row is printed and the loop moves to the next. A null cursor throws
 * at the !! and is caught by the outer try, so nothing is deleted.
 */
suspend fun Context.deleteAllContacts() {
    withContext(Dispatchers.IO) {

        try {

            val cr: ContentResolver = contentResolver
            val contacts = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
            contacts!!.use {
            while (contacts.moveToNext()) {
                try {
                    // The lookup key identifies the aggregated contact, which makes it a stable
                    // way to address it for deletion.
                    val lookupKey =
                        contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    val uri =
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                    println("The uri is $uri")
                    // Deleting an aggregated contact through its lookup uri also deletes the raw
                    // contacts that make it up.
                    cr.delete(uri, null, null)
                } catch (e: Exception) {
                    println(e.stackTrace)
                }
            }
            }
        } catch (e: Exception) {
            println(e.stackTrace)
        }
    }
}
