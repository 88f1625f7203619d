package cloud.zalneren.backup.restore.restore.ui

import android.content.Intent
import android.util.Log
import androidx.sqlite.db.framework.c_2
import messages.ActivityMessages
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import com.bumptech.glide.d_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import signin.GoogleSignInHelper

@AndroidEntryPoint
class RestoreActivity : BaseActivity<FragmentRestoreBinding>() {
     override fun FragmentRestoreBinding.initialize() {

    }
  
    /**
     * Drive folder setup runs on IO, while initiateCollections switches back to Main. Without the
     * auth recovery step the activity simply stays empty.
     */
    private suspend fun handleSignData() {
        try {
            withContext(Dispatchers.IO) {
                GoogleDriveHelper.ensureParentFolder(this@RestoreActivity, getString(R.string.app_name))

                withContext(Dispatchers.Main) {
                    initiateCollections()

                }
            }
        } catch (e: UserRecoverableAuthIOException) {
            System.out.println(e.toString())
            // The exception's intent asks the user to grant Drive access, and its result returns
            // under request code 2.
            startActivityForResult(e.intent, 2)
        }
    }

    /**
     * Before the adapter exists, this only loads the collections, and only for a signed-in
     * account. Nothing is restored on that call.
     */
    private suspend fun gettingSelectedDirectoryFiles() {
        if (!::adapter.isInitialized) {
            if (GoogleSignInHelper.getSignedInAccount(this) != null) {
                initiateCollections()
            }
        } else {
            // With nothing selected, it returns before any dialog is shown.
            if ( adapter?.getSelectedItems()?.isEmpty() == true) return

            // A single selection uses its name as the request type, and several selections use
            // FILES.
            if ( adapter?.getSelectedItems()?.size == 1) {
                Log.d("selectedPaths", "name:" +  adapter?.getSelectedItems()?.first()?.name)
                Common.currentRequestType =  adapter.getSelectedItems().first().name
            } else {
                ActivityMessages.setRequestType(RequestType.FILES, this@RestoreActivity, "getString(...)", Common)
            }
            adapter?.getSelectedItems()?.forEach {
                // Directories are expanded through Drive on IO, while plain files are queued
                // directly with their path.
                if (it.isDirectory == true) {
                    val path = it.path.toString()
                    val userName = it.name
                    val driveService = GoogleDriveHelper.getDriveService(this@RestoreActivity)
                    // Without a Drive service, the directory is skipped silently.
                    driveService?.let {
                        withContext(Dispatchers.IO) {
                            readSubDirectoryFiles(
                                it,
                                path,
                                this@RestoreActivity,
                                userName
                            )
                        }
                    }
                    Log.d("selectedPaths", "all size:" + common_ads.imagePathsList.size)
                    Log.d("selectedPaths", "all size2:" + common_ads.allImagePathsList.size)
                } else {
                    Log.d("selectedFilePaths", "size:" + it.path)

                    common_ads.imagePathsList.add(
                        MenuItemState(
                           it.name,
                            it.path.toString(),
                            it.path.toString(),
                            false
                        )
                    )
                }

            }

            withContext(Dispatchers.Main) {
                // Subtitles already in the full list are collected first, so re-selecting an item
                // does not add it twice.
                val existingSubtitles = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toHashSet()
                synchronized(common_ads.imagePathsList) {
                    // Append non-dismissable paths that are not yet in the full list
                    for (newItem in common_ads.imagePathsList.filter { !it.dismissable }) {
                        if (!existingSubtitles.contains(newItem.subtitle)) {
                            common_ads.allImagePathsList.add(newItem)
                        }
                    }
                }
                Log.d(
                    "selectedPaths",
                    "sizefinal:" + common_ads.allImagePathsList.size
                )
                Log.d(
                    "selectedPaths",
                    "sizefinal:" + common_ads.imagePathsList.size
                )

                d_2.i(this@RestoreActivity)

                showSelectionDialog(
                    context = this@RestoreActivity,
                    isDeleteRequest = false,
                    isRestoreRequest = true,
                    onDismiss = {

                    },
                    onConfirm = {
                        if (MediaImagesActivity.adLoader != null) {
                            // When an ad loader exists, confirming goes through onAdDismissed
                            // instead of opening the restore screen here.
                            c_2.p(this@RestoreActivity) {
                                onAdDismissed(this@RestoreActivity)
                            }
                        } else {
                            // The restore screen opens only when at least one path was gathered.
                            if(!common_ads.allImagePathsList.isEmpty()) {
                                val intent = Intent(
                                    this@RestoreActivity,
                                    RestoreProcessActivity::class.java
                                )
                                startActivity(intent)
                            }else{
                                showToast(this@RestoreActivity,getString(R.string.pleaseSelectAnyDirectory))
                            }
                        }
                    },

                )
            }
        }
    }


    

}
