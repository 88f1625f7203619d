/*
 * Passes the activity to d_2.i; initiateCollections1 calls this on the main dispatcher.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import com.bumptech.glide.d_2

internal suspend fun MediaApksActivity.initiateCollections14() {
    d_2.i(this)
}
