package cloud.zalneren.backup.restore.utils

import androidx.annotation.StringRes
import cloud.zalneren.backup.restore.R

/**
 * A backup/restore category; each carries the string resource of its name, which is also the
 * value held in Common.currentRequestType and the Drive folder name.
 */
enum class RequestType(@StringRes val value: Int) {
    CONTACTS(R.string.contacts),
    CALENDAR(R.string.calendar),
    CALLOGS(R.string.callLogs),
    SMS(R.string.sms),
    APP(R.string.apps),
    ALL(R.string.all),
    DOCUMENTS(R.string.documents),
    AUDIOS(R.string.audios),
    APKS(R.string.apks),
    ARCHIVES(R.string.archives),
    PHOTOS(R.string.photos),
    FILES(R.string.files),
    SYSTEM(R.string.systemBackup),
    MEDIA(R.string.mediaBackup),
    PCBackup(R.string.pcBackup);

    val symbol get() = value
    val stringRes get() = value
    val typeValue get() = value

    companion object {
        @JvmField val AUDIO = AUDIOS
        @JvmField val IMAGES = PHOTOS
        @JvmField val ZIP = ARCHIVES
        @JvmField val CALL_LOGS = CALLOGS
        @JvmField val APPS = APP
    }
}
