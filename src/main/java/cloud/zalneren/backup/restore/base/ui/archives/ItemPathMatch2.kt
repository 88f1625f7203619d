/*
 * Predicate matching a menu entry to a file when the entry's subtitle equals the file's path,
 * using ==.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel

class ItemPathMatch2(val item: FileListModel) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState): Boolean =
        item.path == it.subtitle
}
