/*
 * Handles a newly seen image path reported through an ImageContentObserver, when the shared
 * common_ads.isFirstTimeUpload flag allows it. It resets common_ads.autoImagePathsList to hold
 * just that path and clears the flag. A background coroutine then checks the network connection
 * that the user's settings require. With that connection it saves the non-dismissable entries
 * through PathPreferences and starts BackupBackgroundService with the "turnImageSyncOn" action.
 * Without it, it sets the flag back and posts a failure notification.
 */
package cloud.zalneren.backup.restore.photos.worker

import android.content.Context
import android.content.Intent
import android.util.Log
import app.work.util.AppHelper
import cloud.zalneren.backup.restore.backup.service.BackupBackgroundService
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.PathPreferences
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import signin.GoogleSignInHelper
import java.io.File
import java.util.ArrayList

/**
 * Invoked as a plain function, each instance carries one path together with the observer whose tag
 * and context it uses.
 */
class NewImageAction(private val observer: ImageContentObserver, private val path: String) :
    () -> Unit {
    override fun invoke() {


        Log.d(
            observer.tag,
            "New image exist: ${common_ads.isFirstTimeUpload} $path>> ${File(path).exists()}"
        )

        // Hidden or missing paths, and any call made while isFirstTimeUpload is false, only log.
        // For example, a second image arriving while a sync is starting finds the flag false and
        // is skipped.
        if (!File(path).isHidden && File(path).exists() && common_ads.isFirstTimeUpload) {
            if (common_ads.autoImagePathsList.isNotEmpty()) {
                common_ads.autoImagePathsList.clear()
            }

            // The flag is cleared before the coroutine starts, so invocations during the network
            // check are gated out. Only the no-connection branches below set it back to true.
            common_ads.isFirstTimeUpload = false

            if (common_ads.autoImagePathsList.isNotEmpty() &&
                common_ads.autoImagePathsList.any { it.path != path }
            ) {
                common_ads.autoImagePathsList.add(
                    MenuItemState(
                        path,
                        path,
                        path,
                        false
                    )
                )
            } else {
                common_ads.autoImagePathsList.add(
                    MenuItemState(
                        path,
                        path,
                        path,
                        false
                    )
                )
            }

            // invoke returns right after launching, so the checks and the service start happen
            // later on Default and IO, outside the caller.
            CoroutineScope(Dispatchers.Default).launch {
                val context = observer.context
                AppHelper.restoreAutoSyncState(context)

                // Stores the items that are not dismissable and starts the image sync service
                suspend fun checkingGoogleFiles(context: Context) {
                    // Entries whose dismissable is true are left out of the paths saved for the
                    // sync service.
                    val unsyncedItems = ArrayList<MenuItemState>()
                    for (item in common_ads.autoImagePathsList) {
                        if (!item.dismissable) {
                            unsyncedItems.add(item)
                        }
                    }
                    PathPreferences.saveFinalPaths(context, unsyncedItems)

                    val imageSyncMainServiceIntent =
                        Intent(context, BackupBackgroundService::class.java)
                    imageSyncMainServiceIntent.action = "turnImageSyncOn"
                    context.startForegroundService(imageSyncMainServiceIntent)

                }

                // Common.isBoth accepts either Wi-Fi or mobile data. The three branches differ
                // only in which connection they test and in the notification text.
                if (Common.isBoth()) {
                    if (GoogleSignInHelper.isWifiConnected(context) ||
                        GoogleSignInHelper.isMobileDataConnected(context)
                    ) {
                        withContext(Dispatchers.IO) {
                            checkingGoogleFiles(context)
                        }
                    } else {
                        // Setting the flag back lets the next new image retry the whole upload
                        // path.
                        common_ads.isFirstTimeUpload = true
                        GoogleDriveHelper.showProgressNotification(
                            context,
                            "Network Connection is Required",
                            "No Connection",
                            "Failed",
                            "101",
                            0
                        )
                    }

                } else if (Common.isWifi()) {
                    if (GoogleSignInHelper.isWifiConnected(context)) {
                        withContext(Dispatchers.IO) {
                            checkingGoogleFiles(context)
                        }
                    } else {
                        common_ads.isFirstTimeUpload = true
                        GoogleDriveHelper.showProgressNotification(
                            context,
                            "Wifi is Required",
                            "No Connection",
                            "Failed",
                            "1",
                            0
                        )
                    }

                } else if (!Common.isWifi()) {
                    if (GoogleSignInHelper.isMobileDataConnected(context)) {
                        withContext(Dispatchers.IO) {
                            checkingGoogleFiles(context)
                        }
                    } else {
                        common_ads.isFirstTimeUpload = true
                        GoogleDriveHelper.showProgressNotification(
                            context,
                            "Mobile Data is Required",
                            "No Connection",
                            "Failed",
                            "101",
                            0
                        )
                    }
                }
            }

        }

        // Logged on every invocation, including skipped ones, and after the list has been updated.
        Log.d(
            observer.tag,
            "New image size before2: ${common_ads.autoImagePathsList.size}>> "
        )
    }
}
