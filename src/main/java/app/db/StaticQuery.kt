/*
 * Query callback that returns a fixed SQL string and binds no arguments.
 */
package app.db

import androidx.room.u_2

class StaticQuery(val sqLiteQuery:String):QueryCallback {
    override fun bindTo(statement: u_2) {
    }

    override fun getQuery(): String {
        return sqLiteQuery
    }
}
