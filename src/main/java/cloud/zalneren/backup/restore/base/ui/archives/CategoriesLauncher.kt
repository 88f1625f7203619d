/*
 * Opens CategoriesActivityy from the archive screen.
 */
package cloud.zalneren.backup.restore.base.ui.archives

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType

internal fun MediaArchieveActivity.openCategories() {
    val activityCategoriesIntent = Intent(
        this@openCategories, CategoriesActivityy::class.java
    )
    // typeValue is resolved as a string resource, so the "type" extra carries the resulting text,
    // not the resource id.
    activityCategoriesIntent.putExtra("type", getString(RequestType.MEDIA.typeValue))
    startActivity(activityCategoriesIntent)
}
