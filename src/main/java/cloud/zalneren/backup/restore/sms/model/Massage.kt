/*
 * One SMS record whose fields all have defaults, so it can be built with no arguments and filled
 * field by field.
 */
package cloud.zalneren.backup.restore.sms.model

import androidx.annotation.Keep

@Keep
data class Massage(
    var address: String? = null,
    var body: String = "",
    var date: Long = 0,
    val type: Int = 0,
    val dateSent: Long = 0,
    val isLocked: Int = 0,
    val creator: String? = null,
    val subject: String? = null,
    val isSeen: Int = 0,
    val status: Int = 0,
    var id: Int = 0
) : BaseModel()
