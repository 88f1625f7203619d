/*
 * Holds the views of one format row and handles a click on it. The click flips the row's
 * selection, hides the formats sheet, records the chosen name in Common.currentFormat and then
 * runs the callback after a short delay.
 */
package cloud.zalneren.backup.restore.utils

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cloud.zalneren.backup.restore.base.ui.documents.PathCallback
import com.google.android.material.bottomsheet.BottomSheetBehavior
import cloud.zalneren.backup.restore.utils.extentions.runDelayed

class FormatViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var nameView: TextView? = null
    var tickView: ImageView? = null
    /**
     * Set on every bind; reading it before the first bind throws.
     */
    lateinit var currentItem: ExtensionModel

    companion object {
        fun onItemClicked(
            holder: FormatViewHolder,
            listener: PathCallback
        ) {
            with(holder.currentItem) {
                selected = !selected
            }
            // Relies on FormatsBottomSheet.bottomSheetView, which SheetShowListener sets when the
            // sheet is shown; a click before that throws.
            BottomSheetBehavior.from(FormatsBottomSheet.bottomSheetView).state = BottomSheetBehavior.STATE_HIDDEN
            // A null name is stored as the text "null".
            Common.currentFormat = holder.currentItem.name.toString()
            // ExtensionsCallbackAction gets both the listener and the holder, and it runs 100 ms
            // after the sheet was told to hide.
            holder.itemView.context.runDelayed(
                100L,
                ExtensionsCallbackAction(
                    callbackListener = listener,
                    formatViewHolder = holder
                )
            )
        }
    }
}
