/*
 * Holds one call log entry: number, numeric call type, date and duration.
 */
package cloud.zalneren.backup.restore.contacts

data class CallLogModel(
 val number: String, 
 val type: Int,
 val date: Long,
 val duration: Long
)
