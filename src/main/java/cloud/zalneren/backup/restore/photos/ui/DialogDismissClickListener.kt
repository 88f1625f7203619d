/*
 * Closes an auto-sync dialog on tap; mode is stored and exposed, but onClick never reads it.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.view.View
import androidx.appcompat.app.AlertDialog

class DialogDismissClickListener(
    private val dialog: AlertDialog,
    val mode: Int) : View.OnClickListener {
        // every mode only closes the dialog
        override fun onClick(v: View) {
            dialog.dismiss()
        }
    }
