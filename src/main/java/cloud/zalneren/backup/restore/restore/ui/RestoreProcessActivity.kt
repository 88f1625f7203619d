/*
 * Shows the restore screen for one data type and drives a background restore service from it.
 * onCreate builds the view binding into the companion's static binding, sets the title and count
 * from Common.currentRequestType, and fills a two-column folder grid; onResume then shows exactly
 * one of the no-internet, login or restore panels. Starting always goes through a confirm dialog:
 * SMS goes through requestDefaultSmsApp and changeDefaults before startSmsRestore, and other types
 * go through RestoreStartAction. Both paths start RestoreBackgroundService with "turnOn"; cancel
 * sends "turnOff" and closes the screen. Every method reads the binding stored in onCreate, so
 * none may run before it.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.BackupTouchListener
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.restore.service.RestoreBackgroundService
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.DataStore
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import cloud.zalneren.backup.restore.utils.extentions.showConfirmDialog
import cloud.zalneren.backup.restore.utils.extentions.showToastRes
import cloud.zalneren.backup.restore.utils.extentions.showToast

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.AdView
import app.ads.ConsentManager
import app.ui.binding.ListLayoutBinding
import cloud.zalneren.backup.restore.restore.ui.RestoreUtils.loadInterstitial

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import cloud.zalneren.backup.restore.utils.ScreenExit

/**
 * The start button's text doubles as the run state. It reads the start string while idle and the
 * cancel string while a restore runs, and startRestore, handleStartStopClick and startSmsRestore
 * all read or flip it.
 */
class RestoreProcessActivity : AppCompatActivity() {

    val maxRetries = 6 * 5

    /**
     * Assigned in onCreate over common_ads.selectedRestoreFolderList. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapter: FolderListAdapter
    /**
     * Set in onCreate from ConsentManager.getInstance and dereferenced there with !! right away,
     * so it is null only before onCreate runs.
     */
    var adHelper: ConsentManager? = null

