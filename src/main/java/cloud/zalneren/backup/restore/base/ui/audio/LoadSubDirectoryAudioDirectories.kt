/*
 * Builds a menu list of folders that hold audio files under external storage, scanning on the IO
 * dispatcher. A header entry comes first. Then the walk adds one entry per distinct parent
 * directory of the first count files whose names pass isOpusFileName, in top-down walk order. Each
 * folder entry carries the folder's name, its path and the storage root's name.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Context
import android.os.Environment
import cloud.zalneren.backup.restore.R
import cloud.zalneren.backup.restore.base.ui.MenuItemState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.readSubDirectoryAudioDirectoriesFiles(count: Int): ArrayList<MenuItemState> =
    withContext(Dispatchers.IO) {
        val context = this@readSubDirectoryAudioDirectoriesFiles
        val items = ArrayList<MenuItemState>()
        val mRoot = Environment.getExternalStorageDirectory()
        // The header's subtitle "dummy" never equals a directory path, so the duplicate check
        // below never matches it.
        items.add(MenuItemState("", "dummy", context.getString(R.string.whatsappRecording), false))
        mRoot.walkTopDown()
            .filter { context.isOpusFileName(it.name) }
            .map { it }
            .take(count).apply {
                this.forEach { file ->
                    // Only one entry per parent directory
                    var isFound = false
                    if (items.isEmpty().not()) {
                        for (sub in items) {
                            // Matched by directory path, so same-named folders in different
                            // places are each listed.
                            if (sub.subtitle == file.parentFile?.path) {
                                isFound = true
                                break;
                            }
                        }
                        if (!isFound) {
                            items.add(
                                MenuItemState(
                                    file.parentFile.name.toString(),
                                    file.parentFile.path.toString(),
                                    mRoot.name,
                                    true
                                )
                            )
                        }
                    } else {
                        items.add(
                            MenuItemState(
                                file.parentFile.name.toString(),
                                file.parentFile.path.toString(),
                                mRoot.name,
                                true
                            )
                        )
                    }
                }


            }
        items
    }
