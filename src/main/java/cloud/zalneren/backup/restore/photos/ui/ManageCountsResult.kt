/*
 * Merges newly gathered image paths into common_ads.allImagePathsList, skipping any whose subtitle
 * already exists, then empties the incoming list and returns the Log.d result.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads

internal class ManageCountsResult {
    operator fun invoke(): Int {
        // Track unique paths and filter new items
        val uniqueMap = common_ads.allImagePathsList.associateBy { it.subtitle }
        // The set is taken before the loop, so two new items sharing a subtitle are both added.
        val existingPaths = uniqueMap.keys.toSet()

        synchronized(common_ads.imagePathsList) {
            common_ads.imagePathsList.forEach {
                if (!existingPaths.contains(it.subtitle)
                ) {
                    common_ads.allImagePathsList.add(it)
                }
            }
        }

        if (common_ads.imagePathsList.isNotEmpty()) common_ads.imagePathsList.clear()
        return Log.d("pathing", "all Size: " + common_ads.allImagePathsList.size)
    }
}