    // After the default SMS app request returns successfully, the SMS restore is started
    val changeDefaults =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
                if (result.resultCode == RESULT_OK) {
                    // Any result code other than RESULT_OK, such as the user declining the
                    // request, runs nothing here and leaves the button reading start.
                    d_2.A(this@RestoreProcessActivity, { startSmsRestore() }, {})
                }
            }

    override fun onDestroy() {
        super.onDestroy()
        // Called after super.onDestroy, so the loading UI that ScreenExit holds for this activity
        // is hidden once the screen is torn down.
        ScreenExit.hideLoading(this)
    }

    /**
     * From Android Q on, the role request is skipped when the SMS role is unavailable or already
     * held, and the restore starts at once. Before Q, the Telephony change-default intent is
     * always launched with this package, even if the app is already the default, so the restore
     * waits for RESULT_OK in changeDefaults.
     */
    fun requestDefaultSmsApp() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = getSystemService(RoleManager::class.java)
            if (roleManager.isRoleAvailable(RoleManager.ROLE_SMS) && !roleManager.isRoleHeld(RoleManager.ROLE_SMS)) {
                val intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_SMS)
                changeDefaults.launch(intent)
            } else {
                startSmsRestore()
            }
        } else {
            val intent = Intent("android.provider.Telephony.ACTION_CHANGE_DEFAULT")
            intent.putExtra("package", packageName)
            changeDefaults.launch(intent)
        }
    }

    /**
     * An empty list shows the select-a-file toast in either button state, so the cancel branch is
     * only reached with a non-empty list. When starting, the UI is switched to its restoring texts
     * and the paths are saved to DataStore before the service receives "turnOn".
     */
    fun startRestore(list: ArrayList<MenuItemState>) {
        if (list.isNotEmpty()) {
            if (binding.btnStart.text.toString() == getString(R.string.start)) {
                updateRequestTypeUi()
                DataStore.saveFinalRestorePaths(this, list)
                binding.btnStart.text = getString(R.string.cancel)
                val intent = Intent(this, RestoreBackgroundService::class.java)
                intent.action = "turnOn"
                startForegroundService(intent)
            } else {
                showToastRes(R.string.restoreHasBeenCanceled)
                binding.btnStart.text = getString(R.string.start)
                val intent = Intent(this, RestoreBackgroundService::class.java)
                intent.action = "turnOff"
                startService(intent)
                ScreenExit.close(this)
            }
        } else {
            showToast(getString(R.string.pleaseSelectAnyFile))
        }
    }

    companion object {
        /**
         * Static references to the most recently created activity's views and context. Each
         * onCreate overwrites them, and reading either before the first onCreate throws.
         */
        lateinit var binding: ListLayoutBinding
        lateinit var appContext: Context
        @JvmField
        var adLoader: InterstitialAd? = null
        var statusText: String = ""
        /**
         * Assigned in onCreate. startSmsRestore logs through it, so that call must come after
         * onCreate.
         */
        lateinit var firebaseAnalytics: FirebaseAnalytics

        /**
         * The start button: starts the restore of items through the confirm dialog, or cancels the
         * running one.
         */
        @JvmStatic
        fun handleStartStopClick(activity: RestoreProcessActivity, items: ArrayList<*>) = with(activity) {
            // The cast only checks that items is an ArrayList; an element that is not a
            // MenuItemState fails only when it is later read as one.
            @Suppress("UNCHECKED_CAST")
            val filteredList = items as ArrayList<MenuItemState>
            if (binding.btnStart.text.toString() == getString(R.string.start)) {
                val message = getString(R.string.restoreHasBeenStartedCheckNotification)
                showConfirmDialog({
                    // The same string comparison onCreate uses to pick the screen title, so a type
                    // shown as SMS there also takes the default-SMS-app path here.
                    if (Common.currentRequestType == getString(c_2.e0(RequestType.SMS))) {
                        requestDefaultSmsApp()
                    } else {
                        RestoreStartAction(this, filteredList).invoke()
                    }
                }, {})
            } else {
                showToastRes(R.string.restoreHasBeenCanceled)
                binding.btnStart.text = getString(R.string.start)
                val intent = Intent(this, RestoreBackgroundService::class.java)
                intent.action = "turnOff"
                startService(intent)
                ScreenExit.close(this)
            }
        }

        /**
         * The flag is a Ref.BooleanRef, so the true written here is seen by the caller and by
         * every later call holding the same ref. Only the first call launches the banner load on
         * the main dispatcher.
         */
        @JvmStatic
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: RestoreProcessActivity, adContainerView: FrameLayout) {
            // Only the first layout pass starts loading the banner
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    loadAdaptiveBanner(adContainerView, activity)
                }
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase!! throws when the system passes null. The context given to super is whatever
        // c_2.g0 returns, so every resource this activity resolves, including the getString calls
        // in the type checks, comes from it.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 0 carries a Google Sign-In result, read through a task listener. On success the
        // login panel is swapped for the restore panel and handleSignData runs; on failure only a
        // toast is shown. Request codes other than 0 and 2 are ignored.
        when (requestCode) {
            0 -> {
                val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                task.addOnCompleteListener { signInTask ->
                    if (signInTask.isSuccessful) {
                        Toast.makeText(this, "Logged In Successfully...", Toast.LENGTH_SHORT).show()
                        // lifecycleScope cancels this coroutine when the activity is destroyed, so
                        // handleSignData does not keep running after the screen is gone.
                        lifecycleScope.launch {
                            binding.noLoginLayout.visibility = View.GONE
                            binding.backupLayout.visibility = View.VISIBLE
                            handleSignData()
                        }
                    } else {
                        Toast.makeText(this, " Not Logged In ...", Toast.LENGTH_SHORT).show()
                    }
                }
            }
            // Drive access granted after a recovery request: check the app folder again
            2 -> if (resultCode == RESULT_OK) lifecycleScope.launch { handleSignData() }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent. The root must be a LinearLayout, because the binding
        // constructor below casts it and throws ClassCastException otherwise.
        val view = layoutInflater.inflate(R.layout.activity_restore_process, null, false)

        // Looks up a required child view and fails with its resource name when it is missing
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return c0_2.e(view, id) as T?
                ?: throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(id)
                )
        }

        // Built by hand in the order the constructor takes its views. The first missing id throws
        // before setContentView, naming the resource.
        binding = ListLayoutBinding(
            view as LinearLayout,
            requireView<FrameLayout>(R.id.adContainerView),
            requireView<SeekBar>(R.id.arc_progress),
            requireView<LinearLayout>(R.id.backupLayout),
            requireView<ImageView>(R.id.btnBack),
            requireView<Button>(R.id.btnLogin),
            requireView<Button>(R.id.btnStart),
            requireView<TextView>(R.id.counts),
            requireView<LottieAnimationView>(R.id.lottie),
            requireView<LinearLayout>(R.id.no_internet_layout),
            requireView<LottieAnimationView>(R.id.no_internet_lottie),
            requireView<LinearLayout>(R.id.no_login_layout),
            requireView<RecyclerView>(R.id.rvFolders),
            requireView<TextView>(R.id.selectedFolders),
            requireView<TextView>(R.id.tv_backupTypeProgresss),
            requireView<TextView>(R.id.tvLoadingBanner),
            requireView<TextView>(R.id.tv_numberOfImages),
            requireView<TextView>(R.id.tv_numbersOfFiles),
            requireView<TextView>(R.id.tvPer),
            requireView<TextView>(R.id.tvSelectedFiles)
        )
        setContentView(binding.root)
        appContext = this
        val allPaths = common_ads.allImagePathsList
        // Only entries whose dismissable is false are kept. For example, five paths with two
        // dismissable give a list of three, and "3" is shown as the selected count for media
        // types.
        val filteredList = ArrayList(allPaths.filter { !it.dismissable })
        adHelper = ConsentManager.getInstance(this@RestoreProcessActivity)
        // The banner container is shown only when Wi-Fi or cellular is up, both z_2 checks are
        // false, consent is given and the restore banner flag is on.
        if ((isWifiConnected(this) || isCellularConnected(this)) &&
            !z_2.p(
                this
            ) &&
            !z_2.a(
                this
            )
        ) {
            if (adHelper!!.hasAdsConsent() && common_ads.isBannerRestoreProcess)
                binding.adContainerView.visibility = View.VISIBLE
        }

        firebaseAnalytics = Firebase.analytics
        val adView = binding.adContainerView
        // Unlike the block above, this repeats only the z_2, consent and flag checks, not the
        // network check. The AdView is therefore added and the load attempted offline too, and the
        // container becomes visible when the first layout fires.
        if (!z_2.p(this) &&
            !z_2.a(
                this
            )
        ) {
            if (adHelper!!.hasAdsConsent() && common_ads.isBannerRestoreProcess) {
                // A local captured by the listener. The listener stays registered, but once this
                // is true every later layout pass does nothing.
                var initialLayoutComplete = false
                adView.addView(AdView(this))
                // The banner is loaded once, after the first layout pass of the container
                adView.viewTreeObserver.addOnGlobalLayoutListener {
                    if (!initialLayoutComplete) {
                        initialLayoutComplete = true
                        CoroutineScope(Dispatchers.Main).launch {
                            adView.visibility = View.VISIBLE
                            loadAdaptiveBanner(adView, this@RestoreProcessActivity)
                        }
                    }
                }
            }
        }

        (binding.arcProgress as SeekBar).setOnTouchListener(BackupTouchListener(1))

        // These selected folders feed the grid; the log records only how many there are.
        val selectedFolders = common_ads.selectedRestoreFolderList
        Log.d("restoreProcess", selectedFolders.size.toString())

        // Two columns of folder cells.
        val gridLayoutManager = GridLayoutManager(this, 2)
        binding.rvFolders.layoutManager = gridLayoutManager
        adapter = FolderListAdapter(selectedFolders)
        binding.rvFolders.adapter = adapter

        // The back and login buttons share one listener class and differ only in the int passed to
        // it.
        binding.btnBack.setOnClickListener(RestoreActionClickListener(this, 0))

        onBackPressedDispatcher.addCallback(this, g0_2(this, 13))

        binding.btnLogin.setOnClickListener(RestoreActionClickListener(this, 1))

        // Starting always goes through a confirmation dialog. The SMS path asks for the default
        // SMS app; every other type goes through RestoreStartAction's per-type checks. The cancel
        // branch repeats the one in startRestore; both must stay in step.
        binding.btnStart.setOnClickListener { handleStartStopClick(this, filteredList) }

        // Each branch compares the current type with a string resolved through c_2.e0, and the
        // first match wins; an unmatched type falls to the generic files title. Media types show
        // filteredList's size with the folder grid. Contacts, calendar, call logs and SMS show a
        // total from Common and hide the grid.
        val type = Common.currentRequestType

        when (type) {
            getString(c_2.e0(RequestType.PHOTOS)) -> {
                binding.titleText.text = getString(R.string.restorePhotos)
                binding.typeProgressText.text = getString(R.string.restorePhotos)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
            getString(c_2.e0(RequestType.DOCUMENTS)) -> {
                binding.titleText.text = getString(R.string.restoreDocuments)
                binding.typeProgressText.text = getString(R.string.restoreDocuments)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
            getString(c_2.e0(RequestType.AUDIOS)) -> {
                binding.titleText.text = getString(R.string.restoreAudios)
                binding.typeProgressText.text = getString(R.string.restoreAudios)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
            getString(c_2.e0(RequestType.ARCHIVES)) -> {
                binding.titleText.text = getString(R.string.restoreArchives)
                binding.typeProgressText.text = getString(R.string.restoreArchives)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
            getString(c_2.e0(RequestType.APKS)) -> {
                binding.titleText.text = getString(R.string.restoreApks)
                binding.typeProgressText.text = getString(R.string.restoreApks)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
            getString(c_2.e0(RequestType.CONTACTS)) -> {
                binding.titleText.text = getString(R.string.restoreContacts)
                binding.typeProgressText.text = getString(R.string.restoreContacts)
                updateSelectionInfo(
                    getString(R.string.totalContacts),
                    Common.listdataContacts.size.toString(), true
                )
            }
            getString(c_2.e0(RequestType.CALENDAR)) -> {
                binding.titleText.text = getString(R.string.restoreCalendar)
                binding.typeProgressText.text = getString(R.string.restoreCalendar)
                updateSelectionInfo(
                    getString(R.string.totalEvents),
                    Common.totalEvents.size.toString(), true
                )
            }
            getString(c_2.e0(RequestType.CALLOGS)) -> {
                binding.titleText.text = getString(R.string.restoreCallogs)
                binding.typeProgressText.text = getString(R.string.restoreCallogs)
                updateSelectionInfo(
                    getString(R.string.totalCallogs),
                    Common.totalCallogs.size.toString(), true
                )
            }
            getString(c_2.e0(RequestType.SMS)) -> {
                binding.titleText.text = getString(R.string.restoreSms)
                binding.typeProgressText.text = getString(R.string.restoreSms)
                updateSelectionInfo(
                    getString(R.string.totalSms),
                    Common.totalSms.size.toString(), true
                )
            }
            else -> {
                binding.titleText.text = getString(R.string.restoreFiles)
                binding.typeProgressText.text = getString(R.string.restoreFiles)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    filteredList.size.toString(), false
                )
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Both panels are hidden while the screen is paused; onResume picks the visible panel
        // again from the current network and sign-in state.
        binding.noLoginLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
    }

    /**
     * The network is checked first, then sign-in. Offline shows the no-internet panel even when
     * signed in. Cellular alone with a signed-in account shows the restore panel, and being online
     * without an account shows the login panel.
     */
    override fun onResume() {
        super.onResume()

        if (!isWifiConnected(this) && !isCellularConnected(this)) {
            binding.noLoginLayout.visibility = View.GONE
            binding.backupLayout.visibility = View.GONE
            binding.noInternetLayout.visibility = View.VISIBLE
        } else if (GoogleSignIn.getLastSignedInAccount(this) != null) {
            binding.noInternetLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.GONE
            binding.backupLayout.visibility = View.VISIBLE
        } else {
            binding.backupLayout.visibility = View.GONE
            binding.noInternetLayout.visibility = View.GONE
            binding.noLoginLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Unlike startRestore, this neither saves paths to DataStore nor updates the type texts. It
     * only flips the button to cancel, logs the analytics event and sends "turnOn", so it relies
     * on the SMS data the service already has.
     */
    fun startSmsRestore() {
        binding.btnStart.text = getString(R.string.cancel)
        val bundle = Bundle().apply {
            putString(
                "type",
                ""
            )
        }
        firebaseAnalytics.logEvent("restore_sms_start_event", bundle)
        val intent = Intent(this, RestoreBackgroundService::class.java).apply {
            action = "turnOn"
        }
        startForegroundService(intent)
    }

    /**
     * Follows the same type order as onCreate but sets the progress text to the restoring wording.
     * For each type it starts an interstitial load only when that type's common_ads flag is on,
     * passing the type's own ad unit string.
     */
    fun updateRequestTypeUi() {
        val type = Common.currentRequestType
        when (type) {
            getString(c_2.e0(RequestType.PHOTOS)) -> {
                binding.titleText.text = getString(R.string.restorePhotos)
                binding.typeProgressText.text = getString(R.string.restoringPhotos)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestorePhotos) {
                    loadInterstitial(this, getString(R.string.photoRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.DOCUMENTS)) -> {
                binding.titleText.text = getString(R.string.restoreDocuments)
                binding.typeProgressText.text = getString(R.string.restoringDocuments)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestoreDocs) {
                    loadInterstitial(this, getString(R.string.docRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.AUDIOS)) -> {
                binding.titleText.text = getString(R.string.restoreAudios)
                binding.typeProgressText.text = getString(R.string.restoringAudios)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestoreAudio) {
                    loadInterstitial(this, getString(R.string.audRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.ARCHIVES)) -> {
                binding.titleText.text = getString(R.string.restoreArchives)
                binding.typeProgressText.text = getString(R.string.restoringArchives)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestoreArch) {
                    loadInterstitial(this, getString(R.string.archRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.APKS)) -> {
                binding.titleText.text = getString(R.string.restoreApks)
                binding.typeProgressText.text = getString(R.string.restoringApks)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestoreApks) {
                    loadInterstitial(this, getString(R.string.apkRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.CONTACTS)) -> {
                binding.titleText.text = getString(R.string.restoreContacts)
                binding.typeProgressText.text = getString(R.string.restoringContacts)
                updateSelectionInfo(
                    getString(R.string.totalContacts),
                    Common.listdataContacts.size.toString(), true
                )
                if (common_ads.isInterstitialRestoreContacts) {
                    loadInterstitial(this, getString(R.string.contactRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.CALENDAR)) -> {
                binding.titleText.text = getString(R.string.restoreCalendar)
                binding.typeProgressText.text = getString(R.string.restoringCalendar)
                updateSelectionInfo(
                    getString(R.string.totalEvents),
                    Common.totalEvents.size.toString(), true
                )
                if (common_ads.isInterstitialRestoreCalendar) {
                    loadInterstitial(this, getString(R.string.calendarRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.CALLOGS)) -> {
                binding.titleText.text = getString(R.string.restoreCallogs)
                binding.typeProgressText.text = getString(R.string.restoringCallogs)
                updateSelectionInfo(
                    getString(R.string.totalCallogs),
                    Common.totalCallogs.size.toString(), true
                )
                if (common_ads.isInterstitialRestoreCallogs) {
                    loadInterstitial(this, getString(R.string.callogsRestoreInterstitalId))
                }
            }
            getString(c_2.e0(RequestType.SMS)) -> {
                binding.titleText.text = getString(R.string.restoreSms)
                binding.typeProgressText.text = getString(R.string.restoringSms)
                updateSelectionInfo(
                    getString(R.string.totalSms),
                    Common.totalSms.size.toString(), true
                )
                if (common_ads.isInterstitialRestoreSMS) {
                    loadInterstitial(this, getString(R.string.smsRestoreInterstitalId))
                }
            }
            else -> {
                binding.titleText.text = getString(R.string.restoreFiles)
                binding.typeProgressText.text = getString(R.string.restoringFiles)
                updateSelectionInfo(
                    getString(R.string.selectedFiles),
                    common_ads.allImagePathsList.filter { !it.dismissable }.size.toString(), false
                )
                if (common_ads.isInterstitialRestorePhotos) {
                    loadInterstitial(this, getString(R.string.IsMediaRestoreInterstitalId))
                }
            }
        }
    }

    /**
     * isHiddenCheckAll true hides both the selected-folders label and the grid; false shows both.
     * The label and count text are set in either case, so a count type with no folders still shows
     * its total.
     */
    fun updateSelectionInfo(label: String, text: String, isHiddenCheckAll: Boolean) {
        if (isHiddenCheckAll) {
            binding.selectedFolders.visibility = View.GONE
            binding.rvFolders.visibility = View.GONE
        } else {
            binding.selectedFolders.visibility = View.VISIBLE
            binding.rvFolders.visibility = View.VISIBLE
        }
        (binding.selectedLabelText as TextView).text = label
        binding.selectedCountText.text = text
    }
}
