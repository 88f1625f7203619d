package cloud.zalneren.backup.restore.base.ui.apk

// Matches items with the same subtitle as the given model
internal class UpdateSelectionFilter2(private val baseModel: cloud.zalneren.backup.restore.base.ui.MenuItemState) : (cloud.zalneren.backup.restore.base.ui.MenuItemState) -> Boolean {
    /**
     * True when both subtitles are equal, compared with Kotlin ==.
     */
    override fun invoke(it: cloud.zalneren.backup.restore.base.ui.MenuItemState): Boolean = baseModel.subtitle == it.subtitle
}
