// Stand-in for the material file picker's "file chosen" step (arte.programar.materialfile): the
// picker answers its caller with the chosen file's path and closes.
package app.common

import android.app.Activity
import android.content.Intent
import java.io.File

class FolderViewHolder(val kind: Int, val activity: Activity, val file: File) : Runnable {
    override fun run() {
        activity.setResult(Activity.RESULT_OK, Intent().putExtra("path", file.path))
        activity.finish()
    }
}
