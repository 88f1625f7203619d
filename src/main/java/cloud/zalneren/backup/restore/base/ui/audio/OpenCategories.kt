/*
 * Starts CategoriesActivityy from the audio screen. It puts a "type" extra holding the string
 * whose resource id c_2.e0 returns for RequestType.MEDIA.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import android.content.Intent
import cloud.zalneren.backup.restore.backup.ui.CategoriesActivityy
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

private suspend fun MediaAudioActivity.openCategories() {
    val intent = Intent(this, CategoriesActivityy::class.java)
    intent.putExtra("type", getString(c_2.e0(RequestType.MEDIA)))
    startActivity(intent)
}
