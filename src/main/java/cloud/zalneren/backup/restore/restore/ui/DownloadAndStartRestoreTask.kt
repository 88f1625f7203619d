/*
 * Downloads a Google Drive file by id into a temporary file on the IO dispatcher, then either
 * installs it or prepares it for restore. For the apps request type the file goes to the package
 * installer. For other types the first line goes to RestoreUtils, and a selection dialog on the
 * main thread lets the user continue. Confirming checks the Common list that matches
 * Common.currentRequestType, then shows a toast if it is empty or opens RestoreProcessActivity.
 * Any exception ends in a toast with its message.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Environment
import androidx.core.content.FileProvider
import androidx.sqlite.db.framework.c_2
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.bumptech.glide.d_2
import com.google.api.services.drive.model.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@SuppressLint("SuspiciousIndentation")
suspend fun Context.downloadAndStartRestore(id: String, activity: RestoreListActivity) = withContext(Dispatchers.IO) {
    val context = this@downloadAndStartRestore

    // A null service ends the call silently, with no toast and no call to d_2.i.
    val googleDriveService = GoogleDriveHelper.getDriveService(
        context
    ) ?: return@withContext

    try {
        println("downloading: $id")

        // This request fetches only metadata; its name becomes the temp file prefix, and a second
        // request below fetches the contents.
        val gFile: File = googleDriveService.files()[id].execute()

        // createTempFile needs a prefix of at least three characters, so a Drive name such as "ab"
        // throws IllegalArgumentException, which the catch turns into a toast; a unique part is
        // added to the name, so repeated downloads of one id don't overwrite each other.
        val file = java.io.File.createTempFile(
            gFile.name, ".contact",
            context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        )
        // use closes the stream even when the media download throws.
        FileOutputStream(file).use { fileOutputStream ->
            googleDriveService.files()[id].executeMediaAndDownloadTo(fileOutputStream)
        }

        // Downloaded apps are handed to the package installer instead of being restored
        if (Common.currentRequestType == context.getString(R.string.apps)){
            // The authority must equal the one declared for the app's FileProvider, or
            // getUriForFile throws IllegalArgumentException and the catch shows it as a toast.
            val fileURi = FileProvider.getUriForFile(
                context.applicationContext,
                context.packageName + ".fileprovider",
                file
            )
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setDataAndType(
                fileURi,
                "application/vnd.android.package-archive"
            )
            // Without the read grant the installer could not open the content URI, and NEW_TASK is
            // required because the receiver Context need not be an Activity.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent)
            d_2.i(activity)
            return@withContext
        }

        // Only the first line reaches RestoreUtils; anything after the first line break is ignored
        // here.
        val firstLine = RestoreUtils.readFirstLine(file)
        RestoreUtils.bindJsonToArrayForOperations(context, firstLine)
        // The dialog and toasts have to run on the main thread, so the rest switches to
        // Dispatchers.Main.
        withContext(Dispatchers.Main) {
            d_2.i(activity)
            context.showSelectionDialog(isDone = false,
                callbacksView2 = {

                }, callbackOK = {
                    if (Common.currentRequestType == context.getString(R.string.contacts)) {
                        // When MediaImagesActivity.adLoader is set, the check and launch run
                        // inside the block given to c_2.p; otherwise they run at once with the
                        // same checks.
                        if (MediaImagesActivity.adLoader != null) {
                            c_2.p(activity) {
                                // An empty list gives a toast instead of opening
                                // RestoreProcessActivity; calendar, call logs and SMS follow the
                                // same pattern with totalEvents, totalCallogs and totalSms.
                                if (Common.listdataContacts.isEmpty()) {
                                    val toastMessage : String = context.getString(R.string.thereAreNoContactsToRestore)
                                    context.showToast(toastMessage)
                                }else {
                                    val intent = Intent(activity, RestoreProcessActivity::class.java)
                                    context.startActivity(intent)
                                }
                            }
                        } else {
                            if (Common.listdataContacts.isEmpty()) {
                                val toastMessage : String = context.getString(R.string.thereAreNoContactsToRestore)
                                context.showToast(toastMessage)
                            }else {
                                val intent = Intent(activity, RestoreProcessActivity::class.java)
                                context.startActivity(intent)
                            }
                        }

                    } else if (Common.currentRequestType == context.getString(R.string.calendar)) {
                        if (MediaImagesActivity.adLoader != null) {
                            c_2.p(activity) {
                                if (Common.totalEvents.isEmpty()) {
                                    val toastMessage : String = context.getString(R.string.thereAreNoEventsToRestore)
                                    context.showToast(toastMessage)
                                }else {
                                    val intent = Intent(activity, RestoreProcessActivity::class.java)
                                    context.startActivity(intent)
                                }
                            }
                        } else {
                            if (Common.totalEvents.isEmpty()) {
                                val toastMessage : String = context.getString(R.string.thereAreNoEventsToRestore)
                                context.showToast(toastMessage)
                            }else {
                                val intent = Intent(activity, RestoreProcessActivity::class.java)
                                context.startActivity(intent)
                            }
                        }

                    } else if (Common.currentRequestType == context.getString(R.string.callLogs)) {
                        if (MediaImagesActivity.adLoader != null) {
                            c_2.p(activity) {
                                if (Common.totalCallogs.isEmpty()) {
                                    val toastMessage : String = context.getString(R.string.thereAreNoCallogsToRestore)
                                    context.showToast(toastMessage)
                                }else {
                                    val intent = Intent(activity, RestoreProcessActivity::class.java)
                                    context.startActivity(intent)
                                }
                            }
                        } else {
                            if (Common.totalCallogs.isEmpty()) {
                                val toastMessage : String = context.getString(R.string.thereAreNoCallogsToRestore)
                                context.showToast(toastMessage)
                            }else {
                                val intent = Intent(activity, RestoreProcessActivity::class.java)
                                context.startActivity(intent)
                            }
                        }

                    } else if (Common.currentRequestType == context.getString(R.string.sms)) {
                        if (MediaImagesActivity.adLoader != null) {
                            c_2.p(activity) {
                                if (Common.totalSms.isEmpty()) {
                                    val toastMessage : String = context.getString(R.string.thereAreNoSmsToRestore)
                                    context.showToast(toastMessage)
                                }else {
                                    val intent = Intent(activity, RestoreProcessActivity::class.java)
                                    context.startActivity(intent)
                                }
                            }
                        } else {
                            if (Common.totalSms.isEmpty()) {
                                val toastMessage : String = context.getString(R.string.thereAreNoSmsToRestore)
                                context.showToast(toastMessage)
                            }else {
                                val intent = Intent(activity, RestoreProcessActivity::class.java)
                                context.startActivity(intent)
                            }
                        }
                    }
                }, isImageRestore = true)
        }

    }catch (e:Exception){
        // Catches failures from the Drive requests, the file write, the URI lookup and
        // RestoreUtils, then shows the message on Main, using toString when localizedMessage is
        // null.
        println(e)
        withContext(Dispatchers.Main) {
            d_2.i(activity)
            context.showToast(e.localizedMessage ?: e.toString())
        }
    }
}
