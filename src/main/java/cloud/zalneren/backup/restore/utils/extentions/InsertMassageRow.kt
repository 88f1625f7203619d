package cloud.zalneren.backup.restore.utils.extentions

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.provider.Telephony
import cloud.zalneren.backup.restore.sms.model.Massage
import helpers.getContentUri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun Context.restoreMassage(
    massage: Massage
): Boolean = withContext(Dispatchers.IO) {
    val values = ContentValues().apply {
        put(Telephony.TextBasedSmsColumns.ADDRESS, massage.address)
        put(Telephony.TextBasedSmsColumns.BODY, massage.body)
        put(Telephony.TextBasedSmsColumns.DATE, massage.date)
        put(Telephony.TextBasedSmsColumns.CREATOR, massage.creator)
        put(Telephony.TextBasedSmsColumns.DATE_SENT, massage.dateSent)
        put(Telephony.TextBasedSmsColumns.LOCKED, massage.isLocked)
        put(Telephony.TextBasedSmsColumns.SEEN, massage.isSeen)
        put(Telephony.TextBasedSmsColumns.STATUS, massage.status)
        put(Telephony.TextBasedSmsColumns.TYPE, massage.type)
        put(Telephony.TextBasedSmsColumns.SUBJECT, massage.subject)
    }

    // Below Android 10 the check ignores the address. From Q onward it also requires the same
    // address.
    val isRowExist = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
        massageExistUnder10(massage)
    } else massageExist(massage)

    // An already present message counts as restored.
    if (isRowExist) return@withContext true

    // A null URI from insert means the row was not written and gives false.
    contentResolver.insert(
        massage.getContentUri(),
        values
    ) != null
}
