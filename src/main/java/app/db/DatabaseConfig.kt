/*
 * Holds database settings: a context, nullable name and factory, two boolean flags.
 */
package app.db

import android.content.Context

class DatabaseConfig (
    val context: Context,
    val name:String?,
    val factory:OpenHelperFactory?,
    val allowMainThread: Boolean,
    val allowDestructiveMigration: Boolean
)
