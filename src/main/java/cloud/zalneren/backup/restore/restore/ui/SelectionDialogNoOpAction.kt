/*
 * Does nothing when invoked; SelectedFilesLoader passes it as a dialog callback.
 */
package cloud.zalneren.backup.restore.restore.ui

object SelectionDialogNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
