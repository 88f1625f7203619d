/*
 * Fills the shared Common object with backup data chosen by Common.currentRequestType: contacts as
 * JSON text, SMS grouped into conversations, installed apps, APK files, and other categories
 * reached through helper calls. doWork compares the request type with string resources and runs
 * one fetch. For the all request it instead runs, in a fixed order, every category that
 * ActivityMessages reports as selected. Fetches of contacts, SMS, call logs, calendar events, apps
 * and APKs first clear or reset their Common entry, then read the device and report progress as a
 * percentage paired with a Type label. Any exception ends the run with Result.failure(), and
 * whatever earlier fetches wrote stays in Common.
 */
package cloud.zalneren.backup.restore.contacts

import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import android.provider.ContactsContract
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import helpers.ActivityMessages
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles

import cloud.zalneren.backup.restore.sms.model.ConversationItem
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.extentions.getMassageList

import com.bumptech.glide.c_2
import com.google.gson.JsonArray
import com.google.gson.JsonObject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.toCollection
import kotlinx.coroutines.runBlocking

import java.io.File

/**
 * Worker that gathers SMS conversations and device contacts, reporting progress with a "Type"
 * label so observers can tell which phase is running.
 *
 * Reads its input from the shared Common object and writes its results back there, so callers must
 * set Common.currentRequestType and Common.selectedCategoryList before enqueueing this worker.
 */
