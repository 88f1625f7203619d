/*
 * Predicate that links a MenuItemState to the captured MediaItem by comparing its subtitle with
 * the item's full path.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder2Lambda2(private val item: MediaItem) :
    Function1<MenuItemState, Boolean> {
    override fun invoke(it: MenuItemState): Boolean {

        // A trailing slash or other small difference in the path string makes the comparison fail.
        return item.path == it.subtitle
    }

}
