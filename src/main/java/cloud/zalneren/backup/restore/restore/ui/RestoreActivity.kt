/*
 * Lists the user's Google Drive backup for restore when the device is online and a Google account
 * is signed in, and turns the selected entries into a restore run. onCreate binds the views and
 * starts initiateCollections; onResume and onPause switch between the offline, login, empty and
 * bottom layouts. When a selection is confirmed, gettingSelectedDirectoryFiles expands each chosen
 * folder through readSubDirectoryFiles into the shared common_ads.imagePathsList. It then merges
 * new entries into common_ads.allImagePathsList and opens a dialog that leads to
 * RestoreProcessActivity. Drive authorization problems start a consent intent with code 2 or 343,
 * and an OK result for either code reloads the list in onActivityResult.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.sqlite.db.framework.c_2
import app.ads.ConsentManager
import app.ui.binding.ListItemBinding
import callbacks.UiRunnable
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.base.ui.AppUtils
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.ImageFileUtils
import cloud.zalneren.backup.restore.photos.ui.MediaImagesActivity
import cloud.zalneren.backup.restore.puchase.PurchaseCallback
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import cloud.zalneren.backup.restore.utils.extentions.showToast
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import com.airbnb.lottie.LottieAnimationView
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.tasks.Task
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import com.google.api.services.drive.model.File
import com.google.api.services.drive.model.FileList
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import helpers.ActivityMessages

/**
 * Restore screen. Purchase callbacks may arrive on any thread, so onResult and onPurchaseComplete post
 * their work to the UI thread before touching views.
 */
