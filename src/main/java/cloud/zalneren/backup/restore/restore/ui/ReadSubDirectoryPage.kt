/*
 * Reads one page of a Drive folder's children into caller-owned holders. It adds one MenuItemState
 * per item to the shared common_ads.imagePathsList, appends the raw files to files and moves
 * pageToken on, so repeated calls walk the folder page by page.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.api.services.drive.Drive
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import kotlin.jvm.internal.Ref

suspend fun readSubDirectoryPage(
    result: Ref.ObjectRef<FileList>,
    googleDriveService: Drive,
    directoryId: String,
    pageToken: Ref.ObjectRef<String>,
    activity: RestoreListActivity,
    directoryName: String,
    files: MutableList<File>
) {
    val fileName: String
    try {
        // Matches every item not in the trash whose parent is directoryId, folders included; only the
        // listed fields are filled in.
        result.element = googleDriveService.files()
            .list()
            .setQ("'$directoryId' in parents and trashed = false")
            .setSpaces("drive")
            .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
            .setPageToken(pageToken.element)
            .execute()
        Log.d(
            "selectedPaths",
            "size before:" + common_ads.imagePathsList.size + " "
        )
        // Each item gets the parent directoryId and false as its last value, whether it is a
        // folder or a file.
        for (file in result.element.files) {
            System.out.printf(
                "Found file: %s (%s)\n",
                file.name,
                file.description
            )
            val fileMimeType: String = file.mimeType
            println("is folder directory :${isFolder(activity,fileMimeType)}")
            val selectedDataItem = MenuItemState(
                file.name, file.id.toString(), directoryId, false
            )
            common_ads.imagePathsList.add(selectedDataItem)
        }
        // The folder name is recorded only when this page returned at least one item.
        if (result.element.files.isNotEmpty()) ImageFileUtils.addSelectedRestoreFolder(
            activity,
            directoryName
        )
        Log.d(
            "selectedPaths",
            "size after:" + common_ads.imagePathsList.size + " "
        )
        files.addAll(result.element.files)
        // On the last page Drive sends no nextPageToken, so element becomes null.
        pageToken.element = result.element.nextPageToken
    } catch(e: Exception) {
        fileName = e.message.toString()
        println(fileName)
    }
}
