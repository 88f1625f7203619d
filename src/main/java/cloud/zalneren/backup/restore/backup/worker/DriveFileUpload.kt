/*
 * Uploads one local file to Google Drive as a single backup item and returns Drive's response.
 * run() first sets the Drive file name and a map of app properties, chosen by the global
 * Common.currentRequestType, or by Common.currentProcessType when the request is the "all" type.
 * For archives and documents it also collects the Drive ids of restored entries that have the same
 * file name. It then resolves one parent folder through GoogleDriveHelper, picks a MIME type from
 * the extension and sends the content through the worker's uploader, which reports progress to an
 * UploadProgressListener. Only after the upload returns are the collected ids deleted, so a failed
 * upload leaves the old copies in place.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.archives.ArchiveFiles
import cloud.zalneren.backup.restore.base.ui.audio.isAudioFileName
import cloud.zalneren.backup.restore.base.ui.audio.isOpusFileName
import cloud.zalneren.backup.restore.base.ui.documents.DocumentFileScanner
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import helpers.ActivityMessages
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.client.http.FileContent
import com.google.api.services.drive.Drive
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import kotlin.jvm.internal.Ref

/**
 * Holds everything one upload needs: the local file, the worker whose context, uploader field and
 * currentTimestamp() are used, the app version and name (read only for apps), the folder path
 * handed to GoogleDriveHelper, the Drive client that sends the create request, and a shared
 * boolean flag handed on to the progress listener.
 */
