/*
 * Passes the activity to c_2.p with a block that runs onCreate8_1_1_1.
 */
package cloud.zalneren.backup.restore.base.ui.audio

import androidx.sqlite.db.framework.c_2

internal fun AllAudioFilesActivity.onCreate8_1_1() {

    c_2.p(this) {
        onCreate8_1_1_1()
    }

}
