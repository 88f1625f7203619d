/*
 * Runs as a WorkManager coroutine job that lists Google Drive backup folders and marks local items
 * whose names appear there as already backed up. doWork empties the shared
 * common_ads.restoredList, chooses folders from Common.currentRequestType and
 * Common.selectedCategoryList, and calls allGoogleFiles once per folder. allGoogleFiles pages
 * through a folder's direct children, flattens subfolders through the recursive
 * allGoogleInnerFiles, appends every file to restoredList, then compares that list with local
 * lists in Common and common_ads and sets their isBackedUp flags. Progress goes out under the key
 * "progress" as 0 at the start of each listing and, on most paths, 100 when marking ends.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.content.Context
import android.util.Log

import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker.Result
import androidx.work.WorkerParameters
import androidx.work.workDataOf

import cloud.zalneren.backup.restore.restore.ui.isFolder
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads

import com.bumptech.glide.c_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

import model.RestoreModel

import java.util.concurrent.CancellationException

/**
 * appContext is kept as a property because both listing methods need it for the Drive service,
 * string lookups and folder checks.
 */
class GoogleDriveProcessWorkerClass(private val appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    /**
     * Returns success once every requested folder has been listed. Only a CancellationException
     * becomes failure; any other exception that escapes allGoogleFiles is not caught here.
     */
    override suspend fun doWork(): Result {
        return try {
            println("GoogleDriveProcessWorkerClass called")
            // restoredList is shared state that allGoogleFiles appends to, so it is emptied first;
            // otherwise entries from an earlier run would be counted and matched again.
            if (common_ads.restoredList.isNotEmpty()) {
                common_ads.restoredList.clear()
            }
            // In ALL mode each selected category's folder is listed in turn into the same
            // restoredList, so later calls also see the files of earlier categories.
            if (Common.currentRequestType == appContext.getString(c_2.e0(RequestType.ALL))) {
                // runBlocking makes each category listing finish before the next starts, and
                // doWork reaches its return only after all of them.
                runBlocking {
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.DOCUMENTS)))) {
                        println("going to check docsss")
                        // The result of findFolderId is used by allGoogleFiles as the parent id in
                        // its Drive query.
                        allGoogleFiles(appContext.findFolderId(
                            appContext.getString(c_2.e0(RequestType.DOCUMENTS))))
                        println("restList:${common_ads.restoredList.size}")
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.AUDIOS)))) {
                        allGoogleFiles(appContext.findFolderId(
                            appContext.getString(c_2.e0(RequestType.AUDIOS))))
                        println("restList:${common_ads.restoredList.size}")
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.APKS)))) {
                        allGoogleFiles(appContext.findFolderId(
                            appContext.getString(c_2.e0(RequestType.APKS))))
                        println("restList:${common_ads.restoredList.size}")
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.APP)))) {
                        allGoogleFiles(appContext.findFolderId(
                            appContext.getString(c_2.e0(RequestType.APP))))
                        println("restList:${common_ads.restoredList.size}")
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.ARCHIVES)))) {
                        allGoogleFiles(appContext.findFolderId(
                            appContext.getString(c_2.e0(RequestType.ARCHIVES))))
                        println("restList:${common_ads.restoredList.size}")
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.PHOTOS)))) {
                        // photos are not restored from here
                    }
                }
            } else {
                // Any other request type is one folder, looked up from the request type string
                // itself.
                val folderExist =
                    appContext.findFolderId(Common.currentRequestType)
                allGoogleFiles(folderExist)
                println("restList:${common_ads.restoredList.size}")
            }
            return Result.success()
        } catch (e: CancellationException) {
            println(e.message)
            Result.failure()
        }
    }

    /**
     * Appends one folder's files to restoredList, then updates backed-up flags according to
     * Common.currentRequestType. Exceptions other than the auth one caught at the end propagate to
     * doWork.
     */
    private suspend fun allGoogleFiles(currentFolder: String) {
        withContext(Dispatchers.IO) {
            Log.d("gDrive", "$currentFolder all google ")
            // With no Drive service it returns at once, before the list or progress is touched.
            val service = appContext.getDriveService() ?: return@withContext
            try {
                Log.d("gDrive", "$currentFolder to get")
                // Progress is reset to 0 on every call, so in ALL mode it drops back to 0 for each
                // category.
                setProgress(workDataOf("progress" to 0))
                var pagetoken: String? = null

                // a failed page stops the listing and its error is passed on
                do {
                    try {
                        // Asks Drive for direct children of currentFolder that are not in the
                        // trash, with the response limited to the named fields; nextPageToken must
                        // be among them for paging to work.
                        val returnresponse =
                            service.files().list()
                                .setQ("'" + currentFolder + "'" + " in parents and trashed = false")
                                .setSpaces("drive")
                                .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
                                .setPageToken(pagetoken)
                                .execute()

                        // Each entry is either expanded, when isFolder reports its mimeType as a
                        // folder, or added directly as a RestoreModel of its name and id.
                        for (file in returnresponse.files) {
                            if (isFolder(appContext, file.mimeType)) {
                                val innerFiles = allGoogleInnerFiles(file.id, null)
                                Log.d("innerFilesListSize", innerFiles.size.toString())
                                // Subfolders are read from a null page token, and every page of
                                // each subfolder's listing is collected.
                                for (restoreModel in innerFiles as ArrayList<RestoreModel>) {
                                    common_ads.restoredList.add(restoreModel)
                                }
                            } else {
                                Log.d("filesRestore", file.name + "," + file.id)
                                common_ads.restoredList.add(RestoreModel(file.name, file.id))
                            }

                        }
                        // A null token means the last page was read and ends the loop; a folder
                        // spread over three pages takes three requests.
                        pagetoken = returnresponse.nextPageToken
                    } catch (e: Exception) {
                        println(e.message)
                        throw e
                    }
                } while (pagetoken != null)

                // The check counts the whole shared list, which in ALL mode includes files from
                // earlier categories. With no entries the result is always 100, since 1/1*100
                // = 100. It returns before any local item is marked as backed up.
                if (common_ads.restoredList.size < 1) {
                    val count = 1
                    setProgress(workDataOf("progress" to 0))
                    if (common_ads.restoredList.size == 0) {
                        Log.d("googleFiles", common_ads.restoredList.size.toString())
                        val countValue = count.toDouble()
                        Log.d("googleFiles", countValue.toString())
                        val progress = (countValue / 1.0 * 100.0).toInt()
                        Log.d("googleFiles", progress.toString())
                        setProgress(workDataOf("progress" to progress))
                    } else {
                        setProgress(workDataOf("progress" to
                                (count.toDouble() / common_ads.restoredList.size * 100.0).toInt()))
                    }
                    return@withContext
                }

                // Marking depends on the request type read again from Common. Each test is a
                // substring check, so a remote name "old_song.mp3" also marks a local file whose
                // split name is "song.mp3".
                val currentRequestType = Common.currentRequestType
                // In ALL mode this block runs after each category's listing, so the audio, apk and
                // app lists are checked again against the growing list each time; flags are only
                // set to true here, never cleared.
                if (currentRequestType == appContext.getString(c_2.e0(RequestType.ALL))) {
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.AUDIOS)))) {
                        for (item in Common.audFileLists) {
                            // The second element of splitFilePath's pair is the name compared; the
                            // !! throws if it returns null, and that exception leaves
                            // allGoogleFiles.
                            val fileName = appContext.splitFilePath(item.path.toString())!!.second
                            if (common_ads.restoredList.any { it.name.contains(fileName.toString()) }) {
                                Log.d("Aud", "matched")
                                item.isBackedUp = true
                            }
                        }
                        Log.d("Aud", Common.audFileLists.filter { it.isBackedUp }.size.toString())
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.APKS)))) {
                        Log.d("Apk", Common.apkFileLists.size.toString())
                        for (item in Common.apkFileLists) {
                            val fileName = appContext.splitFilePath(item.path.toString())!!.second
                            if (common_ads.restoredList.any { it.name.contains(fileName.toString()) }) {
                                Log.d("Apk", "matched")
                                item.isBackedUp = true
                            }
                        }
                        Log.d("Apk", Common.apkFileLists.filter { it.isBackedUp }.size.toString())
                    }
                    if (Common.selectedCategoryList.contains(appContext.getString(c_2.e0(RequestType.APP)))) {
                        Log.d("App", common_ads.restoredList.size.toString())
                        Log.d("App", Common.appsLists.size.toString())
                        // Apps are matched by their name field instead of a file path.
                        for (item in Common.appsLists) {
                            val appName = item.name.toString()
                            if (common_ads.restoredList.any {
                                    Log.d("App", it.name + "/" + appName)
                                    it.name.contains(appName)
                                }) {
                                Log.d("App", "matched")
                                item.isBackedUp = true
                            }
                        }
                        Log.d("App", "backuped" + Common.appsLists.filter { it.isBackedUp }.size)
                    }
                    setProgress(workDataOf("progress" to 100))
                    return@withContext
                }
                // App-only requests use the same name test as ALL mode and then report 100.
                if (currentRequestType == appContext.getString(c_2.e0(RequestType.APP))) {
                    Log.d("App", common_ads.restoredList.size.toString())
                    Log.d("App", Common.appsLists.size.toString())
                    for (item in Common.appsLists) {
                        val appName = item.name.toString()
                        if (common_ads.restoredList.any {
                                Log.d("App", it.name + "/" + appName)
                                it.name.contains(appName)
                            }) {
                            Log.d("App", "matched")
                            item.isBackedUp = true
                        }
                    }
                    Log.d("App", "backuped" + Common.appsLists.filter { it.isBackedUp }.size)
                    setProgress(workDataOf("progress" to 100))
                    return@withContext
                }
                // Documents and archives return without marking anything and without a final
                // update, so progress stays at the 0 set before listing.
                if (currentRequestType == appContext.getString(c_2.e0(RequestType.DOCUMENTS))) {
                    return@withContext
                }
                if (currentRequestType == appContext.getString(c_2.e0(RequestType.ARCHIVES))) {
                    return@withContext
                }
                // Every remaining request type marks entries of common_ads.allImagePathsList whose
                // split file name occurs inside a restored name.
                for (item in common_ads.allImagePathsList) {
                    val fileName = appContext.splitFilePath(item.path.toString())!!.second
                    if (common_ads.restoredList.any { it.name.contains(fileName) }) {
                        if (Common.currentRequestType != appContext.getString(c_2.e0(RequestType.DOCUMENTS))
                            && Common.currentRequestType != appContext.getString(c_2.e0(RequestType.ARCHIVES))) {
                            item.isBackedUp = true
                            Log.d("Img", "matched: AlreadyBackup: " + item.isBackedUp)
                        } else {
                            item.isBackedUp = false
                        }
                    }
                }
                setProgress(workDataOf("progress" to 100))
            } catch (userRecoverableException: UserRecoverableAuthIOException) {
                return@withContext
            }
        }

    }

    /**
     * Flattens the whole subtree under currentFolder into plain files, and recursion depth follows
     * folder nesting. On any error that page of the folder and everything below it yield an empty list.
     */
    private suspend fun allGoogleInnerFiles(currentFolder: String, pageToken: String?): List<RestoreModel> =
        withContext(Dispatchers.IO) {
            try {
                Log.d("gDrive", "$currentFolder to get Inner")
                try {
                    // A null service makes !! throw here; the catch below turns that into an empty
                    // list for this folder.
                    val service = appContext.getDriveService()!!
                    val returnresponse =
                        service.files().list()
                            .setQ("'" + currentFolder + "'" + " in parents and trashed = false")
                            .setSpaces("drive")
                            .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
                            .setPageToken(pageToken)
                            .execute()
                    val innerList = ArrayList<RestoreModel>()
                    for (file in returnresponse.files) {
                        Log.d("filesRestoreInner", file.name + "," + file.id)
                        if (isFolder(appContext, file.mimeType)) {
                            // Nested folders start from a null token, and their flattened files
                            // are added in the position the folder held in the listing.
                            innerList.addAll(allGoogleInnerFiles(file.id, null))
                        } else {
                            Log.d("filesRestore", file.name + "," + file.id)
                            innerList.add(RestoreModel(file.name, file.id))
                        }
                    }
                    // Further pages of the same folder come from recursing with the next token, so
                    // a folder with three pages takes three nested calls, and each page's files
                    // follow those of the page before.
                    if (returnresponse.nextPageToken != null) {
                        innerList.addAll(allGoogleInnerFiles(currentFolder, returnresponse.nextPageToken))
                    }
                    innerList
                } catch (e: Exception) {
                    println(e.message)
                    emptyList()
                }
            } catch (userRecoverableException: UserRecoverableAuthIOException) {
                emptyList()
            }
        }
}
