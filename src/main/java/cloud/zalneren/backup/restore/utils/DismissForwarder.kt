/*
 * Passes a bottom sheet dialog's dismiss event on to the fragment that owns it, casting the owner
 * by kind: 0 means FormatsBottomSheet and any other value means SortBottomSheet.
 */
package cloud.zalneren.backup.restore.utils

import android.content.DialogInterface
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class DismissForwarder(val owner: BottomSheetDialogFragment, val kind: Int) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface) {
        when (kind) {
            0 -> {
                val formatOwner = owner as FormatsBottomSheet
                formatOwner.onDismiss(di)
            }
            else -> {
                // If kind is not 0 and the owner is not a SortBottomSheet, this cast throws a
                // ClassCastException.
                val sortOwner = owner as SortBottomSheet
                sortOwner.onDismiss(di)
            }
        }
    }
}
