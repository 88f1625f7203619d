/*
 * Builds the restore list for one Drive folder. listFolderItems pages through the folder's direct
 * children and turns each one into a FileListModel whose fields depend on which request type is
 * stored in Common.currentRequestType. isFolder marks children by their MIME type. For the APKS,
 * ARCHIVES, DOCUMENTS and fallback types, isFolderEmpty sends one more query per child so that
 * empty ones are left out. Common.currentRequestType must be set before the call, because it is
 * read again for each child.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Context
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2
import com.google.api.services.drive.model.FileList

/**
 * Lists the direct children of one Drive folder and maps each to a FileListModel, shaped by
 * Common.currentRequestType. Every page of the query is read. Any exception ends the loop
 * and the list built so far is returned, with no error reported. Such exceptions include a null
 * Drive service, a missing "size", or a non-numeric "numbers".
 */
fun listFolderItems(activity: Context, folderId: String): ArrayList<FileListModel> {
    // The list is filled in place and returned even when an exception cuts the listing short, so
    // callers can receive a partial list.
    val folderModelList = java.util.ArrayList<FileListModel>()
    println("folders to get:$folderId")
    try {

        // Initialize the Google Drive service
        val service = GoogleDriveHelper.getDriveService(activity)!!

// List files in the folder
        val files = ArrayList<com.google.api.services.drive.model.File>()
        // A null token asks for the first page, and each response's nextPageToken fetches the next
        // one; the loop ends when Drive returns no token.
        var pageToken: String? = null
        do {
            // The query matches only direct children that are not in the trash, so nested folders
            // are not walked. The fields mask must include appProperties and mimeType, because the
            // mapping below reads both.
            val result: FileList = service.files().list()
                .setQ("'$folderId' in parents and trashed = false")
                .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
                .setPageToken(pageToken)
                .execute()
            // All pages are gathered before any mapping, so a failure on any page leaves the model
            // list empty.
            files.addAll(result.files)
            pageToken = result.nextPageToken
        } while (pageToken != null)


        System.out.println("all folders is empty :" + files.isEmpty())
        // Each branch compares the stored type with the string that getString returns for one
        // RequestType. The first match picks the mapping, and each child yields at most one model.
        for (file in files) {
            // App backups put "version" in the fifth argument. A missing version key becomes the
            // text "null", because Kotlin's toString on a null value gives that, while a missing
            // "size" throws and ends the listing.
            if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.APP))) {
                println(file["appProperties"])
                // file["appProperties"] reads the raw JSON field, which is null when the backup
                // wrote no metadata. In that case the fallback model puts the file id in the fifth
                // argument and 0 for the size and counts.
                if (file["appProperties"] != null) {
                    println(file.appProperties["version"])
                    println(file.appProperties["size"])
                    println(file.appProperties["backupDate"])
                    // Arguments by position: name, id, folder flag, false, version, false, size,
                    // 0, 0. Example: a "size" of "52428" becomes 52428L in the seventh place.
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.appProperties["version"].toString(),
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            0
                        )
                    )
                    System.out.println("size:" + folderModelList.size)
                } else {
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.CONTACTS))) {
                // Contacts, call logs, calendar and SMS share one mapping: "backupDate" goes in
                // the fifth argument, "size" in the seventh and "numbers" in the ninth.
                if (file["appProperties"] != null) {
                    println(file.appProperties["numbers"])
                    System.out.println(file.appProperties["size"])
                    System.out.println(file.appProperties["backupDate"])
                    System.out.println(file["appProperties"])
                    // "numbers" goes through toString().toInt(), so "120" becomes 120. An absent
                    // key becomes the text "null", which throws NumberFormatException and stops
                    // the whole listing, as does an empty value.
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.appProperties["backupDate"].toString(),
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            file.appProperties["numbers"].toString().toInt()
                        )
                    )
                    System.out.println("size:" + folderModelList.size)
                } else {
                    // Without metadata the child is still listed, with its id in place of the date
                    // and every size and count set to 0.
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.CALLOGS))) {
                // This is the same mapping as the contacts branch, repeated for this type.
                if (file["appProperties"] != null) {
                    println(file.appProperties["numbers"])
                    System.out.println(file.appProperties["size"])
                    System.out.println(file.appProperties["backupDate"])
                    System.out.println(file["appProperties"])
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.appProperties["backupDate"].toString(),
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            file.appProperties["numbers"].toString().toInt()
                        )
                    )
                    System.out.println("size:" + folderModelList.size)
                } else {
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.CALENDAR))) {
                // This is the same mapping as the contacts branch, repeated for this type.
                if (file["appProperties"] != null) {
                    println(file.appProperties["numbers"])
                    System.out.println(file.appProperties["size"])
                    System.out.println(file.appProperties["backupDate"])
                    System.out.println(file["appProperties"])
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.appProperties["backupDate"].toString(),
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            file.appProperties["numbers"].toString().toInt()
                        )
                    )
                    System.out.println("size:" + folderModelList.size)
                } else {
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.SMS))) {
                // This is the same mapping as the contacts branch, repeated for this type.
                if (file["appProperties"] != null) {
                    println(file.appProperties["numbers"])
                    System.out.println(file.appProperties["size"])
                    System.out.println(file.appProperties["backupDate"])
                    System.out.println(file["appProperties"])
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.appProperties["backupDate"].toString(),
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            file.appProperties["numbers"].toString().toInt()
                        )
                    )
                    System.out.println("size:" + folderModelList.size)
                } else {
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.APKS))
            ) {
               // isFolderEmpty costs one more Drive request per child. A child with no children
               // outside the trash is skipped. A failed check returns false, so that child is
               // still listed.
               if(!isFolderEmpty(activity,file.id)) {

                   if (file["appProperties"] != null) {
                       println(file.appProperties["numbers"])
                       System.out.println(file.appProperties["size"])
                       System.out.println(file.appProperties["backupDate"])
                       System.out.println(file["appProperties"])
                       // Unlike the count-carrying types, the ninth argument stays 0 here; only
                       // "backupDate" and "size" are taken from the metadata.
                       folderModelList.add(
                           FileListModel(
                               file.name,
                               file.id,
                               isFolder(activity, file.mimeType),
                               false,
                               file.appProperties["backupDate"].toString(),
                               false,
                               file.appProperties["size"]!!.toLong(),
                               0,
                               0
                           )
                       )
                       System.out.println("size:" + folderModelList.size)
                   } else {
                       folderModelList.add(
                           FileListModel(
                               file.name,
                               file.id,
                               isFolder(activity, file.mimeType),
                               false,
                               file.id,
                               false,
                               0,
                               0,
                               0
                           )
                       )
                   }
               }

            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.ARCHIVES))) {
                // This uses the same empty-child filter and the same mapping as the APKS branch.
                if(!isFolderEmpty(activity,file.id)) {

                    if (file["appProperties"] != null) {
                        println(file.appProperties["numbers"])
                        System.out.println(file.appProperties["size"])
                        System.out.println(file.appProperties["backupDate"])
                        System.out.println(file["appProperties"])
                        folderModelList.add(
                            FileListModel(
                                file.name,
                                file.id,
                                isFolder(activity, file.mimeType),
                                false,
                                file.appProperties["backupDate"].toString(),
                                false,
                                file.appProperties["size"]!!.toLong(),
                                0,
                                0
                            )
                        )
                        System.out.println("size:" + folderModelList.size)
                    } else {
                        folderModelList.add(
                            FileListModel(
                                file.name,
                                file.id,
                                isFolder(activity, file.mimeType),
                                false,
                                file.id,
                                false,
                                0,
                                0,
                                0
                            )
                        )
                    }
                }
            } else if (Common.currentRequestType == activity.getString(c_2.e0(RequestType.DOCUMENTS))) {
                // This uses the same empty-child filter and the same mapping as the APKS branch.
                if(!isFolderEmpty(activity,file.id)) {

                    if (file["appProperties"] != null) {
                        println(file.appProperties["numbers"])
                        System.out.println(file.appProperties["size"])
                        System.out.println(file.appProperties["backupDate"])
                        System.out.println(file["appProperties"])
                        folderModelList.add(
                            FileListModel(
                                file.name,
                                file.id,
                                isFolder(activity, file.mimeType),
                                false,
                                file.appProperties["backupDate"].toString(),
                                false,
                                file.appProperties["size"]!!.toLong(),
                                0,
                                0
                            )
                        )
                        System.out.println("size:" + folderModelList.size)
                    } else {
                        folderModelList.add(
                            FileListModel(
                                file.name,
                                file.id,
                                isFolder(activity, file.mimeType),
                                false,
                                file.id,
                                false,
                                0,
                                0,
                                0
                            )
                        )
                    }
                }
            } else {
                // This branch is reached when the stored type equals none of the strings checked
                // above, and it also drops empty children.
                if(!isFolderEmpty(activity,file.id)) {


                // Here "numbers" is read with !!, so a file with metadata but no "numbers" stops
                // the listing. The empty "numbers" the backup writes for single files counts as 0.
                if (file["appProperties"] != null) {
                    println(file.appProperties["numbers"])
                    System.out.println(file.appProperties["size"])
                    System.out.println(file.appProperties["backupDate"])
                    System.out.println(file["appProperties"])
                    // Here the fifth argument is the file id even when metadata exists, so
                    // "backupDate" is printed but not stored.
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            file.appProperties["size"]!!.toLong(),
                            0,
                            file.appProperties["numbers"]!!.toIntOrNull() ?: 0
                        )
                    )
                } else {
                    folderModelList.add(
                        FileListModel(
                            file.name,
                            file.id,
                            isFolder(activity, file.mimeType),
                            false,
                            file.id,
                            false,
                            0,
                            0,
                            0
                        )
                    )
                }
            }}}
    } catch (e: Exception) {

    }
    // The caller gets a new ArrayList on every call, and each call repeats all of its Drive
    // requests, since nothing is cached between calls.
    return folderModelList
}

/**
 * This is true only when the MIME type equals the one Drive uses for folders; every other type
 * gives false.
 */
fun isFolder(context: Context, mimeType: String): Boolean {
    return mimeType == "application/vnd.google-apps.folder"
}

/**
 * Reports whether a Drive item has no children outside the trash, using the same query as
 * listFolderItems.
 */
fun isFolderEmpty(activity: Context, folderId: String?): Boolean {
    // Any failure, including a null service, yields false, so listFolderItems treats the item as
    // non-empty and keeps it.
    return try {
        // Initialize the Google Drive service
        val service = GoogleDriveHelper.getDriveService(activity)!!

        // List files in the folder
        val result: FileList = service.files().list()
            .setQ("'$folderId' in parents and trashed = false")
            .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
            .execute()
        // Only the first page is requested, and nothing sets a page token.
        val files = result.files
        // An empty first page gives true. For example, a folder holding only one trashed file
        // gives true, because the query excludes trashed items.
        files.isEmpty()
    } catch (e: Exception) {
        false
    }
}
