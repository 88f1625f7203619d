/*
 * Tests whether a MenuItemState refers to the captured item, comparing its subtitle with the
 * item's path by content.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder2Lambda1(private val item: MediaItem) :Function1<MenuItemState, Boolean>{
    override fun invoke(it: MenuItemState): Boolean {
        // The check depends only on the path; any two items with the same path match the same
        // states.
        return item.path == it.subtitle
    }

}
