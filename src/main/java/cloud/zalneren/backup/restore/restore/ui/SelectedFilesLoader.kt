/*
 * Adds the non-dismissable entries of imagePathsList to allImagePathsList, skipping known
 * subtitles. Then it shows the selection dialog, whose confirm action starts the delayed process
 * launch.
 */
package cloud.zalneren.backup.restore.restore.ui

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog

class SelectedFilesLoader(private val activity: RestoreListActivity) {
    fun load() {
        val allImagesListItem = common_ads.allImagePathsList
        // Holds only the subtitles present before the merge, so two new entries sharing a subtitle
        // are both added.
        val prev = allImagesListItem.associateBy { it.subtitle }.keys
        synchronized(common_ads.imagePathsList) {
            common_ads.imagePathsList.filter { !it.dismissable }
                .forEach {
                    if (it.subtitle !in prev) common_ads.allImagePathsList.add(it)
                }
        }
        Log.d("selectedPaths", "sizefinal:" + common_ads.allImagePathsList.size)
        Log.d("selectedPaths", "sizefinal:" + common_ads.imagePathsList.size)
        activity.showSelectionDialog(
            false,
            SelectionDialogNoOpAction,
            SelectionConfirmAction(activity),
            true
        )
    }
}
