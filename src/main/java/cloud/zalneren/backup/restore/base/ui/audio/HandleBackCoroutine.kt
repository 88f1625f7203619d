/*
 * Runs when the audio screen is left. It first copies pending entries from imagePathsList into
 * allImagePathsList and empties imagePathsList. Then it adjusts allImagePathsList for
 * context.returnedPath according to the adapter's selection, and finally finishes the activity.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads

suspend fun handleBackCoroutine(context: MediaAudioActivity) {

    // Preparing a set of subtitles from allImagePathsList
    val subtitlesSet = common_ads.allImagePathsList.associateBy { it.subtitle }.keys.toMutableSet()

    synchronized(common_ads.imagePathsList) {
        for (item in common_ads.imagePathsList) {

            // The set holds only subtitles present before the merge. For example, existing
            // subtitles {a} and pending {a, b} appends only b.
            if (!subtitlesSet.contains(item.subtitle)) {
                common_ads.allImagePathsList.add(item)
            }
        }
    }
    // Pending items are cleared once copied, so a later call does not copy them again.
    if (common_ads.imagePathsList.isNotEmpty()) {
        common_ads.imagePathsList.clear()
    }
    Log.d("pathing", "all Size: " + common_ads.allImagePathsList.size)
    // With nothing selected, every entry whose subtitle equals returnedPath is dropped, and
    // AllAudioFilesActivity is flagged to reload.
    if (context.adapter.getSelectedItems().size == 0) {
        common_ads.allImagePathsList.removeAll { context.returnedPath == it.subtitle }
        AllAudioFilesActivity.needsReload = true
    }
    if (context.adapter.areAllSelected()) {
        AllAudioFilesActivity.needsReload = true

        val path_i = context.returnedPath
        val list3G = AllAudioFilesActivity.allImagePaths.filter { it.path == path_i }

        list3G.forEach { itnu ->
            run {
                val mnXs = common_ads.allImagePathsList.filter { it.subtitle == path_i }
                // An entry is added only while none has subtitle path_i, so this loop adds at most
                // one. That entry's two string fields both hold the path.
                if (mnXs.isEmpty()) {
                    common_ads.allImagePathsList.add(
                        MenuItemState(
                            itnu.id,
                            itnu.path.toString(),
                            itnu.path.toString(),
                            itnu.isDirectory,
                        )
                    )
                }
            }
        }
    }

    // Finishing comes last, so the shared lists are already updated when the activity closes.
    context.finish()
}
