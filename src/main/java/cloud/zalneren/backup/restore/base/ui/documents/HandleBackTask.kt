/*
 * Turns the adapter's current selection into queued backup paths and closes the screen. On
 * Dispatchers.IO, each selected entry is added to common_ads.imagePathsList, and every folder is
 * followed by the document files that collectDocumentFilesRecursively finds beneath it. Back on
 * Main, the entries whose dismissable flag is false are merged into allImagePathsList,
 * imagePathsList is emptied and the activity finishes.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Queues the selected entries (directories with their document files) and closes the screen
 */
internal class HandleBackTask(
    private val activity: AllDocumentFilesActivity
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            activity.adapter.getSelectedItems().map {
                if (it.isDirectory) {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            it.id,
                            it.path.toString(), it.path.toString(),
                            it.isDirectory
                        )
                    )
                    collectDocumentFilesRecursively(activity, File(it.path.toString())).map { data ->
                        MenuItemState(
                            data.title,
                            data.subtitle,
                            data.subtitle,
                            data.dismissable
                        )
                    }.let { it1 -> common_ads.imagePathsList.addAll(it1) }
                } else {
                    common_ads.imagePathsList.add(
                        MenuItemState(
                            it.id,
                            it.path.toString(), it.path.toString(),
                            it.isDirectory
                        )
                    )
                }
            }
            withContext(Dispatchers.Main) {
                // Existing subtitles are captured once, so a queued path already in
                // allImagePathsList is skipped; with /a.pdf present, queuing /a.pdf and /b.pdf
                // adds only /b.pdf. Because this set is not updated inside the loop, two queued
                // entries with the same subtitle are both added.
                val webCacheMap = common_ads.allImagePathsList.associateBy { it1 -> it1.subtitle }
                val webCacheKeys = webCacheMap.keys.toSet()
                synchronized(common_ads.imagePathsList) {
                    common_ads.imagePathsList
                        .filter { !it.dismissable }
                        .forEach {
                            if (!webCacheKeys.contains(it.subtitle)) {
                                common_ads.allImagePathsList.add(it)
                            }
                        }
                }
                if (common_ads.imagePathsList.isNotEmpty()) {
                    common_ads.imagePathsList.clear()
                }

                Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
                activity.finish()
            }
        }
    }
}
