/*
 * Merges the selected image paths into the full list and logs the new size. It then shows the
 * selection dialog with the given callbacks and finally calls d_2.i.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import com.bumptech.glide.d_2

internal class RefreshSelectedItemsAction(
    private val activity: MediaImagesActivity,
    private val isSingleButton: Boolean,
    private val callbacksView2: () -> Unit,
    private val callbacksView1: () -> Unit
) {

    fun run() {
        // These are the values already in the full list, so merging compares entries by value.
        val keys = common_ads.allImagePathsList.associateBy { it.value }.keys.toSet()

        // Add the selected items that are not in the full list yet
        synchronized(common_ads.imagePathsList) {
            // Example: full values {a, b} and selected {b, c} append only c, giving size 3.
            for (item in common_ads.imagePathsList) {
                if (!keys.contains(item.value)) {
                    common_ads.allImagePathsList.add(item)
                }
            }
        }

        Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")

        activity.showSelectionDialog(
            isSingleButton,
            CallbackViewTwoAction(callbacksView2),
            CallbackViewOneAction(callbacksView1),
            false
        )

        d_2.i(activity)
    }
}
