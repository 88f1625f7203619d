package cloud.zalneren.backup.restore.utils.extentions

import android.view.View
import androidx.appcompat.app.AlertDialog

class ConfirmClickListener constructor(
    private val firstCallback: () -> Unit,
    private val secondCallback: () -> Unit,
    private val dialog: AlertDialog
) :
    View.OnClickListener {
    override fun onClick(p0: View?) {
        // The order is fixed: first callback, second callback, then dismiss. If a callback throws,
        // the later steps are skipped and the dialog stays open.
        try {
            firstCallback()
            secondCallback()
            dialog.dismiss()
        } catch (e: Exception) {
            val stringBuilder = StringBuilder()
            stringBuilder.append(e)
            val sb = stringBuilder.toString()
            // The exception is only printed to standard output, not rethrown.
            println(sb)
        }
    }
}
