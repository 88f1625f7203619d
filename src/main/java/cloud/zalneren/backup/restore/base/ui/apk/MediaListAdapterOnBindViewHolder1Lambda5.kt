/*
 * Matches a MenuItemState to the captured MediaItem when its subtitle equals the item's path
 * exactly.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder1Lambda5(private val item: MediaItem) :Function1<MenuItemState, Boolean>{
    override fun invoke(it: MenuItemState): Boolean {
        // This is a case-sensitive content comparison, so paths that differ only by letter case do
        // not match.
        return item.path == it.subtitle
    }

}
