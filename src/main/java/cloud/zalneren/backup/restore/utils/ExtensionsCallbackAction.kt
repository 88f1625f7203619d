/*
 * Function object that passes the holder's current item path, as a string, to the PathCallback.
 */
package cloud.zalneren.backup.restore.utils

import cloud.zalneren.backup.restore.base.ui.documents.PathCallback

internal class ExtensionsCallbackAction(
    private val callbackListener: PathCallback,
    private val formatViewHolder: FormatViewHolder
) :
    () -> Unit {
    override fun invoke() {
        // currentItem is read when invoked, so the item shown at that moment is reported.
        callbackListener.onPathSelected(formatViewHolder.currentItem.path.toString())
    }
}
