package cloud.zalneren.backup.restore.base.ui.apk

import android.util.Log
import cloud.zalneren.backup.restore.utils.common.common_ads

internal suspend fun MediaApksActivity.handleBack1Result11(){
    // Subtitles already present in the full list
    val allSet =
        common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toSet()

    // Lock the pending list while its new entries are moved into the full list
    val imagePaths = common_ads.imagePathsList
    synchronized(imagePaths) {
        for (path in imagePaths) {
            // allSet is fixed before the loop, so pending entries sharing one subtitle are all
            // added.
            if (!allSet.contains(path.subtitle)){
                common_ads.allImagePathsList.add(path)
            }
        }
    }


    if (common_ads.imagePathsList.isNotEmpty()){
        common_ads.imagePathsList.clear()
    }
    Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
    // Closes the activity only after pending entries are merged and cleared.
    finish()
}
