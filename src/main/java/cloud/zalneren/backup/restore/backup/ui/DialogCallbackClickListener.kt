/*
 * Dismisses a bottom sheet and then runs its callback when clicked; every type value, listed or
 * not, does the same, so type does not change the behaviour.
 */
package cloud.zalneren.backup.restore.backup.ui

import com.google.android.material.bottomsheet.BottomSheetDialog
import android.view.View

class DialogCallbackClickListener : View.OnClickListener{
    val callback: () -> Unit
    val dialog : BottomSheetDialog
    val type: Int
    constructor(dialog: BottomSheetDialog, callback: () -> Unit, type:Int){
        this.type = type
        this.dialog = dialog
        this.callback = callback
    }
    override fun onClick(view: View) {
        when(type){
            0 ->{
                // The callback runs only after the sheet has been dismissed, and an exception it
                // throws is not caught here.
                dialog.dismiss()
                callback()
            }
            1 -> {
                dialog.dismiss()
                callback()
            }
            2 -> {
                dialog.dismiss()
                callback()
            }
            3 -> {
                dialog.dismiss()
                callback()
            }
            4 -> {
                dialog.dismiss()
                callback()
            }
            else -> {
                dialog.dismiss()
                callback()
            }
        }

    }
}
