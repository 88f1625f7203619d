/*
 * Shows the restore screen for the current request type, with the ad banner, selection controls
 * and list, and starts loading on a background coroutine. onCreate finds each required view, packs
 * them into ListItemBinding, chooses the title from Common.getCurrentRequestType() and wires every
 * control to ActionClickListener codes. Sign-in results arrive through signInLauncher or
 * onActivityResult and lead to the no-argument handleSignData overload. onPause hides the content,
 * the rows and the banner frame, and onResume shows the offline row, the sign-in row or the
 * content. binding is assigned in onCreate and read by every other method, so none of them may run
 * before it.
 */
package cloud.zalneren.backup.restore.restore.ui

import app.ads.ConsentManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.ToggleButton
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.Glide
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.internal.consent_sdk.c0_2
import com.google.android.gms.internal.consent_sdk.z_2
import helpers.ActivityMessages
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.binding.ListItemBinding
import kotlin.jvm.internal.Ref

class RestoreListActivity : AppCompatActivity() {
    /**
     * Set once in onCreate, after setContentView's layout is inflated; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ListItemBinding
    /**
     * lateinit with no assignment here; updateTitleCounts reads it, so it must be assigned before
     * that method is first called.
     */
    lateinit var adapter: MediaListAdapter2
    /**
     * Backing list for the loaded entries; initiateCollections empties it before each reload so
     * entries from an earlier load are not kept.
     */
    var items = ArrayList<FileListModel>()
    var adManager: ConsentManager? = null
    var initialized = false
    /**
     * Set to an empty string in onCreate, so reads after onCreate never hit an uninitialized
     * lateinit.
     */
    lateinit var currentQuery: String
    var returnedPath = ""

