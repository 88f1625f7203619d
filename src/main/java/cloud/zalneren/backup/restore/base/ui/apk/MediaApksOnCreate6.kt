/*
 * Opens CategoriesActivityy for the media category.
 */
package cloud.zalneren.backup.restore.base.ui.apk

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

fun openCategories(activity: MediaApksActivity) {
    val intent = Intent(activity, CategoriesActivityy::class.java)
    // The type extra is a string resource, looked up with the id that c_2.e0 returns for
    // RequestType.MEDIA.
    intent.putExtra("type", activity.getString(c_2.e0(RequestType.MEDIA)))
    activity.startActivity(intent)
}
