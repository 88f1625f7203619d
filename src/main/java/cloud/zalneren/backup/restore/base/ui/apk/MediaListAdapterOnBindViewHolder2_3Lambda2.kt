/*
 * Predicate that tests whether a MenuItemState's subtitle equals the captured item's path, as a
 * lookup key by path.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder2_3Lambda2(private val item: MediaItem) :
    Function1<MenuItemState, Boolean> {
    override fun invoke(it: MenuItemState): Boolean {

        // Equal paths match regardless of the item's other fields, such as selection or size.
        return item.path == it.subtitle
    }

}