class DriveFileUpload(
    private val file: File,
    private val worker: GoogleDriveBackupWorkerClass,
    private val appVersion: String?,
    private val appNam: String?,
    private val directoryPath: String?,
   private val googleDriveService: Drive,
      private val uploadStatus: Ref.BooleanRef

    ) {


    /**
     * Blocks until the upload finishes and returns the Drive response. Any failure from execute()
     * goes to the caller, and no earlier copy has been deleted by then.
     */
    fun run(): com.google.api.services.drive.model.File {
        // Local-side metadata: its name is always the local file name, and it is the object handed
        // to the progress listener, not the one sent to Drive.
        val fileMetadata = com.google.api.services.drive.model.File()
        fileMetadata.setName(file.name)

        // The metadata actually sent in the create request; its name is set per type below and may
        // differ from the local name.
        val driveFileMetadata = com.google.api.services.drive.model.File()
        // Drive ids of earlier copies that match by name; they are filled only in the archive and
        // document branches and are used only after a successful upload.
        val staleDriveIds = mutableListOf<String?>()

        // The first matching branch wins, and each condition compares against a localized string
        // resource, so Common.currentRequestType must hold exactly the text getString returns for
        // that resource.
        when {

            Common.currentRequestType == worker.context.getString(R.string.contacts)-> {

                // The Drive name is the worker's timestamp plus a fixed extension; the local file
                // name is not used for this type.
                driveFileMetadata.setName(worker.currentTimestamp() + ".contact")
                val properties = HashMap<String, String>()
                // The size is the byte length from File.length(), which is 0 if the file does not
                // exist when this runs.
                properties["size"] = file.length().toString()
                // The item count is read from shared state, so it must be set before run() is
                // called.
                properties["numbers"] = Common.totalNumOfContacts.toString()
                // The pattern is day, month, two-digit year, hour and minute, joined by colons and
                // a space, in the device's default locale and time zone.
                properties["backupDate"] =
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                fileMetadata.setAppProperties(properties)
                // Drive receives the same properties, read back from the local metadata, so the
                // listener and the uploaded file see the same values.
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)
            }
            // Same layout as contacts, but the count is the size of the shared event list.
            Common.currentRequestType == worker.context.getString(R.string.calendar)-> {

                driveFileMetadata.setName(worker.currentTimestamp() + ".cal")
                val properties = HashMap<String, String>()
                properties["size"] = file.length().toString()
                properties["numbers"] = Common.totalEvents.size.toString()
                properties["backupDate"] =
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                fileMetadata.setAppProperties(properties)
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)
            }

            Common.currentRequestType == worker.context.getString(R.string.callLogs)-> {

                // Call logs get the ".log" extension and their count from
                // Common.totalNumOfCallogs.
                driveFileMetadata.setName(worker.currentTimestamp() + ".log")
                val properties = HashMap<String, String>()
                properties["size"] = file.length().toString()
                properties["numbers"] = Common.totalNumOfCallogs.toString()
                properties["backupDate"] =
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                fileMetadata.setAppProperties(properties)
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)
            }

            Common.currentRequestType == worker.context.getString(R.string.sms)-> {

                // Messages get the ".sms" extension and their count from Common.totalNumOfSMS.
                driveFileMetadata.setName(worker.currentTimestamp() + ".sms")
                val properties = HashMap<String, String>()
                properties["size"] = file.length().toString()
                properties["numbers"] = Common.totalNumOfSMS.toString()
                properties["backupDate"] =
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                fileMetadata.setAppProperties(properties)
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)
            }

            // Apps store a "version" property instead of "numbers"; a null appVersion is stored as
            // the text "null".
            Common.currentRequestType == worker.context.getString(R.string.apps) -> {
                val properties = HashMap<String, String>()
                properties["size"] = file.length().toString()
                properties["version"] = appVersion.toString()
                properties["backupDate"] =
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                // The name is the formatted date, a comma and the app name, for example the backup
                // time followed by ",Maps" for an app named Maps.
                driveFileMetadata.setName(
                    SimpleDateFormat("dd:MM:yy HH:mm").format(Date()) + "," + appNam)
                fileMetadata.setAppProperties(properties)
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)
            }
            // For the combined request, the type of the item being processed decides the name and
            // properties, using the same per-type rules as the standalone branches above.
            Common.currentRequestType == worker.context.getString(R.string.all) -> {
                when {

                    Common.currentProcessType == worker.context.getString(R.string.contacts)-> {

                        driveFileMetadata.setName(worker.currentTimestamp() + ".contact")
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = Common.totalNumOfContacts.toString()
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }
                    Common.currentProcessType == worker.context.getString(R.string.calendar)-> {

                        driveFileMetadata.setName(worker.currentTimestamp() + ".cal")
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = Common.totalEvents.size.toString()
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }

                    Common.currentProcessType == worker.context.getString(R.string.callLogs)-> {

                        driveFileMetadata.setName(worker.currentTimestamp() + ".log")
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = Common.totalNumOfCallogs.toString()
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }

                    Common.currentProcessType == worker.context.getString(R.string.sms)-> {

                        driveFileMetadata.setName(worker.currentTimestamp() + ".sms")
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = Common.totalNumOfSMS.toString()
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }

                    // Within the combined request an app is named by appNam alone, with no date
                    // prefix.
                    Common.currentProcessType == worker.context.getString(R.string.apps) -> {
                        if (Common.currentProcessType == worker.context.getString(R.string.apps)) {

                            driveFileMetadata.setName(appNam)

                            val properties = HashMap<String, String>()
                            properties["size"] = file.length().toString()
                            properties["version"] = appVersion.toString()
                            properties["backupDate"] =
                                SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                            fileMetadata.setAppProperties(properties)
                            driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                        }
                    }

                    // APKs keep the local file name on Drive and record no item count.
                    Common.currentProcessType == worker.context.getString(R.string.apks) -> {

                        driveFileMetadata.setName(fileMetadata.name)
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = ""
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }

                    // Audio files are handled the same way as APKs: local name, no count.
                    Common.currentProcessType == worker.context.getString(R.string.audios) -> {

                        driveFileMetadata.setName(fileMetadata.name)
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = ""
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }

                    else -> {

                        // Remove earlier copies of this archive or document from Drive after uploading it again
                        if (ActivityMessages.isRequestType(RequestType.ARCHIVES, worker.context, Common.currentProcessType)) {

                            // Every restored entry whose fileName equals this file's name is
                            // deleted from Drive once the upload succeeds, so the new upload takes
                            // the place of the old copy. The match is on the bare name only, not on
                            // the folder. A null restoredList deletes nothing. Each delete failure
                            // is printed and ignored.
                            common_ads.restoredList?.let {
                                for (item in it){
                                    if (item.fileName.toString() == file.name.toString()) {
                                        try {
                                            Log.d(
                                                "arch",
                                                "${item.fileName}matched:   ${file.name} ${item.driveId}"
                                            )
                                            // The Drive id is kept and deleted after the upload.
                                            staleDriveIds.add(item.driveId)
                                        } catch (e: Exception) {
                                            System.out.println(e.message)
                                        }
                                    }
                                }
                            }

                        } else if (ActivityMessages.isRequestType(RequestType.DOCUMENTS, worker.context, Common.currentProcessType)){

                            // The document case mirrors the archive case above: entries with the
                            // same bare name are queued for deletion after the upload, and a null
                            // restoredList queues nothing.
                            common_ads.restoredList?.let {

                                for (item in it){

                                    // Both sides go through toString(), so the comparison is on
                                    // plain text, case-sensitive and exact.
                                    if (item.fileName.toString() == file.name.toString()) {
                                        try {
                                            Log.d(
                                                "doc",
                                                "${item.fileName}matched:   ${file.name} ${item.driveId}"
                                            )
                                            staleDriveIds.add(item.driveId)
                                        } catch (e: Exception) {
                                            System.out.println(e.message)
                                        }
                                    }

                                }

                            }
                        }

                        // All other process types, including archives and documents, keep the
                        // local file name.
                        driveFileMetadata.setName(fileMetadata.name)
                        val properties = HashMap<String, String>()
                        properties["size"] = file.length().toString()
                        properties["numbers"] = ""
                        properties["backupDate"] =
                            SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                        fileMetadata.setAppProperties(properties)
                        driveFileMetadata.setAppProperties(fileMetadata.appProperties)
                    }
                }
            }
            else -> {


                // Types outside the fixed list reach this branch; only archives and documents,
                // matched against the request type rather than the process type, queue earlier
                // copies for deletion.
                when {
                    ActivityMessages.isRequestType(RequestType.ARCHIVES, worker.context, Common.currentRequestType) -> {

                        // Each restored entry whose name equals the local file name adds its Drive
                        // id; duplicates in the list add the same id more than once.
                        common_ads.restoredList?.let {

                            for (item in it){
                                if (item.fileName.toString() == file.name.toString()) {
                                    try {
                                        Log.d(
                                            "arch",
                                            "${item.fileName}matched:   ${file.name} ${item.driveId}"
                                        )
                                        staleDriveIds.add(item.driveId)
                                    } catch (e: Exception) {
                                        System.out.println(e.message)
                                    }
                                }
                            }

                        }
                    }
                    ActivityMessages.isRequestType(RequestType.DOCUMENTS, worker.context, Common.currentRequestType) -> {


                        // Same matching as for archives, logged under the "doc" tag.
                        common_ads.restoredList?.let {

                            for (item in it){

                                if (item.fileName.toString() == file.name.toString()) {
                                    try {
                                        Log.d(
                                            "doc",
                                            "${item.fileName}matched:   ${file.name} ${item.driveId}"
                                        )
                                        staleDriveIds.add(item.driveId)
                                    } catch (e: Exception) {
                                        System.out.println(e.message)
                                    }
                                }

                            }

                        }


                    }
                    else -> {}
                }
                // Every type in this branch uploads under the local file name, with size and date
                // but no count.
                driveFileMetadata.setName(fileMetadata.name)
                val properties = HashMap<String, String>()
                properties["size"] = file.length().toString()
                properties["numbers"] = ""
                properties["backupDate"] = SimpleDateFormat("dd:MM:yy HH:mm").format(Date())
                fileMetadata.setAppProperties(properties)
                driveFileMetadata.setAppProperties(fileMetadata.appProperties)

            }
        }

