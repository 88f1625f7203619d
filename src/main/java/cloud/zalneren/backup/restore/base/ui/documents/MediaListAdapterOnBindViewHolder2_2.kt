/*
 * Predicate capturing one MediaItem; it matches a menu entry when the entry's subtitle equals the
 * captured item's path.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

class MediaListAdapterOnBindViewHolder2_2(private val item: MediaItem) :
    Function1<MenuItemState, Boolean> {
    override fun invoke(menuItem: MenuItemState): Boolean {
        return item.path == menuItem.subtitle
    }
}
