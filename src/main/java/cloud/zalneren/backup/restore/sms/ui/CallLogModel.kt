/*
 * Holds one call-log entry as a list row, with number passed up as the row's name; equality covers
 * all four fields, and the hash combines the same four, so equal entries hash alike.
 */
package cloud.zalneren.backup.restore.sms.ui

data class CallLogModel(val type: Int, val date: Long, val duration: Long, val number: String) :
    ListItem(number) {

    // Hash and text follow the field order number, type, date, duration
    override fun hashCode(): Int {
        var result = number.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + date.hashCode()
        result = 31 * result + duration.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallLogModel(number=$number, type=$type, date=$date, duration=$duration)"
    }
}
