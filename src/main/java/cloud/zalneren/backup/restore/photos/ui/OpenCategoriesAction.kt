/*
 * Opens CategoriesActivityy and puts a string under the "type" extra, resolved from what c_2.e0
 * returns for RequestType.MEDIA.
 */
package cloud.zalneren.backup.restore.photos.ui

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

internal class OpenCategoriesAction(
    private val activity: MediaImagesActivity
) {
    fun run() {
        activity.startActivity(
            Intent(activity, CategoriesActivityy::class.java).apply {
                putExtra(
                    "type",
                    activity.getString(c_2.e0(RequestType.MEDIA))
                )
            }
        )
    }
}
