/*
 * Holds one calendar event, with start and end times as epoch milliseconds, and renders it as
 * labelled lines of text.
 */
package cloud.zalneren.backup.restore.contacts

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class CalendarEvent(
    val id: Long,
    val title: String,
    val description: String,
    val startTime: Long,
    val endTime: Long,
    val calendarId: Int
) {
    override fun toString(): String {
        // The pattern uses the device's default locale, and SimpleDateFormat formats in the
        // default time zone, so the same event prints differently across devices.
        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
        val startDate = Date(startTime)
        val endDate = Date(endTime)
        return "ID: $id\n" +
                "Title: $title\n" +
                "Description: $description\n" +
                "Start Time: ${dateFormat.format(startDate)}\n" +
                "End Time: ${dateFormat.format(endDate)}\n" +
                "Calendar ID: $calendarId\n"
    }
}
