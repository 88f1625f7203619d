package cloud.zalneren.backup.restore

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.utils.extentions.getMassageList
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** Device SMS rows (a provider the test registers) read into messages for the SMS backup. */
@RunWith(RobolectricTestRunner::class)
class SmsReadTest {
    class SmsProvider : ContentProvider() {
        var selectionArgs: Array<out String>? = null
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor {
            selectionArgs = a
            val c = MatrixCursor(p!!)
            c.addRow(arrayOf("+100", "hello", 20L, 1, 19L, 0, "me", 0, 1, -1, null, 7))
            c.addRow(arrayOf("+200", "bye", 10L, 2, 9L, 1, null, 0, 0, -1, "s", 8))
            c.addRow(arrayOf("+300", null, 8L, 1, 7L, 0, null, 0, 1, -1, null, 9))
            return c
        }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    @Test
    fun readsEveryRowOfTheDateRange() = runBlocking {
        val provider = Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
        val list = ApplicationProvider.getApplicationContext<android.content.Context>()
            .getMassageList(5L, 30L).toList()
        assertEquals(listOf("5", "30"), provider.selectionArgs!!.toList())
        // A message without a body is kept, with an empty body, and the rows after it are read.
        assertEquals(listOf("+100", "+200", "+300"), list.map { it.address })
        assertEquals("", list[2].body)
        assertEquals("hello", list[0].body)
        assertEquals(1, list[1].isLocked)
        assertEquals(8, list[1].id)
    }
}
