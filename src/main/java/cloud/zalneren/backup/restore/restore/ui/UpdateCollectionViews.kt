/*
 * Refreshes the restore list screen after items are loaded. Contacts, calendar, call logs, SMS and
 * apps always hide the select-all controls; other types show them only when items exist. With
 * items, it builds a new MediaListAdapter2, sets the select-all icon and may add a banner ad. With
 * none, it shows the empty layout and hides the ad container.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.view.View
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.internal.consent_sdk.z_2
import kotlin.jvm.internal.Ref
import com.google.android.gms.ads.AdView

/**
 * Shows the loaded items or the empty state and sets up the banner ad.
 */
fun RestoreListActivity.updateCollectionViews() {
    com.bumptech.glide.d_2.i(this)

    // Each branch compares against a localized string, so Common.currentRequestType must hold a
    // value taken from the same string resources.
    val currentRequestType = Common.currentRequestType
    if (currentRequestType == getString(R.string.contacts)) {
        binding.selection.visibility = View.GONE
        binding.selectionChoiceLayout.visibility = View.GONE
        binding.selectionChoice.visibility = View.GONE

    } else if (currentRequestType == getString(R.string.calendar)) {
        binding.selection.visibility = View.GONE
        binding.selectionChoiceLayout.visibility = View.GONE
        binding.selectionChoice.visibility = View.GONE
    } else if (currentRequestType == getString(R.string.callLogs)) {
        binding.selection.visibility = View.GONE
        binding.selectionChoiceLayout.visibility = View.GONE
        binding.selectionChoice.visibility = View.GONE
    } else if (currentRequestType == getString(R.string.sms)) {
        binding.selection.visibility = View.GONE
        binding.selectionChoiceLayout.visibility = View.GONE
        binding.selectionChoice.visibility = View.GONE
    } else if (currentRequestType == getString(R.string.apps)) {
        binding.selection.visibility = View.GONE
        binding.selectionChoiceLayout.visibility = View.GONE
        binding.selectionChoice.visibility = View.GONE
    } else {
        binding.selection.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        binding.selectionChoiceLayout.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
        binding.selectionChoice.visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE

    }
    if (items.isNotEmpty()) {
        binding.emptyLayout.visibility = View.GONE
        binding.noLoginLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.rvImages.visibility = View.VISIBLE

        // The sort flag is reset to ascending every time a new adapter is built.
        Common.ascending = true
        adapter = MediaListAdapter2(
            this, z_2.t(this, items)
        )

        binding.rvImages.adapter = adapter
        // The icon shows whether the new adapter starts with every item selected.
        val icon = if (adapter.areAllSelected()) R.drawable.ic_select
        else R.drawable.ic_un_select
        binding.selection.setBackgroundResource(icon)

        // The banner is added only when both z_2 checks are false, hasAdsConsent is true and the
        // restore-list banner flag is on. adManager must be non-null here, or the !! throws.
        if (!z_2.p(this)
            && !z_2.a(this)
            && adManager!!.hasAdsConsent()
            && common_ads.isBannerRestoreList
            ) {
                val ready = Ref.BooleanRef()
                val bannerAdView = AdView(this)
                binding.adContainerView.addView(bannerAdView)

                // AdLayoutListener finishes the ad setup once a global layout pass occurs,
                // receiving the shared ready flag and the value 13.
                binding.adContainerView.viewTreeObserver
                    .addOnGlobalLayoutListener(AdLayoutListener(ready, this@updateCollectionViews, binding.adContainerView, 13))
            }


    } else {
        binding.rvImages.visibility = View.GONE
        binding.noLoginLayout.visibility = View.GONE
        binding.noInternetLayout.visibility = View.GONE
        binding.emptyLayout.visibility = View.VISIBLE
        // INVISIBLE rather than GONE keeps the container's space in the layout.
        binding.adContainerView.visibility = View.INVISIBLE

    }
}
