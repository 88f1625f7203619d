package cloud.zalneren.backup.restore.utils.extentions

import android.content.Context
import android.provider.BaseColumns
import android.provider.Telephony
import cloud.zalneren.backup.restore.sms.model.Massage
import kotlinx.coroutines.flow.flow

/**
 * Returns a cold flow, so the query runs again on every collect. Rows are emitted one at a time
 * while the cursor is open.
 */
internal fun Context.getMassageList(startDate: Long, endDate: Long) = flow {
    val projection = arrayOf(
        Telephony.TextBasedSmsColumns.ADDRESS,
        Telephony.TextBasedSmsColumns.BODY,
        Telephony.TextBasedSmsColumns.DATE,
        Telephony.TextBasedSmsColumns.TYPE,
        Telephony.TextBasedSmsColumns.DATE_SENT,
        Telephony.TextBasedSmsColumns.LOCKED,
        Telephony.TextBasedSmsColumns.CREATOR,
        Telephony.TextBasedSmsColumns.PERSON,
        Telephony.TextBasedSmsColumns.SEEN,
        Telephony.TextBasedSmsColumns.STATUS,
        Telephony.TextBasedSmsColumns.SUBJECT,
        BaseColumns._ID
    )
    // Both bounds are inclusive and compare DATE in epoch milliseconds. A range of 0 to
    // Long.MAX_VALUE selects every row.
    val selection = "${Telephony.TextBasedSmsColumns.DATE} >= ? " + "AND ${Telephony.TextBasedSmsColumns.DATE} <= ?"
    val args = arrayOf(startDate.toString(), endDate.toString())
    // Newest first, so collectors receive messages in descending date order.
    val sortOrder = "date desc"

    val cursor = contentResolver.query(
        Telephony.Sms.CONTENT_URI,
        projection,
        selection,
        args,
        sortOrder
    )

    // A null cursor emits nothing and the flow completes normally.
    cursor?.use {
        while (it.moveToNext()) {
            val address = it.getString(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.ADDRESS))
            val body = it.getString(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.BODY))
            val date = it.getLong(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.DATE))
            val type = it.getInt(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.TYPE))
            val dateSend = it.getLong(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.DATE_SENT))
            val locked = it.getInt(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.LOCKED))
            val creator = it.getString(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.CREATOR))
            val person = it.getInt(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.PERSON))
            val seen = it.getInt(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.SEEN))
            val status = it.getInt(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.STATUS))
            val subject = it.getString(it.getColumnIndexOrThrow(Telephony.TextBasedSmsColumns.SUBJECT))
            val id = it.getInt(it.getColumnIndexOrThrow(BaseColumns._ID))
            // A row with a null body is emitted with an empty body.
            emit(Massage(address, body ?: "", date, type, dateSend, locked, creator, subject, seen, status, id))
        }
    }
}
