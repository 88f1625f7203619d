/*
 * Names the generic type of a list of CalendarEvent, which Gson needs at runtime.
 */
package cloud.zalneren.backup.restore.restore.ui

import cloud.zalneren.backup.restore.contacts.CalendarEvent
import com.google.gson.reflect.TypeToken

class CalendarEventListType: TypeToken<List<CalendarEvent>>()
