/*
 * Copies the item string into the holder's file name view on invocation.
 */
package cloud.zalneren.backup.restore.restore.ui

class BindFolderNameAction(
    private val holder: FolderViewHolder,
    private val item: String
) : () -> Unit {
    override fun invoke() {
        holder.fileNameView.text = item
    }
}
