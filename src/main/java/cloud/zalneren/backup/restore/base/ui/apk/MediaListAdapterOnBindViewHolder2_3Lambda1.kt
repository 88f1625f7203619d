/*
 * Matches a MenuItemState to the captured MediaItem by comparing its subtitle with the item's
 * path.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder2_3Lambda1(private val item: MediaItem) :Function1<MenuItemState, Boolean>{
    override fun invoke(it: MenuItemState): Boolean {
        // The subtitle must hold the same full path as item.path; for example, a state holding
        // only a file name does not match.
        return item.path == it.subtitle
    }

}
