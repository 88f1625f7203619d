/*
 * Dialog button listener that opens the store listing through openStoreListing for the held
 * MainActivity, whichever button index is clicked.
 */
package cloud.zalneren.backup.restore.base.ui

import android.content.DialogInterface
import cloud.zalneren.backup.restore.utils.extentions.openStoreListing

class MainDialogConfirmListener(val activity: MainActivity): DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface?, i: Int) {

        openStoreListing(activity)
    }
}
