/*
 * Hands this activity to d_2.i and does nothing more.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import com.bumptech.glide.d_2

internal suspend inline fun MediaArchieveActivity.notifyCollectionsReady() {
    d_2.i(this)
}
