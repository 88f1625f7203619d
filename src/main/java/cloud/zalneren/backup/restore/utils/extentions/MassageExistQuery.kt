package cloud.zalneren.backup.restore.utils.extentions

import android.content.Context
import android.provider.Telephony
import cloud.zalneren.backup.restore.sms.model.Massage
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun Context.massageExist(massage: Massage): Boolean = withContext(Dispatchers.IO) {
    val projection = null

    // The CAST makes the date compare as a number against the string argument.
    val selection = "address = ? AND " + "body = ? AND " + "CAST(date as BIGINT) = ?"

    val selectionArgs = arrayOf(
        massage.address,
        massage.body,
        BigInteger.valueOf(massage.date).toString()
    )

    contentResolver.query(
        Telephony.Sms.CONTENT_URI,
        projection,
        selection,
        selectionArgs,
        null
    ).apply {
        this?.let {
            // Any matching row counts as a duplicate. The cursor is closed on both paths, and a
            // null cursor gives false.
            if (it.count > 0) {
                it.close()
                return@withContext true
            }
            it.close()
        }
    }
    false
}
