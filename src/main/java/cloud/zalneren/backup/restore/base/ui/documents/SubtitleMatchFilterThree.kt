/*
 * Predicate that is true only when a MenuItemState's subtitle equals the subtitle of the stored
 * baseModel.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import cloud.zalneren.backup.restore.base.ui.MenuItemState

internal class SubtitleMatchFilterThree(private val baseModel: MenuItemState) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState): Boolean {
        return baseModel.subtitle == it.subtitle
    }
}
