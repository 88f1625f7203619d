/*
 * Returns true only when the given item's subtitle equals baseModel's subtitle, regardless of its
 * other fields.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState

class UpdateSelectionFilterThree(private val baseModel:  MenuItemState) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState ): Boolean {
        return baseModel.subtitle == it.subtitle
    }

}
