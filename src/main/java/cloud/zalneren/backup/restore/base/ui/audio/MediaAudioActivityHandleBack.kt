/*
 * Copies each item selected in the adapter into the shared common_ads.imagePathsList on the IO
 * dispatcher, then calls handleBackCoroutine with this activity on the main thread. A directory is
 * added first and then followed by the entries readDirectoryAudioFiles returns for it, so each
 * folder comes before its contents.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.annotation.SuppressLint
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.utils.common.common_ads
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

@SuppressLint("NotifyDataSetChanged")
internal suspend fun MediaAudioActivity.handleBackWork() {
    withContext(Dispatchers.IO) {
        adapter.getSelectedItems().map { item ->
            val itemPath = item.path.toString()
            if (item.isDirectory) {
                common_ads.imagePathsList.add(
                    MenuItemState(item.id, itemPath, itemPath, item.isDirectory)
                )

                common_ads.imagePathsList.addAll(
                    readDirectoryAudioFiles(this@handleBackWork, File(itemPath))
                        .map { MenuItemState(it.id, it.path, it.path, it.isDirectory) }
                )

            } else {
                common_ads.imagePathsList.add(
                    MenuItemState(item.id, itemPath, itemPath, item.isDirectory)
                )
            }
        }
        // This runs only after the loop has appended every selected item.
        withContext(Dispatchers.Main) {
            handleBackCoroutine(this@handleBackWork)
        }

    }
}
