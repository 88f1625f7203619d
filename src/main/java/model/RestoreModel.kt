package model

import androidx.annotation.Keep

/**
 * One file of the app's Drive folder: its name and Drive id.
 */
@Keep
data class RestoreModel(val name: String, val id: String) {
    val fileName get() = name
    val driveId get() = id
}
