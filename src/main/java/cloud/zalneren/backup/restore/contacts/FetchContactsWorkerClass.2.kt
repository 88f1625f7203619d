package cloud.zalneren.backup.restore.contacts

import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import helpers.ActivityMessages
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import kotlinx.coroutines.runBlocking

/**
 * Reads its input from the shared Common object and writes its results back there, so callers must
 * set Common.currentRequestType and Common.selectedCategoryList before enqueueing this worker.
 */
class FetchContactsWorkerClass(
    private val appContext: Context,
    params: WorkerParameters
) : CoroutineWorker(appContext, params) {
    private val tag = FetchContactsWorkerClass::class.java.simpleName

    override suspend fun doWork(): Result {
        try {

            println("getting contacts from worker" + Common.selectedCategoryList.size)
            Log.d(tag, Common.currentRequestType)


            // The request type is matched against string resource text. A value that matches none
            // of these branches fetches nothing and still ends in success.
            if (Common.currentRequestType == appContext.getString(R.string.contacts)) {
                Common.contactsListJson = null
                if (Common.contactsListJson == null) {
                    val contacts = getContacts()
                    // The contacts result is kept as its string form in Common.contactsListJson,
                    // not as the object getContacts returned.
                    Common.contactsListJson = contacts.toString()
                    println("all contacts List from worker" + Common.contactsListJson)
                }
            } else if (Common.currentRequestType == appContext.getString(R.string.calendar)) {
                // The shared list is emptied first so this run does not add to events left from an
                // earlier run.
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
                // Only the "all" and "apps" branches run inside runBlocking. The other branches
                // call their fetch functions directly.
                runBlocking {
                    val pm: PackageManager = appContext.packageManager
                    val data = getAllApps(pm)
                    Log.d(tag, data.toString())
                }
            } else if (Common.currentRequestType == appContext.getString(R.string.all)) {
                // Fetch every selected category one after another
                runBlocking {
                    // Categories run one after another in a fixed order: contacts, apps, call
                    // logs, calendar, SMS, documents, audio, APKs, archives, photos. Each runs
                    // only if it is selected in Common.selectedCategoryList.
                    if (ActivityMessages.isCategorySelected(
                            RequestType.CONTACTS,
                            appContext,
                            Common.selectedCategoryList
                        )
                    ) {
                        Common.contactsListJson = null
                        if (Common.contactsListJson == null) {
                            println("calling contacts  from worker" + Common.contactsListJson)

                            // Reports progress 0 with the category name before the fetch, so
                            // observers can tell which category is loading. Only contacts and call
                            // logs report progress here.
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
                        // Emptied before fetching, as in the single call log branch, so entries
                        // from an earlier run are not kept.
                        if (!Common.totalCallogs.isNullOrEmpty()) {
                            Common.totalCallogs.clear()
                        }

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

            // Success does not mean any category was fetched. An empty selection or an unmatched
            // request type also ends here.
            return Result.success()
        } catch (exception: Exception) {
            // Any exception from any category ends the whole run as a failure. Results already
            // written to Common by earlier categories are not undone.
            return Result.failure()
        }
    }
}