class FetchContactsWorkerClass(val appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {
    /**
     * Log tag, the simple class name, used by every Log.d call in this worker.
     */
    val tag = FetchContactsWorkerClass::class.java.simpleName

    /**
     * Groups all messages by address into ConversationItem entries inside a flow and reports
     * progress per conversation, then collects them into Common.totalSms and stores their count as
     * text in Common.totalNumOfSMS.
     */
    private suspend fun getAllSms() {
        // Reports 0 under the SMS label before any message is read.
        setProgress(workDataOf("progress" to 0,"Type" to appContext.getString(RequestType.SMS.symbol)))
        val conversationFlow = flow {
            // The whole message flow from getMassageList, called with 0 and the current time in
            // milliseconds, is collected into a list before grouping starts.
            val massages = appContext.getMassageList(0, System.currentTimeMillis()).toCollection(ArrayList())
             // A LinkedHashMap keeps addresses in first-seen order, so conversations are emitted
             // in the order their first message appears in the list.
             val x:HashMap<String, ArrayList<Massage>> = LinkedHashMap()
            // Group the messages into conversations by address
            massages.forEach {
                x.getOrPut(it.address.toString()) { arrayListOf() }.add(it)
            }
            var size = x.size
            var sr = 0
            x.forEach {
                // toPair turns each map entry into an address paired with its message list for
                // ConversationItem.
                emit(ConversationItem(it.toPair()))
                val current = sr++
                if (current.toDouble() <= size) {
                    println("Sr.Sms" + current)
                    println("Sr.TOtal:" + size)
                    println("per." + current * 100 / size)
                    // This block runs under flowOn(Dispatchers.IO), so the 5 ms pause and the
                    // progress update happen on an IO thread once per conversation.
                    Thread.sleep(5)
                    setProgress(workDataOf("progress" to current * 100 / size,"Type" to appContext.getString(RequestType.SMS.symbol)))
                }
            }

        }.flowOn(Dispatchers.IO)
        // Collecting here drives the whole flow, so getAllSms returns only after every
        // conversation has been emitted.
        Common.totalSms = conversationFlow.toCollection(ArrayList()) as ArrayList<Massage>
        Log.d(tag,Common.totalSms.toString())
        Common.totalNumOfSMS = "${Common.totalSms.size}"
    }
    /**
     * Reads every contact and then queries that contact's Data rows for a designation, phone
     * numbers and emails, building one JSON object per contact; stores the contact total in
     * Common.totalNumOfContacts and reports progress after each contact.
     */
    suspend fun getContacts(): JsonArray {
        // A null projection, selection and sort order fetch every column of every contact; a null
        // cursor makes the !! below throw, which doWork turns into Result.failure().
        val phones = applicationContext.contentResolver.query(
            ContactsContract.Contacts.CONTENT_URI, null,
            null, null, null
        )
        try {
        // The count is kept as a Double so the percentage below divides without integer
        // truncation.
        var size: Double = phones!!.count.toDouble()
        println("Total Contacts:" + size)
        Common.totalNumOfContacts = "${size.toInt()}"
        var  contacts = JsonArray()
        // With no contacts the loop is skipped and an empty array is returned.
        if (phones!!.count > 0) {
            var sr:Int=0
            while (phones!!.moveToNext()) {
                var contact = JsonObject()
                val id = phones!!.getString(phones!!.getColumnIndex(
                    ContactsContract.Contacts._ID))
                val name = phones!!.getString(phones!!.getColumnIndex(
                    ContactsContract.Contacts.DISPLAY_NAME))
                // Backslashes are doubled before quotes are escaped, so the backslashes added for
                // quotes are not doubled again; O'Neil becomes O\'Neil. NAME is left out when the
                // display name is null.
                if (name != null )contact.addProperty("NAME",name.replace("\\","\\\\").replace("'","\\'").replace("\"","\\\""))

                // One extra query per contact, limited by CONTACT_ID to that contact's Data rows,
                // whose MIMETYPE column tells which kind of detail each row holds.
                val cursor = applicationContext.contentResolver.query(
                    ContactsContract.Data.CONTENT_URI,
                    null,
                    ContactsContract.Data.CONTACT_ID + "=?",
                    arrayOf(id),
                    null
                )
                var mobNoArr = JsonArray();
                var mailArr = JsonArray();

                try {
                if (cursor!!.count > 0) {

                    while (cursor.moveToNext()) {
                        if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)) {
                            val company =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY)) // Company
                            val desig =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE)) // Designation
                            // Only the title is stored, as DESIGNATION and escaped like NAME; a
                            // later organization row for the same contact overwrites it.
                            if (desig != null )contact.addProperty("DESIGNATION",desig.replace("\\","\\\\").replace("'","\\'").replace("\"","\\\""))

                        }
                        else if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)) {
                            val phoneNo =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))//Number
                            // Spaces and dashes are stripped, so 555 12-34 is stored as 5551234;
                            // every number row is kept, duplicates included.
                            if (phoneNo != null )mobNoArr.add(phoneNo.replace(" ","").replace("-",""))
                        }
                        else if (cursor.getString(cursor.getColumnIndex(ContactsContract.Data.MIMETYPE)).equals(ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)) {
                            val email =
                                cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA))//Email
                            // Spaces are removed from each email, and every email row is appended.
                            if (email != null )mailArr.add(email.replace(" ",""))
                        }
                    }

                }
                } finally {
                    // Closing in finally releases each per-contact cursor even when reading a row
                    // throws.
                    cursor?.close()
                }


                // Both arrays are added even when empty, so every contact object has EMAIL_LIST
                // and PHONE_NUMBERS keys.
                contact.add("EMAIL_LIST",mailArr)
                contact.add("PHONE_NUMBERS",mobNoArr)
                contacts.add(contact)
                sr++
                if (sr <= size) {
                    println("Sr. Contacts"+sr)
                    println("Sr.TOtal:" + size)
                    // size is a Double, so sr/size keeps its fraction: contact 1 of 3 gives 33 and
                    // contact 3 of 3 gives 100; sr never exceeds the row count, so every contact
                    // reports.
                    val per=((sr/size)*100).toInt()
                    println("per."+per)
                    Thread.sleep(5)

                    setProgress(workDataOf("progress" to per,"Type" to appContext.getString(RequestType.CONTACTS.symbol)))
                }

            }
        }
        println("MainJsonArray From Contacts List" +contacts)
        return contacts
        } finally {
            // The outer finally closes the contacts cursor on the normal return and on any
            // exception.
            phones?.close()
        }
    }

    /**
     * A request type that matches none of the string resources runs no fetch and still returns
     * success.
     */
    override suspend fun doWork(): Result {
        try {

            println("getting contacts from worker" + Common.selectedCategoryList.size)
            Log.d(tag, Common.currentRequestType)


            if (Common.currentRequestType == appContext.getString(R.string.contacts)) {
                // Resetting to null makes the check below pass, so contacts are read again on
                // every contacts request.
                Common.contactsListJson = null
                if (Common.contactsListJson == null) {
                    val contacts = getContacts()
                    // Common keeps the JSON text of the array, not the JsonArray object.
                    Common.contactsListJson = contacts.toString()
                    println("all contacts List from worker" + Common.contactsListJson)
                }
            } else if (Common.currentRequestType == appContext.getString(R.string.calendar)) {
                // Emptying the shared list first stops results of an earlier run from mixing with
                // this one; the call log, SMS, apps and APK paths do the same.
                if (!Common.totalEvents.isNullOrEmpty()) {
                    Common.totalEvents.clear()
                }
                val data = getAllEvents()
                Log.d(tag, data.toString())
            } else if (Common.currentRequestType == appContext.getString(R.string.callLogs)) {
                if (!Common.totalCallogs.isNullOrEmpty()) {
                    Common.totalCallogs.clear()
                }
                val data = getAllCallogs()
                Log.d(tag, data.toString())
            } else if (Common.currentRequestType == appContext.getString(R.string.sms)) {
                if (!Common.totalSms.isNullOrEmpty()) {
                    Common.totalSms.clear()
                }
                val data = getAllSms()
                Log.d(tag, data.toString())
            } else if (Common.currentRequestType == appContext.getString(R.string.apps)) {
                // runBlocking holds the worker's thread until the app listing finishes.
                runBlocking {
                    val pm: PackageManager = appContext.packageManager
                    val data = getAllApps(pm)
                    Log.d(tag, data.toString())
                }
            } else if (Common.currentRequestType == appContext.getString(R.string.all)) {
                // Fetch every selected category one after another
                runBlocking {
                    // Categories run one after another in this order, and an exception in any of
                    // them skips all later ones through the catch below.
                    if (ActivityMessages.isCategorySelected(
                            RequestType.CONTACTS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        Common.contactsListJson = null
                        if (Common.contactsListJson == null) {
                            println("calling contacts  from worker" + Common.contactsListJson)

                            // Here the Type label is the literal CONTACTS, while getContacts then
                            // reports its progress under the contacts string resource.
                            this@FetchContactsWorkerClass.setProgress(
                                workDataOf(
                                    "progress" to 0,
                                    "Type" to "CONTACTS"
                                )
                            )
                            val contacts = getContacts()
                            Common.contactsListJson = contacts.toString()
                            println("all contacts List from worker" + Common.contactsListJson)

                        }
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.APP,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        val pm: PackageManager = appContext.packageManager
                        val data = getAllApps(pm)
                        Log.d(tag, data.toString())
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.CALLOGS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        if (!Common.totalCallogs.isNullOrEmpty()) {
                            Common.totalCallogs.clear()
                        }

                        // As with contacts, the opening progress uses the literal CALLOGS label.
                        this@FetchContactsWorkerClass.setProgress(
                            workDataOf(
                                "progress" to 0,
                                "Type" to "CALLOGS"
                            )
                        )
                        val data = getAllCallogs()
                        Log.d(tag, data.toString())
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.CALENDAR,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        if (!Common.totalEvents.isNullOrEmpty()) {
                            Common.totalEvents.clear()
                        }
                        val data = getAllEvents()
                        Log.d(tag, data.toString())
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.SMS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        if (Common.totalSms.isNotEmpty()) {
                            Common.totalSms.clear()
                        }
                        val data = getAllSms()
                        Log.d(tag, data.toString())
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.DOCUMENTS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        getAllDocuments()
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.AUDIOS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        getAllAudio()
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.APKS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        getAllApks()
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.ARCHIVES,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        getAllArchives()
                    }

                    if (ActivityMessages.isCategorySelected(
                            RequestType.PHOTOS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        getAllImages()
                    }

                }
            }

            // Success carries no output data; callers read the results from Common.
            return Result.success()
        } catch (exception: Exception) {
            // A failure in a single category fails the whole run.
            return Result.failure()
        }
    }

    /**
     * Builds a FetchContactsWorkerClassGetAllEvents2 around this worker and invokes it, returning
     * whatever that call returns; getAllDocuments and getAllImages below follow the same pattern.
     */
    suspend fun getAllEvents() = FetchContactsWorkerClassGetAllEvents2(this)()

    suspend fun getAllDocuments() = FetchContactsWorkerClassGetAllDocuments2(this)()

    suspend fun getAllImages() = FetchContactsWorkerClassGetAllImages2(this)()

    /**
     * Lists the installed apps into Common.appsLists; each item carries the app's label (its Drive
     * file name), its APK path and its version name.
     */
    suspend fun getAllApps(pm: PackageManager): ArrayList<MenuItemState> {
        setProgress(workDataOf("progress" to 0, "Type" to appContext.getString(c_2.e0(RequestType.APP))))
        if (Common.appsLists.isNotEmpty()) {
            Common.appsLists.clear()
        }
        // Packages without applicationInfo are dropped here, which lets the !! calls below hold.
        val apps = pm.getInstalledPackages(0).filter { it.applicationInfo != null }
        // The total is stored as text before the loop, so it counts every listed package.
        Common.totalNumOfInstalledApps = apps.size.toString()
        var count = 0
        for (info in apps) {
            count++
            val appName = pm.getApplicationLabel(info.applicationInfo!!).toString()
            Common.appsLists.add(
                MenuItemState(
                    name = appName,
                    data = info.applicationInfo!!.sourceDir,
                    type = info.versionName,
                    isFolder = false
                )
            )
            // Progress uses the 1-based count, so 3 of 8 apps reports 37 and the last app reports
            // 100; with no apps the loop never runs and nothing is divided by zero.
            setProgress(
                workDataOf(
                    "progress" to ((count.toDouble() / apps.size.toDouble()) * 100).toInt(),
                    "Type" to appContext.getString(c_2.e0(RequestType.APP))
                )
            )
        }
        Log.d(tag, "Apps Final List :" + Common.appsLists.size)
        // Returns the shared Common.appsLists object itself, so changes by the caller show up in
        // Common.
        return Common.appsLists
    }

    /**
     * Collects every visible APK file under external storage into Common.apkFileLists.
     */
    suspend fun getAllApks(): ArrayList<MenuItemState> {
        setProgress(workDataOf("progress" to 0, "Type" to appContext.getString(c_2.e0(RequestType.APKS))))
        // Scanning starts at the root of external storage.
        val file: File = Environment.getExternalStorageDirectory()
        if (Common.apkFileLists.isNotEmpty()) {
            Common.apkFileLists.clear()
        }
        // The filter tests each yielded file, so hidden directories are still walked and visible
        // APKs inside them are kept; toList gathers all matches first so the total for percentages
        // is known.
        val apkFiles = file.walkTopDown().filter {
            ArchiveFiles.isApkFile(appContext, it.name) && !it.isHidden
        }.toList()
        Common.totalNumOfApk = apkFiles.size.toString()
        var count = 0
        for (f in apkFiles) {
            // count is 1-based, so with 4 files progress goes 25, 50, 75, 100, each update sent
            // before that file's entry is added.
            count++
            setProgress(
                workDataOf(
                    "progress" to ((count.toDouble() / apkFiles.size.toDouble()) * 100).toInt(),
                    "Type" to appContext.getString(c_2.e0(RequestType.APKS))
                )
            )
            // The file path fills name, data and type alike, and isFolder records whether the
            // match is a directory.
            Common.apkFileLists.add(
                MenuItemState(
                    name = f.path,
                    data = f.path,
                    type = f.path,
                    isFolder = f.isDirectory
                )
            )
        }
        // The logged size is the number of entries now held in Common.apkFileLists, which
        // getAllApks then returns itself.
        Log.d(tag, "Apk Final List :" + Common.apkFileLists.size)
        return Common.apkFileLists
    }
}
