/*
 * Passes the activity to addSelectedToImagePaths and adds no other work.
 */
package cloud.zalneren.backup.restore.base.ui.apk

internal suspend fun MediaApksActivity.bindRecyclerView2(){
addSelectedToImagePaths(this)
}
