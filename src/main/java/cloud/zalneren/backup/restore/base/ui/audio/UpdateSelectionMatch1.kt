package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.base.ui.MenuItemState

/**
 * Builds a predicate that matches items with the same path as the given model.
 */
val updateSelectionMatch1 = { baseModel: MenuItemState -> { it: MenuItemState -> it.subtitle == baseModel.subtitle } }
