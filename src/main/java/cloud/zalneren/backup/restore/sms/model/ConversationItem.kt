/*
 * Conversation entry pairing a `String` with its list of `Massage` records.
 */
package cloud.zalneren.backup.restore.sms.model

import androidx.annotation.Keep

@Keep
data class ConversationItem(
    var item: Pair<String, List<Massage>>
) : BaseModel()
