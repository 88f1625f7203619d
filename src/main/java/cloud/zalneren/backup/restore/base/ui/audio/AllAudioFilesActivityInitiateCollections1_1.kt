/*
 * Hands the loading text to d_2.z on Main, before any files are read.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import cloud.zalneren.backup.restore.R
import com.bumptech.glide.d_2

internal suspend fun AllAudioFilesActivity.initiateCollections1_1() {

    d_2.z(this, getString(R.string.loading))

}
