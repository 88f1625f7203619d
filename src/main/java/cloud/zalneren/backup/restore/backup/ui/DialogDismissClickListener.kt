/*
 * Dismisses the given dialog when clicked. Every branch, including the one for unknown kinds,
 * calls dismiss, so any kind value gives the same behaviour.
 */
package cloud.zalneren.backup.restore.backup.ui

import android.view.View

import androidx.appcompat.app.AlertDialog

class DialogDismissClickListener(private val dialog: AlertDialog,private val kind:Int) : View.OnClickListener {
    override fun onClick(p0: View?) {
        when(kind) {
            0 -> {
                dialog.dismiss()
            }
            1 -> {
                dialog.dismiss()
            }
            else -> {
                dialog.dismiss()
            }
        }
    }
}
