/*
 * Predicate that casts its argument to MenuItemState and reports whether the held item's path
 * equals that state's subtitle under ==.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.base.ui.MenuItemState
import cloud.zalneren.backup.restore.photos.ui.FileListModel

internal class PathMatcher1(private val item: FileListModel) : Function1<Any?, Boolean> {
    override fun invoke(input : Any?) : Boolean {
        val state = input as MenuItemState
        return item.path == (state.subtitle)
    }
}
