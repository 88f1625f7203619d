/*
 * Final Main-thread step of the refresh: merges common_ads.imagePathsList into allImagePathsList,
 * skipping entries whose subtitle is already present, then shows the selection dialog with the
 * wrapped callbacks.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.util.Log

import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog

import com.bumptech.glide.d_2

class RefreshSelectedItemsResultWork(
    private val activity: MediaArchieveActivity,
    private val isSingleButton: Boolean,
    private val callbacksView2: () -> Unit,
    private val callbacksView1: () -> Unit
) {
    fun run() {
        // Subtitles are captured once before merging and not updated in the loop, so two new items
        // that share a new subtitle X are both added.
        val existingSubtitles = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()
        synchronized(common_ads.imagePathsList) {
            common_ads.imagePathsList.forEach {
                // Add only non-duplicates based on subtitle
                if (!existingSubtitles.contains(it.subtitle)) {
                    common_ads.allImagePathsList.add(it)
                }
            }
        }

        Log.d("pathing","all Size: ${common_ads.allImagePathsList.size}")
        activity.showSelectionDialog(isSingleButton, RefreshSelectedItemsCallbackView2(callbacksView2), RefreshSelectedItemsCallbackView1(callbacksView1), false)
        d_2.i(activity)
    }
}
