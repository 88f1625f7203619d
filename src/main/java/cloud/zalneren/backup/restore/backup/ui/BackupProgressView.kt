package cloud.zalneren.backup.restore.backup.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The backup screen's folder progress view. FolderListAdapter keeps the action of the last bound
 * folder row in completeAction.
 */
class BackupProgressView(context: Context, attrs: AttributeSet?) : ProgressBar(context, attrs) {
    var completeAction: () -> Unit = {}
}
