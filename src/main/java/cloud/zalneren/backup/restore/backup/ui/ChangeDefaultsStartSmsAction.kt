/*
 * When invoked, starts the SMS backup flow on the held CategoriesActivityy.
 */
package cloud.zalneren.backup.restore.backup.ui

internal class ChangeDefaultsStartSmsAction(
    private val activity: CategoriesActivityy,
) : () -> Unit {
    override fun invoke() {
        activity.startSmsBackup()
    }
}
