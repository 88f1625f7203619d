/*
 * Loads the entries of the Drive folder named after the app on the IO dispatcher, then filters and
 * shows them on the main thread. In system mode it drops the media category folders and hides the
 * selection controls. Otherwise it drops the system-data folders and shows the selection controls
 * only when z_2.q passes and items remain. A non-empty result gets a new MediaListAdapter, an
 * updated select-all icon and possibly a banner ad, while an empty one shows the empty layout; the
 * shared items property is overwritten at each step, so the adapter sees the filtered list.
 */
package cloud.zalneren.backup.restore.restore.ui

import com.google.android.gms.ads.AdView
import android.view.View
import android.widget.FrameLayout
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.backup.ui.AdLayoutListener
import cloud.zalneren.backup.restore.backup.worker.GoogleDriveHelper
import cloud.zalneren.backup.restore.photos.ui.FileListModel
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import cloud.zalneren.backup.restore.utils.common.common_ads
import com.google.android.gms.internal.consent_sdk.z_2
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Must be called from a coroutine; the work starts in the IO context, and the view changes switch
 * to Main further down.
 */
suspend fun RestoreActivity.initiateCollections2() {

    withContext(Dispatchers.IO) {
        try {
            // Perform the operation that requires authorization
            val appName = getString(R.string.app_name)
            val appNameFolderId = GoogleDriveHelper.findFolderId(this@initiateCollections2, appName)
            // Items is replaced only when the lookup and listing succeed; if authorization fails,
            // items keeps whatever value it already held.
            items = listFolderItems(this@initiateCollections2, "$appNameFolderId")
        } catch (userAuthEx: UserRecoverableAuthIOException) {
            // The exception carries an intent that asks the user to grant access. Launching it
            // with request code 343 returns the outcome to onActivityResult under that code, while
            // any other exception is not caught and leaves this function.
            val intent = userAuthEx.intent
            startActivityForResult(intent, 343)
        }

        // View changes must happen on the main thread, so this block runs on Main while still
        // nested inside the IO block.
        withContext(Dispatchers.Main) {

            if (items.isNotEmpty()) {
                // The choice of which folder names to keep depends on whether the current request
                // type equals the string resource derived from RequestType.SYSTEM.
                val isSystem =
                    Common.currentRequestType == getString(com.bumptech.glide.c_2.e0(RequestType.SYSTEM))
                if (isSystem) {
                    // Names are compared against localized resource strings; for example, folders
                    // apks, contacts and sms leave contacts and sms here, and leave only apks in
                    // the other branch.
                    val updatedList = ArrayList<FileListModel>()
                    items.forEach { item ->
                        if (item.name != getString(R.string.apks) &&
                            item.name != getString(R.string.photos) &&
                            item.name != getString(R.string.documents) &&
                            item.name != getString(R.string.audios) &&
                            item.name != getString(R.string.archives)
                        ) {
                            updatedList.add(item)
                        }
                    }
                    // Reassigning the shared list means every later step and the adapter work only
                    // on the filtered entries.
                    items = updatedList

                    binding.run {
                        titleText.text = getString(R.string.systemRestore)
                        selection.visibility = View.GONE
                        selectionChoiceLayout.visibility = View.GONE
                        selectionChoice.visibility = View.GONE
                    }
                } else {
                    val updatedList = ArrayList<FileListModel>()
                    items.forEach { item ->
                        if (item.name != getString(R.string.contacts) &&
                            item.name != getString(R.string.calendar) &&
                            item.name != getString(R.string.callLogs) &&
                            item.name != getString(R.string.sms) &&
                            item.name != getString(R.string.apps)
                        ) {
                            updatedList.add(item)
                        }
                    }
                    items = updatedList

                    if (z_2.q(this@initiateCollections2)) {
                        // The controls show only when this check passes and filtering left at
                        // least one item.
                        val visibility = if (items.isNotEmpty()) View.VISIBLE else View.GONE
                        binding.selection.visibility = visibility
                        binding.selectionChoiceLayout.visibility = visibility
                        binding.selectionChoice.visibility = visibility
                    } else {
                        binding.apply {
                            selection.visibility = View.GONE
                            selectionChoiceLayout.visibility = View.GONE
                            selectionChoice.visibility = View.GONE
                        }
                    }
                }
            }

            com.bumptech.glide.d_2.i(this@initiateCollections2)

            // This is checked again because filtering can empty a list that was non-empty before.
            if (items.isNotEmpty()) {
                binding.run {
                    emptyLayout.visibility = View.GONE
                    noLoginLayout.visibility = View.GONE
                    noInternetLayout.visibility = View.GONE
                    rvImages.visibility = View.VISIBLE
                }
                // The flag is reset to true each time the list is rebuilt, before the adapter is
                // created.
                Common.ascending = true
                adapter = MediaListAdapter(
                    this@initiateCollections2,
                    z_2.t(this@initiateCollections2, items)
                )

                binding.rvImages.adapter = adapter

                // The icon reflects whether the new adapter reports every item as selected.
                binding.selection.setBackgroundResource(if (adapter.areAllSelected()) R.drawable.ic_select else R.drawable.ic_un_select)

                //RestoreListAdContainer
                val adContainerView: FrameLayout = binding.adContainerView
                // The banner is added only when all four checks pass, and billingManager is
                // asserted non-null here. The layout listener receives a fresh BooleanRef, so its
                // flag starts false for this load.
                if (!z_2.p(this@initiateCollections2) && !z_2.a(this@initiateCollections2) && billingManager!!.hasAdsConsent() && common_ads.isBannerRestoreList()) {
                    adContainerView.addView(AdView(this@initiateCollections2))
                    adContainerView.viewTreeObserver.addOnGlobalLayoutListener(
                        AdLayoutListener(
                            Ref.BooleanRef(),
                            this@initiateCollections2,
                            adContainerView,
                            12
                        )
                    )
                }

            } else {
                binding.run {
                    rvImages.visibility = View.GONE
                    noLoginLayout.visibility = View.GONE
                    noInternetLayout.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                    // INVISIBLE keeps the ad container's space in the layout, unlike GONE.
                    adContainerView.visibility = View.INVISIBLE
                }
            }
        }
    }
}
