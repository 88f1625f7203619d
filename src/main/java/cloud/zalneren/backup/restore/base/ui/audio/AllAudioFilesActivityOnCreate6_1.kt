/*
 * Opens CategoriesActivityy with a "type" extra, whose string resource id comes from c_2.e0
 * applied to RequestType.MEDIA.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

internal suspend fun AllAudioFilesActivity.onCreate6_1() {

    val launchIntent = Intent(
        this, CategoriesActivityy::class.java
    )
    launchIntent.putExtra(
        "type",
        getString(c_2.e0(RequestType.MEDIA))
    )
    this.startActivity(launchIntent)
}
