/*
 * Suspends while MediaArchieveActivity.syncSelectedImages runs with this activity as its argument.
 */
package cloud.zalneren.backup.restore.base.ui.archives

internal suspend inline fun MediaArchieveActivity.bindRecyclerViewSync() {
    MediaArchieveActivity.syncSelectedImages(this)
}
