/*
 * Predicate that is true when an item's subtitle equals the captured baseModel's subtitle; other
 * fields are ignored.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState

class UpdateSelectionFilter(private val baseModel:  MenuItemState) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState ): Boolean {
        return baseModel.subtitle == it.subtitle
    }

}
