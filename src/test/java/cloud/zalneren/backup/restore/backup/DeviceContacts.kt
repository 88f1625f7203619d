package cloud.zalneren.backup.restore.backup

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Phone
import java.util.concurrent.CountDownLatch

/** The phone's contacts as the backup reads them: Ann with a number and a mail address, and Bob. */
class DeviceContacts : ContentProvider() {
    override fun onCreate() = true

    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
        gate?.await()
        return if (uri.pathSegments.first() == "contacts") {
            MatrixCursor(arrayOf(ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME)).apply {
                addRow(arrayOf("1", "Ann"))
                addRow(arrayOf("2", "Bob"))
            }
        } else {
            MatrixCursor(arrayOf(ContactsContract.Data.MIMETYPE, ContactsContract.Data.DATA1, ContactsContract.Data.DATA4)).apply {
                if (a!![0] == "1") {
                    addRow(arrayOf(Phone.CONTENT_ITEM_TYPE, "555 123-4567", null))
                    addRow(arrayOf(Email.CONTENT_ITEM_TYPE, "ann@example.com", null))
                }
            }
        }
    }

    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    companion object {
        /** When set, reading the contacts waits for it, so a test can act while the read runs. */
        var gate: CountDownLatch? = null
    }
}