class RestoreActivity : AppCompatActivity(), PurchaseCallback {
    /**
     * Built in onCreate from the looked-up views, and every other method reaches the views through
     * it, so nothing here may touch views before onCreate has run.
     */
    lateinit var binding: ListItemBinding
    /**
     * Set in onCreate, and onPause and showBannerOnResume use it with !!, so both depend on
     * onCreate having run first.
     */
    var billingManager: ConsentManager? = null
    /**
     * Checked with isInitialized by updateTitleCounts, gettingSelectedDirectoryFiles and
     * updateTitleCountsAsync, which start a load instead of reading the selection while it is
     * unset.
     */
    lateinit var adapter: MediaListAdapter
    /**
     * Emptied at the start of each initiateCollections, and readSubDirectoryFiles matches folder
     * names against it to decide whether a folder still has to be recorded.
     */
    var items = ArrayList<FileListModel>()
    /**
     * Read only by showBannerOnResume, where the banner container is made visible on resume only
     * while this is true.
     */
    var selectionMode = false
    // Set when a Drive page of the chosen folders could not be read.
    private var listingFailed = false
    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the activity starts. The sign-in result is passed to the companion handleSignData, which
     * reloads after a successful sign-in.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleSignData(this, GoogleSignIn.getSignedInAccountFromIntent(it.data)) }

    override fun attachBaseContext(newBase: Context?) {
        // The !! makes a null base context throw here instead of reaching the base class.
        super.attachBaseContext(com.bumptech.glide.c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(R.layout.activity_restore, null, false)
        // id always names the view being looked up, so the exception thrown when a lookup returns
        // null can report that resource.
        var id = R.id.adContainerView
        // Look up every required view; the first missing one aborts with its resource name
        val restoreBinding = run bind@{
            val adContainerView = c0_2.e(view, id) as FrameLayout? ?: return@bind null
            id = R.id.bottomLayout
            val bottomLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.btnBack
            val btnBack = c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.btnDelete
            // btnDelete, btnShare and the two Lottie views are only checked for presence and are
            // not passed into the binding.
            c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.btnLogin
            val btnLogin = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnRestore
            val btnRestore = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnReviewSelectedItems
            val btnReviewSelectedItems = c0_2.e(view, id) as Button? ?: return@bind null
            id = R.id.btnShare
            c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.counts
            val counts = c0_2.e(view, id) as TextView? ?: return@bind null
            id = R.id.empty_layout
            val emptyLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.no_data_lottie
            c0_2.e(view, id) as LottieAnimationView? ?: return@bind null
            id = R.id.no_internet_layout
            val noInternetLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.no_internet_lottie
            c0_2.e(view, id) as LottieAnimationView? ?: return@bind null
            id = R.id.no_login_layout
            val noLoginLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.rvImages
            val rvImages = c0_2.e(view, id) as RecyclerView? ?: return@bind null
            id = R.id.selection
            val selection = c0_2.e(view, id) as ImageView? ?: return@bind null
            id = R.id.selectionChoice
            val selectionChoice = c0_2.e(view, id) as ToggleButton? ?: return@bind null
            id = R.id.selectionChoiceLayout
            val selectionChoiceLayout = c0_2.e(view, id) as LinearLayout? ?: return@bind null
            id = R.id.tvLoadingBanner
            val tvLoadingBanner = c0_2.e(view, id) as TextView? ?: return@bind null
            id = R.id.tvSelect
            val tvSelect = c0_2.e(view, id) as TextView? ?: return@bind null
            // Reached only when every lookup succeeded, and the root view must be a LinearLayout
            // or the cast throws.
            ListItemBinding(
                view as LinearLayout, adContainerView, bottomLayout, btnBack, btnLogin, btnRestore,
                btnReviewSelectedItems, counts, emptyLayout, noInternetLayout, noLoginLayout, rvImages,
                selection, selectionChoice, selectionChoiceLayout, tvLoadingBanner, tvSelect, 0
            )
        } ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        binding = restoreBinding
        setContentView(binding.root)
        // Long press starts off, and updateTitleCounts turns it off again once the selection
        // empties outside selection mode.
        common_ads.setLongPress(false)
        billingManager = ConsentManager.getInstance(this)

        // The banner container is shown only when the device is online, both z_2 checks are false,
        // ads consent is given, the restore-list banner flag is on and an account is signed in.
        if (
            (isWifiConnected(this) || isCellularConnected(this))
            && !z_2.p(this) && !z_2.a(this) && billingManager!!.hasAdsConsent()
            && common_ads.isBannerRestoreList()
            && GoogleSignIn.getLastSignedInAccount(this) != null
        ) {
            val adContainerView = binding.adContainerView
            adContainerView.visibility = View.VISIBLE
        }

        // All six listeners share one class and differ only in the index passed with the activity.
        binding.selection.setOnClickListener(RestoreClickListener(this, 0))
        binding.selectionChoiceLayout.setOnClickListener(RestoreClickListener(this, 1))
        binding.selectionChoice.setOnClickListener(RestoreClickListener(this, 2))
        binding.btnRestore.setOnClickListener(RestoreClickListener(this, 3))
        binding.btnBack.setOnClickListener(RestoreClickListener(this, 4))
        binding.btnLogin.setOnClickListener(RestoreClickListener(this, 5))

        // The heading follows the current request type. A type that matches neither SYSTEM nor
        // MEDIA leaves the heading as inflated, and only the MEDIA case sets selectedRestoreKey
        // from AppUtils.getInAppPrice for restore_all.
        when (Common.currentRequestType) {
            getString(com.bumptech.glide.c_2.e0(RequestType.SYSTEM)) -> {
                binding.counts.text = getString(R.string.systemRestore)
            }
            getString(com.bumptech.glide.c_2.e0(RequestType.MEDIA)) -> {
                binding.counts.text = getString(R.string.mediaRestore)
                selectedRestoreKey = AppUtils.getInAppPrice(this, "restore_all")
            }
        }

        // Loading needs both a connection and a signed-in account; otherwise onResume shows
        // the offline or login layout instead.
        if ((isWifiConnected(this) || isCellularConnected(this)) && GoogleSignIn.getLastSignedInAccount(this) != null) {
            initiateCollections()
        }
    }

    override fun onResume() {
        super.onResume()

        // Being offline takes precedence over the sign-in check: the list, empty and login layouts
        // are hidden and the no-internet layout is shown.
        if (!isWifiConnected(this) && !isCellularConnected(this)) {
            binding.emptyLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.GONE
            binding.rvImages.visibility = View.GONE
            binding.noInternetLayout.visibility = View.VISIBLE
        } else if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            // When signed in, the bottom bar is shown only if the heading holds neither restore
            // title.
            if (binding.counts.text != getString(R.string.mediaRestore)
                && binding.counts.text != getString(R.string.systemRestore)
            ) {
                binding.bottomLayout.visibility = View.VISIBLE
            }
        } else {
            binding.rvImages.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            binding.emptyLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.VISIBLE
        }

        // Runs in lifecycleScope, so the ad handling is cancelled if the activity is destroyed
        // while it is pending.
        lifecycleScope.launch {
            loadOnResumeAds()
        }
    }

    fun initiateCollections() {
        // Clears the old listing so a reload cannot double its entries. Runnable index 0 is posted
        // to the UI thread before the asynchronous load is launched.
        if (items.size > 0) items.clear()
        runOnUiThread(RestoreActivityRunnable(this, 0))
        lifecycleScope.launch {
            initiateCollections2()
        }
    }

    fun updateTitleCounts() {
        // Without an adapter there is nothing to count, so a load is started instead when an
        // account is signed in.
        if (this::adapter.isInitialized) {
            // The select-all icon is shown when the adapter reports every item selected, and the
            // unselected icon otherwise.
            binding.selection.setBackgroundResource(
                if (adapter.areAllSelected())
                    R.drawable.ic_select else R.drawable.ic_un_select
            )
            if (adapter.selectedItems.isEmpty()) {
                if (!adapter.inSelectionMode) {
                    common_ads.setLongPress(false)
                }
            }
        } else if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            initiateCollections()
        }
        // The bottom bar and title count are refreshed in a coroutine in every case, including
        // right after a load was started above.
        lifecycleScope.launch { updateTitleCountsAsync() }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Request codes 30, 40, 50 and 60 are handled alike: a granted first result opens
        // RestoreListActivity with requiredFolder as the REQUIREDFOLDER extra. A denial or an
        // empty result array shows the permission toast, and any other code is ignored.
        when (requestCode) {
            30 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            40 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            50 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
            60 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivity(Intent(this, RestoreListActivity::class.java)
                        .also { intent -> intent.putExtra("REQUIREDFOLDER", requiredFolder) })
                } else {
                    showToastRes(this, R.string.permissionRequired)
                }
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Drive access granted after a recovery request (2: folder setup, 343: listing): load again
        if ((requestCode == 2 || requestCode == 343) && resultCode == RESULT_OK) initiateCollections()
    }

    /**
     * Forwards the status with this activity and tag 3 to UiRunnable, posted to the UI thread.
     */
    override fun onResult(status: Int) {
        runOnUiThread(UiRunnable(this, status, 3))
    }

    /**
     * Posts runnable index 1 to the UI thread.
     */
    override fun onPurchaseComplete() {
        runOnUiThread(RestoreActivityRunnable(this, 1))
    }

    override fun onPause() {
        super.onPause()
        // Every state layout is hidden so that onResume can choose one again. The banner container
        // becomes INVISIBLE, keeping its space, under the same checks onCreate uses to show it
        // except the sign-in check.
        binding.bottomLayout.visibility = View.GONE
        binding.noLoginLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.GONE
        com.bumptech.glide.d_2.i(this)
        if ((isWifiConnected(this)
                    || isCellularConnected(this))
            && !z_2.p(this)
            && !z_2.a(this)
            && billingManager!!.hasAdsConsent()
            && common_ads.isBannerRestoreList()
        ) {
            val adContainerView = binding.adContainerView
            adContainerView.visibility = View.INVISIBLE
        }
    }

  
    /**
     * Calls GoogleDriveHelper.ensureParentFolder with the app name on the IO dispatcher, then
     * reloads on the main thread. If Drive needs the user's consent, the recovery intent is
     * started with code 2, and onActivityResult reloads when it returns OK. Other exceptions
     * propagate to the launching coroutine.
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
            startActivityForResult(e.intent, 2)
        }
    }

    suspend fun gettingSelectedDirectoryFiles() {
        // Without an adapter nothing can be selected, so a load is started when an account is
        // signed in and the method ends.
        if (!::adapter.isInitialized) {
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                initiateCollections()
            }
        } else {
            if ( adapter?.getSelectedItems()?.isEmpty() == true) return
            // Cleared here so that a failure from an earlier run cannot block this one.
            listingFailed = false

            // A single selected entry makes its name the current request type, while two or more
            // set the FILES type.
            if ( adapter?.getSelectedItems()?.size == 1) {
                Log.d("selectedPaths", "name:" +  adapter?.getSelectedItems()?.first()?.name)
                Common.currentRequestType =  adapter.getSelectedItems().first().name
            } else {
                ActivityMessages.setRequestType(RequestType.FILES, this@RestoreActivity, "getString(...)", Common)
            }
            // Folders are expanded on the IO dispatcher only when a Drive service is available,
            // with the entry's path used as the Drive folder id to query. Plain files are added
            // directly, with the result of GoogleDriveHelper.findFolderId for the app name as
            // their third field, looked up once per file.
            adapter?.getSelectedItems()?.forEach {
                if (it.isDirectory == true) {
                    val path = it.path.toString()
                    val userName = it.name
                    val driveService = GoogleDriveHelper.getDriveService(this@RestoreActivity)
                    driveService?.let {
                        withContext(Dispatchers.IO) {
                            readSubDirectoryFiles(
                                path,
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
                            GoogleDriveHelper.findFolderId(this@RestoreActivity, getString(R.string.app_name)),
                            false
                        )
                    )
                }

            }

            // A folder that could not be read whole is not offered for restore.
            if (listingFailed) {
                // Shows the failed toast on the main thread and returns before anything is merged
                // or the dialog is shown.
                withContext(Dispatchers.Main) {
                    d_2.i(this@RestoreActivity)
                    showToastRes(this@RestoreActivity, R.string.failed)
                }
                return
            }
            withContext(Dispatchers.Main) {
                // Collects the subtitles already in the full list into a set so that a pending
                // entry whose subtitle is already present is skipped. Example: the full list holds
                // subtitles a and b, and the pending non-dismissable entries hold b and c, so only
                // c is appended.
                val existingSubtitles = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toHashSet()
                // The pending list's monitor is held while it is filtered and copied.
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

                // On OK, when MediaImagesActivity.adLoader is set, SelectedDirectoryStart runs
                // inside the block given to c_2.p. Otherwise RestoreProcessActivity opens only if
                // the full list is non-empty, and an empty list asks the user to pick a directory.
                this@RestoreActivity.showSelectionDialog(
                    isDone = false,
                    isImageRestore = true,
                    callbacksView2 = {

                    },
                    callbackOK = {
                        if (MediaImagesActivity.adLoader != null) {
                            c_2.p(this@RestoreActivity) {
                                SelectedDirectoryStart(this@RestoreActivity).invoke()
                            }
                        } else {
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

    /**
     * Chooses one of three main-thread paths. When offline it runs onResume11, when
     * common_ads.isShowingAppOpenAdDismissed is false it runs onResume12, and only otherwise does
     * it reach showBannerOnResume.
     */
    private suspend fun loadOnResumeAds() = if (
        !isWifiConnected(this@RestoreActivity, this@RestoreActivity) &&
        !isCellularConnected(this@RestoreActivity, this@RestoreActivity)
    ) {
        withContext(Dispatchers.Main) {
            onResume11()
        }
    } else if (!common_ads.isShowingAppOpenAdDismissed) {
        withContext(Dispatchers.Main) {
            onResume12()
        }
    } else {
        withContext(Dispatchers.Main) {
            showBannerOnResume()
        }
    }
    private suspend fun showBannerOnResume() {
        // Only ever makes the container visible, after the connection, consent, banner-flag and
        // selectionMode checks all pass, and never hides it.
        if (isWifiConnected(this@RestoreActivity, this@RestoreActivity) ||
            isCellularConnected(this@RestoreActivity, this@RestoreActivity)
        ) {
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
        // Nothing is listed, and listingFailed stays unchanged, when no Drive service is returned.
        val googleDriveService = GoogleDriveHelper.getDriveService(this@RestoreActivity)
        googleDriveService?.let {
            withContext(Dispatchers.IO) {
                try {
                    // A null token asks for the first page. The loop ends once a page returns no
                    // nextPageToken or a request fails.
                    var pageToken: String? = null
                    val dataList: MutableList<File> = ArrayList()
                    do {
                        try {
                            // Requests the non-trashed direct children of directoryId, with only
                            // the fields used below plus the next-page token.
                            val result: FileList = googleDriveService.files().list()
                                .setQ(
                                    "'" + directoryId + "' in parents and trashed = false"
                                )
                                .setSpaces("drive")
                                .setFields("nextPageToken, files(id, name,description,appProperties,parents,mimeType)")
                                .setPageToken(pageToken)
                                .execute()

                            Log.d("selectedPaths", "size before:" + common_ads.imagePathsList.size + " ")
                            // A subfolder is descended into before the rest of this page is
                            // processed, so files land in imagePathsList in depth-first order,
                            // with the containing folder id as their third field.
                            for (file in result.files) {
                                System.out.printf("Found file: %s (%s)\n", file.name, file.description)
                                if (isFolder(this@RestoreActivity, file.mimeType)) {
                                    println(
                                        "is folder directory :" + isFolder(
                                            this@RestoreActivity, file.mimeType
                                        )
                                    )

                                    val directoryId = file.id.toString()
                                    val directoryName = file.name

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
                            // Runs once per page, so a folder whose name is not contained in any
                            // loaded item's name is passed to
                            // ImageFileUtils.addSelectedRestoreFolder for each page that folder
                            // returns.
                            if (items.any { it.name.contains(directoryName) }.not()) {
                                ImageFileUtils.addSelectedRestoreFolder(this@RestoreActivity, directoryName)
                            }
                            Log.d("selectedPaths", "size after:" + common_ads.imagePathsList.size + " ")
                            dataList.addAll(result.files)
                            pageToken = result.nextPageToken
                        } catch (ex: Exception) {
                            println(ex.message)
                            // Any failure marks the listing as failed and ends the loop by
                            // clearing the token. An authorization failure is rethrown to the
                            // outer catch, which starts the consent intent with code 343, and
                            // onActivityResult reloads when that returns OK.
                            listingFailed = true
                            if (ex is UserRecoverableAuthIOException) throw ex
                            pageToken = null
                        }
                    } while (pageToken != null)
                    Log.d("selectedPaths", "size:" + common_ads.imagePathsList.size + " ")
                } catch (ex: UserRecoverableAuthIOException) {
                    withContext(Dispatchers.Main) {
                        startActivityForResult(ex.intent, 343)
                    }
                }
            }
        }
    }

    /**
     * With a selection, the bottom bar shows and the title gets the count appended; for example,
     * three selected items give the media restore title followed by (3). With none, the bar hides
     * and the plain title returns.
     */
    private suspend fun updateTitleCountsAsync() {
        if (::adapter.isInitialized) {
            if (adapter.selectedItems.isNotEmpty()) {
                binding.bottomLayout.visibility = View.VISIBLE
                binding.titleText.text = "${getString(R.string.mediaRestore)} (${adapter.selectedItems.size})"
            } else {
                binding.bottomLayout.visibility = View.GONE
                binding.titleText.text = getString(R.string.mediaRestore)
            }
        } else {
            // As in updateTitleCounts, a missing adapter starts a load when signed in.
            if (GoogleSignIn.getLastSignedInAccount(this) != null){
                initiateCollections()
            }
        }
    }
    companion object {
        /**
         * Called from activityLauncher with the sign-in task. Success shows a toast and continues
         * in the instance handleSignData within the activity's lifecycle scope, and failure only
         * shows a toast.
         */
        @JvmStatic
        fun handleSignData(activity: RestoreActivity, data: Task<*>) {
            // Sign-in is treated as successful only when data.isSuccessful is true.
            if (data.isSuccessful) {
                // successfully signed in
                Toast.makeText(
                    activity, "Logged In Successfully...",
                    Toast.LENGTH_SHORT
                )
                    .show()
                activity.lifecycleScope.launch {
                    activity.handleSignData()
                }

            } else {
                // unsuccessful sign in
                Toast.makeText(
                    activity, " Not Logged In ...",
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }

        /**
         * Set in onCreate for MEDIA requests, and kept in the companion so it outlives this
         * activity instance.
         */
        @JvmField
        var selectedRestoreKey = ""

        /**
         * Sent as the REQUIREDFOLDER extra whenever a permission result opens RestoreListActivity.
         */
        @JvmField
        var requiredFolder: String = ""

        @JvmField
        var selectedFolderKey: String = ""

        @JvmStatic
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: RestoreActivity, adContainerView: FrameLayout) {
            // Only the first layout pass starts loading the banner
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                // The load runs in a new main-thread scope that is not tied to the activity's
                // lifecycle, so it is not cancelled when the activity is destroyed.
                CoroutineScope(Dispatchers.Main).launch {
                    activity.loadAdaptiveBanner1(adContainerView)
                }
            }
        }
    }

}
