package cloud.zalneren.backup.restore.utils.extentions

import android.content.Context
import android.provider.Telephony
import cloud.zalneren.backup.restore.sms.model.Massage
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Matches on body and date only, without the address.
internal suspend fun Context.massageExistUnder10(massage: Massage): Boolean = withContext(Dispatchers.IO) {
    val projection = null

    // Two messages with the same body and time but different senders count as one here.
    val selection = "body = ? AND " + "CAST(date as BIGINT) = ?"

    val selectionArgs = arrayOf(
        massage.body,
        BigInteger.valueOf(massage.date).toString(),
    )

    contentResolver.query(
        Telephony.Sms.CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        null
    ).apply {
        // The cursor is closed whether or not a row matched. A null cursor gives false.
        this?.let {
            if (it.count > 0) {
                it.close()
                return@withContext true
            }
            it.close()
        }
    }
    false
}
