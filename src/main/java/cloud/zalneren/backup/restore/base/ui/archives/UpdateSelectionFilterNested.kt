/*
 * Matches an item purely by subtitle equality with the captured baseModel; no other field is
 * compared.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState

class UpdateSelectionFilterNested(private val baseModel:  MenuItemState) : (MenuItemState) -> Boolean {
    override fun invoke(it: MenuItemState ): Boolean {
        return baseModel.subtitle == it.subtitle
    }

}
