/*
 * Tests a MenuItemState against the captured MediaItem, matching only when the subtitle and the
 * path are equal strings.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.MediaItem

internal class MediaListAdapterOnBindViewHolder2Lambda5(private val item: MediaItem) :Function1<MenuItemState, Boolean>{
    override fun invoke(it: MenuItemState): Boolean {
        // The result is true only for exact content equality; there is no prefix or partial match.
        return item.path == it.subtitle
    }

}
