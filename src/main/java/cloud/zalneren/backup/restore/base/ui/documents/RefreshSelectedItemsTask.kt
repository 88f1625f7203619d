/*
 * Queues the adapter's current selection into common_ads.imagePathsList the same way
 * HandleBackTask does and merges the entries that are not dismissable into allImagePathsList. It
 * then shows the selection dialog instead of closing the screen. The file collection runs on
 * Dispatchers.IO, while the list merging and dialog work run on Main.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.util.Log
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import cloud.zalneren.backup.restore.utils.extentions.showSelectionDialog
import com.bumptech.glide.d_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

/**
 * Refreshes selected items and shows selection dialog
 */
internal class RefreshSelectedItemsTask(
    private val activity: AllDocumentFilesActivity,
    private val isSingleButton: Boolean,
    private val callbacksView2: () -> Unit,
    private val callbacksView1: () -> Unit
) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            // map is used only for its side effects, and its result is dropped. Each selected
            // folder is queued first, followed by every document file found beneath it.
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
                // Subtitles already in allImagePathsList are captured before the loop, so those
                // paths are not added a second time.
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
                // Unlike in HandleBackTask, imagePathsList is not cleared here;
                // updateSelectionState later uses these entries to take the same paths back out of
                // allImagePathsList once the selection is no longer complete.
                Log.d("pathing", "all Size: ${common_ads.allImagePathsList.size}")
                // The two lambdas forward to callbacksView2 and callbacksView1 in that order, and
                // isSingleButton is passed through unchanged.
                activity.showSelectionDialog(
                    isSingleButton,
                    { callbacksView2() },
                    { callbacksView1() },
                    false
                )
                d_2.i(activity)
            }
        }
    }
}
