package cloud.zalneren.backup.restore.sms.model

import androidx.annotation.Keep

/**
 * The deserializer treats a null item as a single message instead.
 */
@Keep
data class ConversationItem(
    var item: Pair<String, List<Massage>>
) : BaseModel()

// The conversation pair under the names the list, the search and the flattening read: the
// address it is grouped by and its messages.
val Pair<String, List<Massage>>.address get() = first
val Pair<String, List<Massage>>.messages get() = second
fun Pair<String, List<Massage>>.messages() = second
fun Pair<String, List<Massage>>.text() = first
