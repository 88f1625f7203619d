/*
 * Merges the items of common_ads.imagePathsList into allImagePathsList, skipping any item whose
 * subtitle was already present before the merge. It then logs the new size, shows the selection
 * dialog with the two callbacks wrapped, and calls d_2.i.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import com.bumptech.glide.d_2

internal fun MediaAudioActivity.updateAllImagePaths(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    val allImagePathsList = common_ads.allImagePathsList
    val map: Map<String, MenuItemState> = allImagePathsList.associateBy { it.subtitle }
    // The subtitle set is built once, before the loop. If two new items share a subtitle, both are
    // added: with "a" already present and new items "b","b", the list ends as "a","b","b".
    val set: Set<String> = map.keys.toSet()
    val imagePathsList = common_ads.imagePathsList
    // The lock is held on the imagePathsList object for the whole iteration.
    synchronized(imagePathsList) {
            for (item in common_ads.imagePathsList) {
                if (!set.contains(item.subtitle)) {
                    common_ads.allImagePathsList.add(item)
                }
            }
        }
    val size = common_ads.allImagePathsList.size
    Log.d("pathing", "all Size: $size")
    // The wrapper for callbacksView2 is passed before the wrapper for callbacksView1, and false is
    // passed as the last argument.
    showSelectionDialog(
        isSingleButton,
        object : () -> Unit {
            override fun invoke() =
                run {
                    callbacksView2()
                    Unit
                }
        },
        object : () -> Unit {
            override fun invoke() =
                run {
                    callbacksView1()
                    Unit
                }
        },
        false
    )
    // This runs right after showSelectionDialog returns, not from either callback.
    d_2.i(this)
}
