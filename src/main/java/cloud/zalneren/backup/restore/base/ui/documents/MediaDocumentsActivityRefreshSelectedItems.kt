/*
 * Rescans image paths on the IO dispatcher, then on the main thread merges any selected entries
 * missing from the full list into it, matching them by subtitle. It then shows the selection
 * dialog with the caller's two callbacks.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import androidx.lifecycle.lifecycleScope
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun MediaDocumentsActivity.refreshSelectedItems(
    isSingleButton: Boolean,
    callbacksView2: () -> Unit,
    callbacksView1: () -> Unit
) {
    lifecycleScope.launch {
        withContext(Dispatchers.IO) {
            MediaDocumentsActivity.collectImagePaths(this@refreshSelectedItems)
            // The merge and the dialog touch shared lists and the UI, so they run on the main
            // thread only after the scan finishes.
            withContext(Dispatchers.Main) {
                val pathMap = common_ads.allImagePathsList.associateBy { it.subtitle }
                // This set of subtitles is taken before the loop and never updated. So if two
                // selected entries share a subtitle that the full list lacks, both are added.
                val listPathMap = pathMap.keys.toSet()
                // Add selected paths that are not yet in the full list
                synchronized(common_ads.imagePathsList) {
                    for (p in common_ads.imagePathsList) {
                        if (p.subtitle !in listPathMap) {
                            common_ads.allImagePathsList.add(p)
                        }
                    }
                }
                Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
                showSelectionDialog(isSingleButton, callbacksView2, callbacksView1, false)
                com.bumptech.glide.d_2.i(this@refreshSelectedItems)
            }
        }
    }
}
