/*
 * Appends pending image paths whose subtitle is new to the full list, clears the pending list and
 * finishes the activity.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads

internal fun MediaArchieveActivity.mergeAllImagePaths() {
    // Built once before the loop, so two pending items sharing a subtitle are both appended.
    val temp = mutableSetOf<String>().plus(
        common_ads.allImagePathsList.associateBy { it.subtitle }.keys
    )

    synchronized(common_ads.imagePathsList) {
        for (item in common_ads.imagePathsList) {
            if (!temp.contains(item.subtitle)) {
                common_ads.allImagePathsList.add(item)
            }
        }
    }

    if (common_ads.imagePathsList.isNotEmpty()) {
        common_ads.imagePathsList.clear()
    }
    Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
    finish()
}
