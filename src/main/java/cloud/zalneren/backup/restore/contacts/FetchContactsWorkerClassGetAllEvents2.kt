/*
 * Reads calendar events through the CalendarContract provider into the shared Common.totalEvents
 * list, skipping rows whose organizer contains calendar.google.com. A cursor is read one row at a
 * time, and each row becomes a CalendarEvent. After each event is added, the share of rows done so
 * far is published through the worker under the calendar request type.
 */
package cloud.zalneren.backup.restore.contacts

import android.provider.CalendarContract
import android.util.Log
import androidx.work.workDataOf
import cloud.zalneren.backup.restore.utils.Common
import cloud.zalneren.backup.restore.utils.RequestType
import com.bumptech.glide.c_2

/**
 * Get all Calendar Events.
 */
data class FetchContactsWorkerClassGetAllEvents2(
    private val worker: FetchContactsWorkerClass
) {
    suspend operator fun invoke(): MutableList<CalendarEvent> {
        // This is the query's projection, so every column read below has to be listed here because
        // the cursor carries only these columns.
        val EVENT_COLS = arrayOf(CalendarContract.Events._ID,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.SELF_ATTENDEE_STATUS,
            CalendarContract.Events.ORGANIZER,
            CalendarContract.Events.CALENDAR_ID
        )
        val uri = CalendarContract.Events.CONTENT_URI
        // The NOT LIKE selection takes its pattern as a bound argument. The !! throws if the
        // resolver returns null instead of a cursor.
        val cursor =
            worker.appContext.contentResolver.query(uri, EVENT_COLS, CalendarContract.Events.ORGANIZER + " NOT LIKE ?", arrayOf("%calendar.google.com%"), null)!!


        cursor.use {
            // count starts at 1, so the first row already reports 1/size. With 8 rows the second
            // row gives 25 and the last gives 100.
            val size = cursor.count.toDouble()
            var count = 1

            while (it.moveToNext()){
                val id = it.getLong(it.getColumnIndex(CalendarContract.Events._ID))
                // A missing title or description falls back to fixed text instead of null.
                val title = it.getString(it.getColumnIndex(CalendarContract.Events.TITLE)) ?: "No title provided"
                val description = it.getString(it.getColumnIndex(CalendarContract.Events.DESCRIPTION)) ?: "No description provided"
                val dtStart = it.getLong(it.getColumnIndex(CalendarContract.Events.DTSTART))
                val dtEnd = it.getLong(it.getColumnIndex(CalendarContract.Events.DTEND))
                // Status and organizer are used only in the log line and are not stored in the
                // event.
                val status = it.getString(it.getColumnIndex(CalendarContract.Events.SELF_ATTENDEE_STATUS))
                val organizer = it.getString(it.getColumnIndex(CalendarContract.Events.ORGANIZER))
                val calendarId = it.getInt(it.getColumnIndex(CalendarContract.Events.CALENDAR_ID))
                Log.d(worker.tag, "status:$status$organizer")

                Common.totalEvents.add(
                    CalendarEvent(
                        id = id,
                        title = title,
                        description = description,
                        startTime = dtStart,
                        endTime = dtEnd,
                        calendarId = calendarId,
                    )
                )
                // count runs from 1 up to the number of rows visited, which cannot exceed
                // cursor.count, so this branch holds for each row.
                if (count.toDouble() <= size.toDouble()) {
                    println("Sr.Events$count")
                    println("Sr.TOtal:$size")
                    val per = (count.toDouble() / size.toDouble() * 100).toInt()
                    println("per.$per")
                    Thread.sleep(5)

                    worker.setProgress(workDataOf("progress" to per, "Type" to worker.appContext.getString(c_2.e0(RequestType.CALENDAR))))
                }
                count++
            }

        }

        cursor.close()
        // Returns the shared list object, which now includes every event added by this call.
        return Common.totalEvents
    }
}
