/*
 * Builds a predicate that matches any MenuItemState whose subtitle equals baseModel's subtitle.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState

internal fun updateSelectionFilter1(baseModel: MenuItemState): (MenuItemState) -> Boolean =
    { audioItem ->
        baseModel.subtitle == audioItem.subtitle
    }