// Determine the destination folder's parent based on the current request type
        if (Common.currentRequestType == worker.context.getString(R.string.all)) {

        // Special case for 'all' request type
            if (Common.currentProcessType == worker.context.getString(R.string.apps)){
                // An app in the combined request passes the process type as the path argument, so
                // directoryPath may be null only in this case.
                driveFileMetadata.setParents(listOf(
                    worker.context.let {
                        GoogleDriveHelper.ensureSubFolderId(
                            it,
                            Common.currentProcessType,
                            GoogleDriveHelper.ensureSubFolder(worker.applicationContext, Common.currentProcessType)
                        )
                    }
                ))
            } else{
                // Every other process type needs a non-null directoryPath; the !! throws a
                // NullPointerException before anything is uploaded.
                driveFileMetadata.setParents(listOf(
                    worker.context.let {
                        GoogleDriveHelper.ensureSubFolderId(
                            it,
                            directoryPath!!,
                            GoogleDriveHelper.ensureSubFolder(worker.applicationContext, Common.currentProcessType)
                        )
                    }
                ))
            }

        } else {


            when (Common.currentRequestType) {

                worker.context.getString(R.string.apps) -> {

                    // A standalone apps request also uses the request type as the path argument,
                    // so it does not read directoryPath.
                    driveFileMetadata.setParents(listOf(
                        worker.context.let {
                            GoogleDriveHelper.ensureSubFolderId(
                                it,
                                Common.currentRequestType,
                                worker.context.let {
                                    GoogleDriveHelper.ensureSubFolder(
                                        worker.applicationContext,
                                        Common.currentRequestType
                                    )
                                }
                            )
                        }
                    ))

                }

                // Contacts, calendar, call logs and SMS pass directoryPath together with the
                // folder from ensureSubFolder for the request type; a null directoryPath throws
                // here.
                worker.context.getString(R.string.contacts) -> {

                    driveFileMetadata.setParents(listOf(
                        worker.context.let {
                            GoogleDriveHelper.ensureSubFolderId(
                                it,
                                directoryPath!!,
                                GoogleDriveHelper.ensureSubFolder(
                                    worker.applicationContext,
                                    Common.currentRequestType
                                )
                            )
                        }
                    ))


                }

                worker.context.getString(R.string.calendar) -> {

                    driveFileMetadata.setParents(listOf(
                        worker.context.let {
                            GoogleDriveHelper.ensureSubFolderId(
                                it,
                                directoryPath!!,
                                GoogleDriveHelper.ensureSubFolder(
                                    worker.applicationContext,
                                    Common.currentRequestType
                                )
                            )
                        }
                    ))


                }

                worker.context.getString(R.string.callLogs) -> {

                    driveFileMetadata.setParents(listOf(
                        worker.context.let {
                            GoogleDriveHelper.ensureSubFolderId(
                                it,
                                directoryPath!!,
                                GoogleDriveHelper.ensureSubFolder(
                                    worker.applicationContext,
                                    Common.currentRequestType
                                        )
                            )
                        }
                    ))


                }

                worker.context.getString(R.string.sms) -> {

                    driveFileMetadata.setParents(listOf(
                        worker.context.let {
                            GoogleDriveHelper.ensureSubFolderId(
                                it,
                                directoryPath!!,
                                GoogleDriveHelper.ensureSubFolder(
                                    worker.applicationContext,
                                    Common.currentRequestType
                                        )
                            )
                        }
                    ))


                }

                else -> {
                // Default case for other request types
                    // Determine the folder based on file type
                    val fileTypeFolder = when {
                        // The checks run in order and the first match wins: a file accepted by
                        // both the APK test and the archive test goes to the APKS folder, because
                        // the APK test comes first.
                        DocumentFileScanner.isDocumentFile(worker.context, file.path) -> com.bumptech.glide.c_2.e0(RequestType.DOCUMENTS)
                        worker.context.isAudioFileName(file.path) -> com.bumptech.glide.c_2.e0(RequestType.AUDIOS)
                        ArchiveFiles.isApkFile(worker.context, file.path) -> com.bumptech.glide.c_2.e0(RequestType.APKS)
                        ArchiveFiles.isArchiveFile(worker.context, file.path) -> com.bumptech.glide.c_2.e0(RequestType.ARCHIVES)
                        ImageFileUtils.isImageFile(worker.context, file) -> com.bumptech.glide.c_2.e0(RequestType.PHOTOS)
                        // Opus files are tested last, after images; they map to the same resource
                        // as other audio files.
                        worker.context.isOpusFileName(file.path) -> com.bumptech.glide.c_2.e0(RequestType.AUDIOS)
                        else -> 0
                    }
                    // Create the sub-folder for that file type and get its ID
                    val folderId = worker.context.let {
                        // When no test matched, the value stays 0 and the folder comes from
                        // Common.currentRequestType instead of a resource string.
                        GoogleDriveHelper.ensureSubFolderId(
                            it,
                            directoryPath!!,
                            GoogleDriveHelper.ensureSubFolder(
                                worker.applicationContext,
                                if (fileTypeFolder != 0) worker.context.getString(fileTypeFolder) else Common.currentRequestType
                            )
                        )
                    }
                    // Set the parent folder for the file metadata
                    driveFileMetadata.setParents(listOf(folderId))
                }
            }
        }













        // Extensions missing from this table, audio and archive types among them, are sent with
        // the generic binary type below.
        val mimeTypes = mapOf(
            "txt" to "text/plain",
            "doc" to "application/msword",
            "pdf" to "application/pdf",
            "ppt" to "application/vnd.ms-powerpoint",
            "docx" to "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "rtf" to "application/rtf",
            "pptx" to "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "xls" to "application/vnd.ms-excel",
            "xlsx" to "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "csv" to "text/csv",
            "odt" to "application/vnd.oasis.opendocument.text",
            "ods" to "application/vnd.oasis.opendocument.spreadsheet",
            "odp" to "application/vnd.oasis.opendocument.presentation",
            "jpg" to "image/jpeg",
            "png" to "image/png",
            "json" to "application/json"

        )




        // Takes the text after the last dot and lowercases it: "Report.PDF" gives "pdf",
        // "backup.tar.gz" gives "gz", and a name with no dot gives "", which is not in the table.
        val fileExtension = file.name.substringAfterLast('.', "").lowercase(Locale.ROOT)
        // "pdf" maps to "application/pdf"; any unknown extension falls back to
        // "application/octet-stream".
        val mimeType = mimeTypes.getOrDefault(fileExtension, "application/octet-stream")


        
        Log.d("Directory", "mimetype$mimeType")
        // The content is read from the local file when the request executes, not here.
        val mediaContent = FileContent(mimeType, file)
        // Only appProperties is requested back, so the returned Drive file carries that field and
        // not the new file's id or name.
        val request = googleDriveService.files().create(driveFileMetadata, mediaContent)
            .setFields("appProperties")


        // Upload in a single request and report progress to the worker
        val mediaHttpUploader: MediaHttpUploader = request.mediaHttpUploader
        // Stored on the worker, and the next calls go through that field, so they configure the
        // same uploader the request will use.
        worker.uploader = mediaHttpUploader
        // Direct upload sends the whole file in one request; the chunk size set next is used by
        // the resumable protocol.
        worker.uploader!!.setDirectUploadEnabled(true)
        worker.uploader!!.setChunkSize(1024 * 1024 * 10) // Chunk size is 10MB

        // The listener gets the local metadata and the shared status flag, so progress reports use
        // the local name and properties.
        worker.uploader!!.setProgressListener(UploadProgressListener(
            worker,
            fileMetadata ,
            uploadStatus
        ))

        // Blocks until the upload ends; if it throws, the method exits here and no queued id is
        // deleted.
        val uploaded = request.execute()
        // Runs once for each queued id, so a list with no matches deletes nothing and returns the
        // upload result directly.
        for (driveId in staleDriveIds) {
            try {
                // A new Drive client is fetched for each delete; a null client makes !! throw
                // inside the try, so that id is printed and skipped like any other delete failure.
                val service = GoogleDriveHelper.getDriveService(worker.context)!!
                // A failed delete does not stop the loop or change the returned result, so an old
                // copy may remain next to the new one.
                service.files().delete(driveId).execute()
                Log.d("arch", "deleted")
            } catch (e: Exception) {
                System.out.println(e.message)
            }
        }
        // Returns the create response even when some deletes failed.
        return uploaded
    }


}
