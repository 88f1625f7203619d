package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog

internal suspend fun AllAudioFilesActivity.refreshSelectedItemsResult(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    // Subtitles already present, used as the key for skipping duplicates.
    val selectedItems = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()
    // Held while filtering so imagePathsList isn't read mid-change; only non-dismissable items
    // with an unseen subtitle are appended.
    synchronized(common_ads.imagePathsList) {
        common_ads.imagePathsList.filter {menuItemState ->
            !menuItemState.dismissable && !selectedItems.contains(
                menuItemState.subtitle
            )
        }.forEach { menuItemState ->
                common_ads.allImagePathsList.add(menuItemState)
            }
    }

    Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
    showSelectionDialog(this, isSingleButton, callbacksView2, callbacksView1, false)
    com.bumptech.glide.d_2.i(this)
}
