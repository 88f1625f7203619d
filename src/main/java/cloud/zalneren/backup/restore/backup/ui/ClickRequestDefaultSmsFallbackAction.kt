/*
 * Same as ClickRequestDefaultSmsAction, but its callback is ClickStartSmsFallbackAction; both end
 * in startSmsBackup.
 */
package cloud.zalneren.backup.restore.backup.ui

internal class ClickRequestDefaultSmsFallbackAction(
    private val activity: CategoriesActivityy,
) : () -> Unit {
    override fun invoke() {
        CategoriesActivityy.requestDefaultSmsApp(activity, ClickStartSmsFallbackAction(activity))
    }
}
