package cloud.zalneren.backup.restore.sms.model

// A conversation's pair read by name: its address and its messages.
val Pair<String, List<Massage>>.address get() = first

val Pair<String, List<Massage>>.messages get() = second

fun Pair<String, List<Massage>>.messages() = second

fun Pair<String, List<Massage>>.text() = first
