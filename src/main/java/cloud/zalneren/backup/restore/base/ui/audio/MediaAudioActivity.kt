package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.g0_2
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import app.ads.ConsentManager
import app.ui.binding.ActivityLayoutBinding
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.ActionClickListener
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import kotlin.jvm.internal.Ref
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.photos.ui.MediaFileUtils
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import analytics.AnalyticsProvider

/**
 * One audio folder (extra "path"), or the folders holding WhatsApp recordings. Its pieces live in
 * the MediaAudio* files, MediaAudioClickListener, MediaListAdapter and the refresh/back blocks.
 */
class MediaAudioActivity : AppCompatActivity() {

    companion object {
        // The first layout pass loads the banner; later passes find the flag set.
        fun loadBannerOnLayout(adState: Ref.BooleanRef, activity: MediaAudioActivity, adView: FrameLayout) {
            if (!adState.element) {
                adState.element = true
                CoroutineScope(Dispatchers.Main).launch { activity.loadAdaptiveBanner(adView) }
            }
        }
    }

    lateinit var binding: ActivityLayoutBinding
    lateinit var adapter: MediaListAdapter
    var adManager: ConsentManager? = null
    lateinit var analytics: FirebaseAnalytics

    // The folder this screen shows, from the "path" extra
    var returnedPath = ""

    // Every file and sub-folder found; the shown list is built from it.
    var allItems = ArrayList<FileListModel>()

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(c_2.g0(newBase))
    }

    fun handleBack() {
        lifecycleScope.launch {
            handleBackWork()
        }
    }

    fun setBottomLayoutVisible(isVisible: Boolean) {
        binding.bottomLayout.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    // "All" keeps every item; another format keeps the items whose format contains it.
    fun filterAndShow(format: String) {
        Common.setCurrentFormat(format)
        val filtered = if (format == getString(R.string.all)) allItems
            else allItems.filter { z_2.f(this, it.path.toString()).contains(format) }
        val items = MediaFileUtils.markSelectedFiles(this, filtered, common_ads.allImagePathsList)
        adapter = MediaListAdapter(this, items)
        binding.recyclerView.adapter = adapter
        setBottomLayoutVisible(items.any { it.isSelected })
    }

    /**
     * Deselected entries leave the shared lists (a folder with the files under it), then the title
     * follows the count.
     */
    fun updateSelection() {
        binding.selection.setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)
        if (adapter.getSelectedItems().isEmpty() && !adapter.getSelectionMode()) {
            common_ads.isLongPress = false
        }
        if (!adapter.areAllSelected()) {
            for (baseModel in ArrayList<MenuItemState>(common_ads.imagePathsList)) {
                common_ads.allImagePathsList.removeAll { it.subtitle == baseModel.subtitle }
                if (baseModel.dismissable) {
                    lifecycleScope.launch { updateSelectionCoroutine(baseModel) }
                }
            }
            common_ads.imagePathsList.clear()
        }
        updateTitleCountsBlock()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adManager = ConsentManager.getInstance(this)
        analytics = AnalyticsProvider.getAnalytics()

        // The banner shows under the same conditions as on the audio list screen.
        if ((isWifiConnected(this) || isCellularConnected(this)) && !z_2.p(this) && !z_2.a(this)
            && adManager!!.hasAdsConsent() && common_ads.isBannerAudioSecond
        ) {
            binding.adContainer.visibility = View.VISIBLE
            binding.adContainer.addView(AdView(this))
            binding.adContainer.viewTreeObserver.addOnGlobalLayoutListener(
                AdLayoutListener(Ref.BooleanRef(), this, binding.adContainer, 8)
            )
        }

        returnedPath = intent.getStringExtra("path").toString()
        binding.titleText.text = getString(R.string.audioFiles)
        binding.recyclerView.layoutManager = GridLayoutManager(this, 1)
        adapter = MediaListAdapter(this, allItems)
        lifecycleScope.launch(Dispatchers.IO) {
            initiateCollections()
        }

        binding.btnBack.setOnClickListener(MediaAudioClickListener(this, 0))
        binding.selection.setOnClickListener(MediaAudioClickListener(this, 1))
        binding.selectionChoiceLayout.setOnClickListener(MediaAudioClickListener(this, 2))
        binding.selectionChoice.setOnClickListener(MediaAudioClickListener(this, 3))
        binding.btnBackup.setOnClickListener(MediaAudioClickListener(this, 4))
        binding.btnSelectMore.setOnClickListener(MediaAudioClickListener(this, 5))
        binding.btnReviewSelectedItems.setOnClickListener(MediaAudioClickListener(this, 6))
        binding.btnShare.setOnClickListener(ActionClickListener(3))
        onBackPressedDispatcher.addCallback(this, g0_2(this, 5))

        // The format spinner (shown on this screen only): "All" first, as a Spinner selects it by
        // default, then the extensions isAudioFileName accepts.
        val formatSpinner = findViewById<Spinner>(R.id.spinnerFormat)
        formatSpinner.visibility = View.VISIBLE
        formatSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1,
            arrayOf(getString(R.string.all), "mp3", "wav", "aac", "flac", "m4a", "wma", "opus"))
        formatSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 0)
    }

    override fun onResume() {
        super.onResume()
        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())
        lifecycleScope.launch { refreshAdVisibility() }
    }
}
