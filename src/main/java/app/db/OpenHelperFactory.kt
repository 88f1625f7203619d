package app.db

/** androidx.sqlite's SupportSQLiteOpenHelper.Factory. */
typealias OpenHelperFactory = androidx.sqlite.db.SupportSQLiteOpenHelper.Factory
