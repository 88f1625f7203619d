/*
 * Returns a predicate that is true when an item's subtitle equals baseModel's subtitle.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState

internal fun updateSelectionFilter2(baseModel: MenuItemState): (MenuItemState) -> Boolean =
    { baseModel.subtitle == it.subtitle }
