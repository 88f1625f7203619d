/*
 * Reports upload progress as 100 percent with a "1," total tag for the current request type.
 */
package cloud.zalneren.backup.restore.backup.worker

import androidx.work.workDataOf
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import helpers.ActivityMessages

suspend fun GoogleDriveBackupWorkerClass.reportUploadProgress() {
    // This is skipped when ActivityMessages treats the request type as handled under ALL.
    if (!ActivityMessages.isRequestTypeHandled(RequestType.ALL, context, Common.currentRequestType)) {
        setProgress(workDataOf("progress" to 100, "Total" to "1," + Common.currentRequestType))
    }

}
