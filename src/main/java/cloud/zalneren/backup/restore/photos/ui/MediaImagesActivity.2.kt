package cloud.zalneren.backup.restore.photos.ui

import android.content.Context
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import app.ads.ConsentManager
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.worker.PathsWorkerClass
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.isCellularConnected
import cloud.zalneren.backup.restore.utils.extentions.isWifiConnected
import com.bumptech.glide.c_2
import com.bumptech.glide.d_2
import com.google.android.gms.ads.AdView
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import app.ui.binding.ActivityLayoutBinding
import java.io.File
import java.util.ConcurrentModificationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Shows media items in a 3-column grid with selection, a bottom action bar driven by the collected
 * image paths, and a banner that is gated on consent.
 */
class MediaImagesActivity : AppCompatActivity() {

    lateinit var binding: ActivityLayoutBinding

    private lateinit var adapter: MediaListAdapter
    private var consentInformation: ConsentManager? = null
    private var analytics: FirebaseAnalytics? = null
    private val logTag = "MediaImagesActi"
    private lateinit var path: String
    private val items = arrayListOf<MediaItem>()

    companion object {

        var adLoader: j5.a_2? = null

        // Appends one entry per selected item to common_ads.imagePathsList. A directory adds its
        // own entry first, then one per file from getDirectoryFiles. Example: a folder holding 3
        // files plus one image gives 5 entries.
        suspend fun intializeImagePaths(context: MediaImagesActivity) {
            context.adapter.getSelectedItems().forEach { imagePath ->
                val path = imagePath.path.toString()

                if (imagePath.isDirectory) {

                    common_ads.imagePathsList.add(
                        MenuItemState(
                            imagePath.id,
                            path,
                            path,
                            imagePath.isDirectory
                        )
                    )
                    // Directory contents are stored the same way as single items, with the path
                    // used for both text fields.
                    val filesInDirectory = getDirectoryFiles(context, File(path))
                        .map { MenuItemState(it.id, it.path, it.path, it.isDirectory) }
                    Log.d(
                        context.logTag,
                        "inner files of ${imagePath.path} are ${filesInDirectory.size}"
                    )
                    common_ads.imagePathsList.addAll(filesInDirectory)
                } else {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            imagePath.id,
                            path,
                            path,
                            imagePath.isDirectory
                        )
                    )
                }

            }

        }
    }

    private fun handleBack() {
        lifecycleScope.launch { handleBackCoroutine(this@MediaImagesActivity) }
    }

    private fun setBottomLayoutVisible(isVisible: Boolean) {
        binding.bottomLayout.isVisible = isVisible
    }

    private fun updateSelection() {
        d_2.z(this, "")

        binding.selection
            .setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

        // The shared longPress flag is cleared only when nothing is selected and the adapter is
        // not in long-press mode.
        if (adapter.getSelectedItems().isEmpty() && !adapter.longPress)
            common_ads.longPress = false

        try {
            val imagePathsRequest =
                OneTimeWorkRequestBuilder<PathsWorkerClass>().addTag("IMAGE PATHS").build()
            workManager.enqueue(imagePathsRequest)
            // The observer is tied to this activity's lifecycle. Each work state change re-checks
            // allImagePathsList to show or hide the bottom bar.
            WorkManager.getInstance(applicationContext).getWorkInfoByIdLiveData(imagePathsRequest.id)
                .observe(this) { setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty()) }

            if (adapter.areAllSelected()) {
                d_2.i(this)
            }

        } catch (e: ConcurrentModificationException) {
            // The exception is only printed, so the title counts below are still refreshed.
            println(e.message)
        }
        lifecycleScope.launch { updateTitleCounts(this@MediaImagesActivity) }
    }

    override fun attachBaseContext(newBase: Context?) {
        // A null base context throws here.
        super.attachBaseContext(c_2.g0(newBase!!))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // A missing extra becomes the string "null" rather than failing.
        path = intent.getStringExtra("path").toString()

        consentInformation = ConsentManager.getInstance(this)
        // The banner container is shown only with a connection, both z_2 checks false, ads
        // consent, and isBannerPhotoSecond set.
        if (isWifiConnected(
                this, this
            ) || isCellularConnected(this, this)
        ) {

            if (!z_2.p(this) && !z_2.a(this)) {

                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {
                        binding.adContainerView.isVisible = true
                    }
                }
            }
        }

        analytics = Firebase.analytics
        with(binding.adContainerView) {

            // Unlike the check above, adding the AdView does not depend on a connection.
            if (!z_2.p(this@MediaImagesActivity) && !z_2.a(this@MediaImagesActivity)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {
                        var initialLayoutComplete = false
                        addView(AdView(this@MediaImagesActivity))

                        // The banner is loaded once, after the container's first layout pass.
                        viewTreeObserver.addOnGlobalLayoutListener {
                            if (!initialLayoutComplete) {
                                initialLayoutComplete = true
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(500)
                                }
                            }
                        }
                    }
                }
            }
        }

        val rvImages = binding.rvImages
        var gridLayoutManager = GridLayoutManager(this, 3)
        rvImages.layoutManager = gridLayoutManager
        // The adapter must exist before the launch below, because intializeImagePaths reads its
        // selection.
        adapter = MediaListAdapter(this, items)

        lifecycleScope.launch(Dispatchers.IO) { intializeImagePaths(this@MediaImagesActivity) }

        //Clear imagePathsList
        if (common_ads.imagePathsList.isNotEmpty()) {
            common_ads.imagePathsList.clear()
        }
        // The integer tells the shared listener which view was clicked.
        binding.btnBack.setOnClickListener(MediaImagesClickListener(this, 0))
        binding.selection.setOnClickListener(MediaImagesClickListener(this, 1))
        binding.selectionChoiceLayout.setOnClickListener(MediaImagesClickListener(this, 2))
        binding.selectionChoice.setOnClickListener(MediaImagesClickListener(this, 3))
        binding.btnBackup.setOnClickListener(MediaImagesClickListener(this, 4))
        binding.btnSelectMore.setOnClickListener(MediaImagesClickListener(this, 5))
        binding.btnReviewSelectedItems.setOnClickListener(MediaImagesClickListener(this, 6))

        // Back handling runs in lifecycleScope, so it is cancelled if the activity is destroyed.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
        binding.selection
            .setImageResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)
    }

    override fun onPause() {
        super.onPause()
        if (isWifiConnected(
                this, this
            ) || isCellularConnected(this, this)
        ) {

            if (!z_2.p(this) && !z_2.a(this)) {
                if (consentInformation!!.hasAdsConsent()) {
                    if (common_ads.isBannerPhotoSecond) {

                        with(binding.adContainerView) {
                            // isInvisible keeps the banner's layout space while hidden.
                            isInvisible = true
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        setBottomLayoutVisible(common_ads.allImagePathsList.isNotEmpty())

        // This runs after the line above so it can override it. Any count shown in the title
        // forces the bottom bar visible.
        if (binding.counts.text != getString(R.string.photos)) {
            binding.bottomLayout.isVisible = true
        }

        lifecycleScope.launch { onResumeCoroutine(this@MediaImagesActivity) }

    }


}
