package cloud.zalneren.backup.restore.sms.model

import androidx.annotation.Keep

/**
 * Read only for JSON elements that have no item pair.
 */
@Keep
data class Massage(
    val address: String?,
    val body: String,
    val date: Long,
    val type: Int,
    val dateSent: Long,
    val isLocked: Int,
    val creator: String?,
    val subject: String?,
    val isSeen: Int,
    val status: Int,
    val id: Int
) : BaseModel()
