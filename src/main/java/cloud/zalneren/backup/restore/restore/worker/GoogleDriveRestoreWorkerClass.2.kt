package cloud.zalneren.backup.restore.restore.worker

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Deletes every contact the content resolver returns, one at a time through its lookup URI, on the
 * IO dispatcher.
 */
suspend fun Context.deleteAllContacts() {
    withContext(Dispatchers.IO) {

        // If the query itself fails, including a null cursor hitting the !! below, the whole
        // deletion ends here and the error is only printed.
        try {

            val cr: ContentResolver = contentResolver
            val contacts = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null)
            while (contacts!!.moveToNext()) {
                // A failure on one contact is only printed, so the loop goes on with the next row.
                try {
                    val lookupKey =
                        contacts.getString(contacts.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY))
                    val uri =
                        Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_LOOKUP_URI, lookupKey)
                    println("The uri is $uri")
                    cr.delete(uri, null, null)
                } catch (e: Exception) {
                    println(e.stackTrace)
                }
            }
        } catch (e: Exception) {
            println(e.stackTrace)
        }
    }
}
