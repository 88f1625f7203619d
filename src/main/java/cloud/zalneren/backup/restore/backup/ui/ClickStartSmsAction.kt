/*
 * Invoking it runs startSmsBackup on the held activity instance.
 */
package cloud.zalneren.backup.restore.backup.ui

internal class ClickStartSmsAction(
    private val activity: CategoriesActivityy,
) : () -> Unit {
    override fun invoke() {
        activity.startSmsBackup()
    }
}
