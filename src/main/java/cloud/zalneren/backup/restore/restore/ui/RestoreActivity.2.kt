package cloud.zalneren.backup.restore.restore.ui

import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import app.ads.ConsentManager
import app.ui.binding.ListItemBinding
import signin.GoogleSignInHelper
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RestoreActivity : AppCompatActivity() {
    val binding: ListItemBinding by lazy { ListItemBinding.inflate(layoutInflater) }

    companion object {
        var selectedRestoreKey: String? = null
    }

    var billingManager: ConsentManager? = null
    private lateinit var adapter: MediaListAdapter
    var items = ArrayList<FileListModel>()
    var selectionMode = false

    /**
     * Picks one ad path on resume: with neither Wi-Fi nor cellular the first ad, when connected
     * and the app-open ad is not yet dismissed the second ad, otherwise the banner. Each runs on
     * Main because it touches views.
     */
    private suspend fun loadOnResumeAds() = if (
        !isWifiConnected(this@RestoreActivity, this@RestoreActivity) &&
        !isCellularConnected(this@RestoreActivity, this@RestoreActivity)
    ) {
        withContext(Dispatchers.Main) {
            onResumeFirstAd()
        }
    } else if (!common_ads.isShowingAppOpenAdDismissed) {
        withContext(Dispatchers.Main) {
            onResumeSecondAd()
        }
    } else {
        withContext(Dispatchers.Main) {
            showBannerOnResume()
        }
    }
    private suspend fun showBannerOnResume() {
        if (isWifiConnected(this@RestoreActivity, this@RestoreActivity) ||
            isCellularConnected(this@RestoreActivity, this@RestoreActivity)
        ) {
            // billingManager must be assigned before this runs. The banner shows only with ads
            // consent, the restore-list banner flag on, and selection mode active.
            if (billingManager!!.hasAdsConsent() && common_ads.isBannerRestoreList()) {
                if (selectionMode) {
                    binding.adContainerView.visibility = View.VISIBLE
                }
            }
        }
    }

    // Lists a Drive folder page by page, recursing into subfolders and collecting the files found.
    private suspend fun readSubDirectoryFiles(
        directoryId: String,
        directoryName: String
    ) {
        val googleDriveService = GoogleDriveHelper.driveService(this@RestoreActivity)
        // With no Drive service nothing is listed and nothing is added.
        googleDriveService?.let {
            withContext(Dispatchers.IO) {
                try {
                    // A null token asks for the first page. The loop ends once a page returns no
                    // nextPageToken.
                    var pageToken: String? = null
                    val dataList: MutableList<File> = ArrayList()
                    do {
                        try {
                            val result: FileList = googleDriveService.files().list()
                                .setQ(
                                    "'" + directoryId + "' in parents"
                                )
                                .setSpaces("drive")
                                .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
                                .setPageToken(pageToken)
                                .execute()

                            Log.d("selectedPaths", "size before:" + common_ads.imagePathsList.size + " ")
                            for (file in result.files) {
                                System.out.printf("Found file: %s (%s)\n", file.name, file.description)
                                if (DriveFolderUtils.isFolder(this@RestoreActivity, file.mimeType)) {
                                    println(
                                        "is folder directory :" + DriveFolderUtils.isFolder(
                                            this@RestoreActivity, file.mimeType
                                        )
                                    )

                                    // These shadow the parameters only inside this branch. Files
                                    // in the else branch still record the folder being listed as
                                    // their parent.
                                    val directoryId = file.id.toString()
                                    val directoryName = file.name

                                    // Depth-first: the whole subfolder is listed before the rest
                                    // of this page.
                                    readSubDirectoryFiles(directoryId, directoryName)
                                    Log.d("selectedPaths", "all size:" + common_ads.imagePathsList.size)
                                    Log.d("selectedPaths", "all size2:" + common_ads.allImagePathsList.size)
                                } else {
                                    common_ads.imagePathsList.add(
                                        MenuItemState(
                                            file.name, file.id.toString(), directoryId, false
                                        )
                                    )
                                }
                            }
                            // Substring match on item names. It runs after every page, so a folder
                            // is registered only while no item name contains its name.
                            if (items.any { it.name.contains(directoryName) }.not()) {
                                ImageFileUtils.addSelectedRestoreFolder(this@RestoreActivity, directoryName)
                            }
                            Log.d("selectedPaths", "size after:" + common_ads.imagePathsList.size + " ")
                            // Keeps every raw entry across pages, folders included.
                            dataList.addAll(result.files)
                            pageToken = result.nextPageToken
                        } catch (ex: Exception) {
                            println(ex.message)
                        }
                    } while (pageToken != null)
                    Log.d("selectedPaths", "size:" + common_ads.imagePathsList.size + " ")
                } catch (ex: UserRecoverableAuthIOException) {
                }
            }
        }
    }

    private suspend fun updateTitleCountsAsync() {
        // Before the adapter exists, collections are started only for a signed-in account.
        if (::adapter.isInitialized) {
            if (adapter.selectedItems.isNotEmpty()) {
                binding.bottomLayout.visibility = View.VISIBLE
                // For example, three selected items give the title followed by " (3)".
                binding.titleText.text = "${getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"
            } else {
                binding.bottomLayout.visibility = View.GONE
                binding.titleText.text = getString(R.string.mediaRestore)
            }
        } else {
            if (GoogleSignInHelper.getSignedInAccount(this) != null){
                initiateCollections()
            }
        }
    }

    private fun initiateCollections() {

    }

    private fun onResumeFirstAd() {
    }

    private fun onResumeSecondAd() {
    }
}
