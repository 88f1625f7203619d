/*
 * Builds a plain SQLiteCursor for each query, but first passes the compiled query, wrapped in u_2,
 * to a query callback that the tag a says how to find in b.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import androidx.room.u_2
import app.db.QueryCallback
import functions.Function1Wrapper

/**
 * A [SQLiteDatabase.CursorFactory] which hands the compiled query to a query callback before
 * creating the cursor.
 */
class a_2(
    @JvmField val a: Int,
    @JvmField val b: Any?


) : SQLiteDatabase.CursorFactory {

    override fun newCursor(
        database: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // Tag 0 means b is the callback itself. Any other tag means b is a wrapper that holds the
        // callback in its `$query` field. If b has the wrong type, the cast throws.
        return when (a) {
            0 -> run {
                val queryCallback = b as QueryCallback
                // query!! throws when the framework passes a null query, so no cursor is built.
                queryCallback.onQuery(u_2(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }
            else -> run {
                val wrapper = b as Function1Wrapper<SQLiteQuery, Unit>
                val queryCallback = (wrapper as `FrameworkSQLiteDatabase$query$cursorFactory$1`).`$query`
                queryCallback.onQuery(u_2(query!!))
                SQLiteCursor(masterQuery, editTable, query)
            }
        }
    }
}
