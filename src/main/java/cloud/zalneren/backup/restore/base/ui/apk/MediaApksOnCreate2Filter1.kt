/*
 * Predicate that keeps menu items whose subtitle equals the captured item's subtitle, compared
 * with ==.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import cloud.zalneren.backup.restore.base.ui.MenuItemState

class MediaApksOnCreate2Filter1 (private val baseModel: MenuItemState) : Function1<MenuItemState, Boolean> {
    override fun invoke(it: MenuItemState) : Boolean {
        return baseModel.subtitle == it.subtitle
    }
}
