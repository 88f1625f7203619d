/*
 * Writes the stored item string into the holder's text view when invoked.
 */
package cloud.zalneren.backup.restore.backup.ui

internal class FolderItemBindAction(
    private val holder: TextViewHolder, private val item: String
) : () -> Unit {
    override fun invoke() = holder.textView.setText(item)
}
