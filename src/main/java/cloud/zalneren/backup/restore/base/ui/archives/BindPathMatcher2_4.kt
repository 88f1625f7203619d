/*
 * Predicate that accepts a MenuItemState when its subtitle structurally equals the captured item's
 * path string.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

class BindPathMatcher2_4(private val item: MediaItem) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState): Boolean {
        return (item.path == it.subtitle)
    }

}
