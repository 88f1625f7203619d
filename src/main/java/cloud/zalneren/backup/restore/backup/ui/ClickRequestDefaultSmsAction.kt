/*
 * On invoke, asks to become the default SMS app and otherwise starts SMS backup through
 * ClickStartSmsAction.
 */
package cloud.zalneren.backup.restore.backup.ui

internal class ClickRequestDefaultSmsAction(
    private val activity: CategoriesActivityy,
) : () -> Unit {
    override fun invoke() {
        CategoriesActivityy.requestDefaultSmsApp(activity, ClickStartSmsAction(activity))
    }
}
