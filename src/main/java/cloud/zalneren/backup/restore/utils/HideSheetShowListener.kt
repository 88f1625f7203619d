/*
 * Hides a bottom sheet dialog's sheet as soon as the dialog is shown. Both kinds do the same
 * thing: each finds the design_bottom_sheet view and sets its behavior state to hidden.
 */
package cloud.zalneren.backup.restore.utils

import android.content.DialogInterface
import android.view.View
import cloud.zalneren.backup.restore.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class HideSheetShowListener(val kind: Int) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (kind) {
            0 -> {
                // Throws if the dialog is not a BottomSheetDialog or has no design_bottom_sheet
                // view.
                val view = (di as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(view).state = BottomSheetBehavior.STATE_HIDDEN
            }
            else -> {
                val sheet: BottomSheetDialog = di as BottomSheetDialog
                val bottomSheet: View = sheet.findViewById<View>(R.id.design_bottom_sheet)!!
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_HIDDEN
            }
        }
    }
}
