/*
 * Yields true only when the given entry's subtitle equals the path of the FileListModel supplied
 * at construction.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel

internal class MediaListBindMatchE(private val item: FileListModel) : Function1<MenuItemState, Boolean> {
    override fun invoke(it: MenuItemState): Boolean {
        return this.item.path == it.subtitle
    }
}
