package cloud.zalneren.backup.restore.sms.ui

/**
 * Overriding name passes it up, so shared ListItem code sees it.
 */
data class Event(
    val id: Long,
    override val name: String,
    val description: String,
    val startTime: Long,
    val endTime: Long,
    val calendarId: Int
) : ListItem(name)

// The name the preview list and its adapter use for an event row.
typealias EventModel = Event
