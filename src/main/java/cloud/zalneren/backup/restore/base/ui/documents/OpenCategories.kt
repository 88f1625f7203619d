/*
 * Starts CategoriesActivityy with a "type" extra holding the string looked up from the resource id
 * returned for RequestType.MEDIA.
 */
package cloud.zalneren.backup.restore.base.ui.documents

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType

fun MediaDocumentsActivity.openCategories() {
    val intent = Intent(this, CategoriesActivityy::class.java)
    intent.putExtra("type", getString(com.bumptech.glide.c_2.e0(RequestType.MEDIA)))
    startActivity(intent)
}
