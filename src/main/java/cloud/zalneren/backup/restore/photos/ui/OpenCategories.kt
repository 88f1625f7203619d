/*
 * Starts the categories screen. The "type" extra is the string resource whose id comes from c_2.e0
 * applied to RequestType.MEDIA.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

suspend fun openCategories(activity: AllImageFilesDirectoriesActivity) {
    val intent = Intent(activity, CategoriesActivityy::class.java)
    intent.putExtra("type", activity.getString(c_2.e0(RequestType.MEDIA)))
    activity.startActivity(intent)
}
