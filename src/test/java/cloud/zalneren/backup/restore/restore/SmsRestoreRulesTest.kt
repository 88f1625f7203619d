package cloud.zalneren.backup.restore.restore

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import cloud.zalneren.backup.restore.sms.model.Massage
import cloud.zalneren.backup.restore.utils.extentions.restoreMassageList
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The SMS restore's rules: each message goes back into its box once, however often it is restored. */
@RunWith(RobolectricTestRunner::class)
class SmsRestoreRulesTest {
    /** The device's SMS table: every box is a view of one table, as on the device. */
    class SmsProvider : ContentProvider() {
        val db: SQLiteDatabase = SQLiteDatabase.create(null)
        val boxes = ArrayList<String>()
        override fun onCreate(): Boolean {
            db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, creator TEXT, date_sent INTEGER, locked INTEGER, seen INTEGER, status INTEGER, type INTEGER, subject TEXT)")
            return true
        }
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            boxes.add(uri.toString())
            return Uri.withAppendedPath(uri, db.insert("sms", null, values).toString())
        }
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            db.query("sms", p, s, a, null, null, o)
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    private fun massage(body: String, date: Long, type: Int) = Massage("+200", body, date, type, date - 1, 0, null, null, 1, -1, 0)

    @Test
    fun restoredTwiceEachMessageIsInsertedOnceIntoItsBox() = runBlocking {
        val provider = Robolectric.setupContentProvider(SmsProvider::class.java, "sms")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val messages = listOf(massage("hi", 5, 1), massage("bye", 9, 2), massage("hi", 7, 1))

        val first = context.restoreMassageList(messages).toList()
        val second = context.restoreMassageList(messages).toList()

        assertEquals(listOf(33, 66, 100), first.map { it.progress })
        assertEquals(listOf(100), second.takeLast(1).map { it.progress })
        assertEquals(listOf("content://sms/inbox", "content://sms/sent", "content://sms/inbox"), provider.boxes)
        val rows = provider.db.rawQuery("SELECT body, date FROM sms", null).use { c ->
            List(c.count) { c.moveToNext(); c.getString(0) + "@" + c.getLong(1) }
        }
        assertEquals(listOf("hi@5", "bye@9", "hi@7"), rows)
    }
}
