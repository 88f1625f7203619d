/*
 * Listens to a Drive media upload and logs each state change. When the state reaches
 * MEDIA_COMPLETE, it sets the caller's shared completion flag to true and asks the worker, on the
 * main dispatcher, to report upload progress. The flag is the same BooleanRef that the suspend
 * uploader returns, so this callback decides whether the upload counts as done.
 */
package cloud.zalneren.backup.restore.backup.worker

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.utils.Common
import com.google.api.client.googleapis.media.MediaHttpUploader
import com.google.api.client.googleapis.media.MediaHttpUploaderProgressListener
import com.google.api.services.drive.model.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class UploadProgressListener(
    val worker:GoogleDriveBackupWorkerClass,
    val file: File,
    val uploadDone: Ref.BooleanRef,
) : MediaHttpUploaderProgressListener {

    override fun progressChanged(uploader: MediaHttpUploader?) {
        if (uploader != null) {
            // This is reapplied on every callback. It keeps the uploader in chunked, resumable
            // mode instead of sending the media in one request.
            uploader.setDirectUploadEnabled(false)
            println("Initiation has changed!")
            println("Progress State=" + uploader.uploadState)
            println("Bytes=" + AppUtils.formatFileSize(worker.context, uploader.numBytesUploaded))
            println("Progress=" + uploader.progress)
            when (uploader.uploadState) {
                MediaHttpUploader.UploadState.INITIATION_STARTED ->
                    println("Initiation is started!")
                MediaHttpUploader.UploadState.INITIATION_COMPLETE ->
                    println("Initiation is complete!")
                MediaHttpUploader.UploadState.MEDIA_IN_PROGRESS -> {
                    println("Initiation is in progress!")
                    println("Progress=" + uploader.progress)
                }
                MediaHttpUploader.UploadState.MEDIA_COMPLETE -> {
                    println("Upload is complete!")
                    println("Progress=" + uploader.progress)
                    println("Bytes=" + uploader.numBytesUploaded)
                    Log.d("coun",Common.currentRequestType+";"+file.name)
                    // The scope is created fresh and is not tied to the worker. The launch is not
                    // awaited, so the flag below can be set before reportUploadProgress runs.
                    CoroutineScope(Dispatchers.Main).launch {
                        worker.reportUploadProgress()
                    }
                    uploadDone.element = true
                }
                // NOT_STARTED needs no action, and listing it keeps the when covering every upload
                // state.
                MediaHttpUploader.UploadState.NOT_STARTED -> {}
            }
        }
    }
}