    companion object {
        const val defaultMode = 0

        @JvmStatic
        fun loadBannerOnLayout(initialLayoutComplete: Ref.BooleanRef, activity: RestoreListActivity, adContainerView: FrameLayout) {
            // Only the first layout pass starts loading the banner
            if (!initialLayoutComplete.element) {
                initialLayoutComplete.element = true
                CoroutineScope(Dispatchers.Main).launch {
                    activity.loadAdaptiveBanner(adContainerView)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The root is inflated with no parent and not attached; the binding constructor below
        // casts it to LinearLayout, so the layout's root must stay a LinearLayout.
        val view = layoutInflater.inflate(R.layout.activity_restore_list, null, false)

        // Finds a required child of the inflated layout, failing the way generated view bindings do
        fun <T : View> requireView(id: Int): T {
            @Suppress("UNCHECKED_CAST")
            return c0_2.e(view, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))
        }

        val adContainerView = requireView<FrameLayout>(R.id.adContainerView)
        val bottomLayout = requireView<LinearLayout>(R.id.bottomLayout)
        val btnBack = requireView<ImageView>(R.id.btnBack)
        requireView<ImageView>(R.id.btnDelete)
        val btnLogin = requireView<Button>(R.id.btnLogin)
        val btnRestore = requireView<Button>(R.id.btnRestore)
        val btnReviewSelectedItems = requireView<Button>(R.id.btnReviewSelectedItems)
        requireView<ImageView>(R.id.btnShare)
        val counts = requireView<TextView>(R.id.counts)
        val emptyLayout = requireView<LinearLayout>(R.id.empty_layout)
        requireView<LottieAnimationView>(R.id.no_data_lottie)
        val noInternetLayout = requireView<LinearLayout>(R.id.no_internet_layout)
        requireView<LottieAnimationView>(R.id.no_internet_lottie)
        val noLoginLayout = requireView<LinearLayout>(R.id.no_login_layout)
        val rvImages = requireView<RecyclerView>(R.id.rvImages)
        val selection = requireView<ImageView>(R.id.selection)
        val selectionChoice = requireView<ToggleButton>(R.id.selectionChoice)
        val selectionChoiceLayout = requireView<LinearLayout>(R.id.selectionChoiceLayout)
        val tvLoadingBanner = requireView<TextView>(R.id.tvLoadingBanner)
        val tvSelect = requireView<TextView>(R.id.tvSelect)
        // Arguments follow the constructor's parameter order after the root, so reordering the
        // views here changes which binding field holds which view.
        binding = ListItemBinding(
            view as LinearLayout, adContainerView, bottomLayout, btnBack, btnLogin, btnRestore,
            btnReviewSelectedItems, counts, emptyLayout, noInternetLayout, noLoginLayout, rvImages,
            selection, selectionChoice, selectionChoiceLayout, tvLoadingBanner, tvSelect, 1
        )
        setContentView(binding.root)
        currentQuery = ""
        adManager = ConsentManager.getInstance(this)
        // The banner frame is made visible only when all five checks pass: a Wi-Fi or cellular
        // connection, both z_2 checks false, ad consent, the isBannerRestoreListSecond flag, and a
        // signed-in Google account. Otherwise the frame keeps the visibility set in the layout.
        if (isWifiConnected(this@RestoreListActivity, this) || isCellularConnected(this@RestoreListActivity, this)) {
            if (!z_2.p(this@RestoreListActivity) && !z_2.a(this@RestoreListActivity)) {
                if (adManager!!.hasAdsConsent() && common_ads.isBannerRestoreListSecond()) {
                    if (GoogleSignIn.getLastSignedInAccount(this@RestoreListActivity) != null) {
                        binding.frame.visibility = View.VISIBLE

                    }
                }
            }
        }

        d_2.z(this, "loading")
        // Glide requires clearDiskCache to run off the main thread, hence the IO dispatcher.
        lifecycleScope.launch(Dispatchers.IO) {
            Glide.get(applicationContext).clearDiskCache()
        }


        // The selection controls and the restore button go through ActionClickListener by code:
        // 0 select all, 1 and 2 selection mode, 3 restore the selected folders.
        binding.badge.setOnClickListener(ActionClickListener(this, 0))
        binding.selectionChoiceLayout.setOnClickListener(ActionClickListener(this, 1))
        binding.toggle.setOnClickListener(ActionClickListener(this, 2))
        binding.btnRestore.setOnClickListener(ActionClickListener(this, 3))

        // Scrolls the list back to position 0; the safe call does nothing while no layout manager
        // is set, which initiateCollections sets.
        binding.secondaryButton.setOnClickListener {
            binding.recyclerView.layoutManager?.smoothScrollToPosition(binding.recyclerView, null, 0)
        }

        // Back (4) clears long-press selection and finishes; any other code starts sign-in.
        binding.icon.setOnClickListener(ActionClickListener(this, 4))

        binding.primaryButton.setOnClickListener(ActionClickListener(this, 5))
        // System back finishes the activity directly and does not go through ActionClickListener
        // code 4.
        onBackPressedDispatcher.addCallback(this) {
            finish()
        }

        // The first type that matches wins, in this order, and anything unmatched falls back to
        // restoreFiles. onResume compares the title against these same strings, so a change here
        // needs the matching change there.
        val requestType = Common.getCurrentRequestType()
        if (ActivityMessages.matchesRequestType(RequestType.PHOTOS, this, requestType)) {
            binding.titleText.text = getString(R.string.restorePhotos)
        } else if (ActivityMessages.matchesRequestType(RequestType.DOCUMENTS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreDocuments)
        } else if (ActivityMessages.matchesRequestType(RequestType.AUDIOS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreAudios)
        } else if (ActivityMessages.matchesRequestType(RequestType.ARCHIVES, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreArchives)
        } else if (ActivityMessages.matchesRequestType(RequestType.APKS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreApks)
        } else if (ActivityMessages.matchesRequestType(RequestType.CONTACTS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreContacts)
        } else if (ActivityMessages.matchesRequestType(RequestType.CALENDAR, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreCalendar)
        } else if (ActivityMessages.matchesRequestType(RequestType.CALLOGS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreCallogs)
        } else if (ActivityMessages.matchesRequestType(RequestType.SMS, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreSms)
        } else if (ActivityMessages.matchesRequestType(RequestType.APP, this, requestType)) {
            binding.titleText.text = getString(R.string.restoreApps)
        } else {
            binding.titleText.text = getString(R.string.restoreFiles)
        }
        // The folder of REQUIREDFOLDER is looked up on Drive and its backups are listed.
        lifecycleScope.launch(Dispatchers.IO) { onCreateLoad() }
    }

    override fun attachBaseContext(newBase: Context?) {
        // newBase is force-unwrapped, so a null base context throws NullPointerException before
        // the activity is set up.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    /**
     * Registered in a property initializer, so registration happens while the activity is
     * constructed, before it is started, as the Activity Result API requires.
     */
    val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        handleSignData(res.data)
    }

    /**
     * Reads the sign-in result from the returned Intent. On success it shows a toast and runs the
     * no-argument handleSignData in lifecycleScope. On failure it only shows a toast, and nothing
     * reloads.
     */
    private fun handleSignData(data: Intent?) {
        GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener {
            if (it.isSuccessful) {
                Toast.makeText(this@RestoreListActivity, "Logged In Successfully...", Toast.LENGTH_SHORT).show()
                lifecycleScope.launch {
                    handleSignData()
                }
            } else {
                Toast.makeText(this@RestoreListActivity, " Not Logged In ...", Toast.LENGTH_SHORT).show()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Drive access granted after a recovery request: prepare the folder and load again
        if (requestCode == 2 && resultCode == RESULT_OK) lifecycleScope.launch { handleSignData() }
    }

    /**
     * Empties items, sets the layout manager, then loads in a main-scope coroutine, so the list is
     * already cleared when the coroutine starts.
     */
    fun initiateCollections() {
        if (items.isNotEmpty()) {
            items.clear()
        }
        // A span count of 1 lays the grid out as a single column.
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        lifecycleScope.launch {
            initiateCollectionsCoroutine()
        }
    }

    fun setBottomLayoutVisible(show: Boolean) {
        // GONE removes the view from layout, so the space it took is given to the other views.
        binding.content.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * Shows the selected icon on the badge only when the adapter reports every item selected. The
     * long-press flag is reset only when nothing is selected and selection mode is off. For
     * example, 0 selected with selectionMode false calls setLongPress(false), while 0 selected
     * with selectionMode true leaves the flag as it was.
     */
    fun updateTitleCounts() {
        binding.badge.setBackgroundResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)
        if (adapter.getSelectedItems().isEmpty()) {
            if (!adapter.selectionMode) {
                common_ads.setLongPress(false)
            }
        }

        // The counts are recomputed in a coroutine, so they update after this method returns.
        lifecycleScope.launch { countTitles() }


    }


    /**
     * Hides the content and all three rows so that onResume starts from a blank state and shows
     * only the one that applies.
     */
    override fun onPause() {
        super.onPause()
        binding.content.visibility = View.GONE
        binding.rowThree.visibility =View.GONE
        binding.rowTwo.visibility =View.GONE
        binding.rowOne.visibility = View.GONE
        if (isWifiConnected(this@RestoreListActivity, this) || isCellularConnected(this@RestoreListActivity, this)) {

            // Same gating as in onCreate, but without the signed-in check, so the frame is hidden
            // whenever an ad could have been shown.
            if (!z_2.p(this@RestoreListActivity) && !z_2.a(this@RestoreListActivity)) {
                if (adManager!!.hasAdsConsent() && common_ads.isBannerRestoreListSecond()) {

                    // INVISIBLE keeps the frame's layout space, unlike GONE, so the screen does
                    // not shift while paused.
                    binding.frame.visibility = View.INVISIBLE


                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With neither Wi-Fi nor cellular connected, only rowTwo is shown and the list is hidden.
        if (!isWifiConnected(this, this) && !isCellularConnected(this, this)) {
            binding.rowOne.visibility = View.GONE
            binding.rowThree.visibility = View.GONE

            binding.recyclerView.visibility =  View.GONE
                                binding.rowTwo.visibility = View.VISIBLE
        } else {
            // With a connection and a signed-in account, content is shown only when the title
            // differs from the current type's title. For example, on PHOTOS with the title still
            // restorePhotos, content stays GONE as onPause left it.
            if (GoogleSignIn.getLastSignedInAccount(this) != null) {
                val requestType = Common.getCurrentRequestType()
                if (ActivityMessages.matchesRequestType(RequestType.PHOTOS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restorePhotos)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.DOCUMENTS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreDocuments)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.AUDIOS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreAudios)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.ARCHIVES, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreArchives)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.APKS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreApks)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.CONTACTS, this, requestType)) {
                    // For CONTACTS and the types after it, the title must also differ from
                    // mediaRestore before content is shown.
                    if (binding.titleText.text != getString(R.string.restoreContacts) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.CALENDAR, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreCalendar) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.CALLOGS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreCallogs) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.SMS, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreSms) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else if (ActivityMessages.matchesRequestType(RequestType.APP, this, requestType)) {
                    if (binding.titleText.text != getString(R.string.restoreApps) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                } else {
                    if (binding.titleText.text != getString(R.string.restoreFiles) && binding.titleText.text != getString(R.string.mediaRestore)) {

                        binding.content.visibility = View.VISIBLE
                    }
                }
            } else {
                // With a connection but no signed-in account, only rowThree is shown and the list
                // is hidden.
                binding.recyclerView.visibility = View.GONE
                binding.rowTwo.visibility = View.GONE
                binding.rowOne.visibility = View.GONE
                binding.rowThree.visibility = View.VISIBLE
            }
        }
        // Runs on every resume, whatever branch above was taken.
        lifecycleScope.launch {
            onResumeAds()
        }
    }
}
