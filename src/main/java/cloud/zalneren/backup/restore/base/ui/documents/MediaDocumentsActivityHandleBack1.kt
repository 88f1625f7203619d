/*
 * Suspend body that collects image paths on the IO dispatcher, then switches to the main
 * dispatcher to merge the shared common_ads.imagePathsList into common_ads.allImagePathsList.
 * Items are matched by subtitle, and the staging list is emptied once merged. It then logs the
 * total and finishes the activity. Both lists are shared state in common_ads, so the merge must
 * happen before the clear.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log

import cloud.zalneren.backup.restore.utils.common.common_ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaDocumentsActivityHandleBack1(private val activity: MediaDocumentsActivity) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO) {
            MediaDocumentsActivity.collectImagePaths(activity)
            withContext(
                Dispatchers.Main
            ) {
                val allImagePathsList = common_ads.allImagePathsList
                // Snapshot of subtitles taken before the loop; if the full list holds a and b and
                // the staging list holds b and c, only c is appended.
                val existingPaths =
                    allImagePathsList.associateBy { it.subtitle }.keys.toSet()

                // Merge newly collected paths into the full list, skipping ones already present
                synchronized(common_ads.imagePathsList) {
                    for (item in common_ads.imagePathsList) {
                        if (item.subtitle !in existingPaths) {
                            common_ads.allImagePathsList.add(item)
                        }
                    }
                }
                // Clearing after the merge leaves the staging list empty for the next collection,
                // while merged items stay in allImagePathsList.
                if (common_ads.imagePathsList.isNotEmpty()) {
                    common_ads.imagePathsList.clear()

                }
                Log.d(
                    "pathing",
                    "all Size: ${common_ads.allImagePathsList.size}"
                )
                // finish runs only after the merge and clear, so the full list is complete before
                // the activity closes.
                activity.finish()

            }
        }
    }
}
