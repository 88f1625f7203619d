/*
 * Lists every non-trashed child of one Google Drive folder, page by page, and turns each Drive
 * file into a DriveAppFiles entry. It gets a Drive client from GoogleDriveHelper, runs each list
 * request on the IO dispatcher and follows nextPageToken until none comes back. When the account
 * has to grant access again, the listing stops and the activity starts the consent intent, while
 * any other exception propagates to the caller.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.util.Log

import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.utils.common.common_ads

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.drive.model.FileList

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun readSubDirectoryFiles(
    activity: RestoreListActivity, directoryId: String, directoryName: String
) {
    val driveService = GoogleDriveHelper.getDriveService(activity)
    // With no Drive client, the function returns without listing or logging anything.
    driveService?.let { drive ->

        try {
            val driveAppFiles = ArrayList<DriveAppFiles>()
            var pageToken: String? = null

            // one page per pass, until Drive returns no next page token
            do {
                var result: FileList? = null
                withContext(Dispatchers.IO) {
                    // Only the named fields are requested, so other File properties stay null. The
                    // query keeps direct children of directoryId that are not in the trash.
                    result = drive.files().list()
                        .setFields("files(id, name, size, mimeType, modifiedTime, iconLink, thumbnailLink), nextPageToken")
                        .setQ("\'$directoryId\' in parents and trashed=false")
                        .setPageToken(pageToken)
                        .execute()

                    result?.files?.forEach { filed ->
                        val fileLists = DriveAppFiles()
                        fileLists.modifiedTime = filed.modifiedTime
                        fileLists.id = filed.id
                        fileLists.name = filed.name

                        // A missing size is stored as 0.
                        fileLists.size = filed.size ?: 0
                        fileLists.driveAccount = PreferenceHelper.driveAccount
                        if (filed.mimeType?.startsWith("image/") == true) {

                                // Rewrites a trailing size suffix so thumbnails are requested at
                                // size 250. A link ending in =s220 becomes =s250, and a link
                                // without a trailing =s plus digits is left unchanged.
                                val resizeImageUrl = filed.thumbnailLink.replace("=s\\d+$".toRegex(), "=s" + 250)
                                fileLists.thumbnailLink = resizeImageUrl

                        } else if (filed.mimeType?.endsWith(".apk") == true) {
                            fileLists.thumbnailLink = filed.thumbnailLink
                            fileLists.iconLink = filed.iconLink

                        }
                        driveAppFiles.add(fileLists)
                    }

                    // The first pass runs with a null token, which asks for the first page. A null
                    // token after a page ends the do-while loop.
                    pageToken = result?.nextPageToken
                }


            } while (pageToken != null)
            Log.d("selectedPaths", "size:${common_ads.imagePathsList.size} ")


        } catch (e: UserRecoverableAuthIOException) {
            // the account has to grant access again; the listing stops and the consent screen opens
            activity.startActivity(e.intent)
        }

    }

}
