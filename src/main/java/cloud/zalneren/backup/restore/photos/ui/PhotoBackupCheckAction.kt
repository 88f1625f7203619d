/*
 * When invoked, this callback passes the activity and a PhotoBackupStartAction to c_2.p.
 */
package cloud.zalneren.backup.restore.photos.ui

import androidx.sqlite.db.framework.c_2

internal class PhotoBackupCheckAction(
    private val activity: MediaImagesActivity
) : () -> Unit {
    override fun invoke() {
        c_2.p(activity, PhotoBackupStartAction(activity))
    }
}
