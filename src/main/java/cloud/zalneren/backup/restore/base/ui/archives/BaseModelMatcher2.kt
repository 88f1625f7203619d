/*
 * Matches a MenuItemState to the captured baseModel by subtitle alone; other fields play no part
 * in the result.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import cloud.zalneren.backup.restore.base.ui.MenuItemState

internal class BaseModelMatcher2(private val baseModel: MenuItemState) : Function1<MenuItemState, Boolean> {

    override fun invoke(it: MenuItemState): Boolean {
        return this.baseModel.subtitle == it.subtitle
    }
}
