/*
 * Moves the schema from 91 to 92 by creating the user_subscriptions table, keyed by code.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From91To92 {
    const val currentVersion = 91
    const val newVersion = 92
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // created_at and expires_at are stored as TEXT, not as integers, and sync_source is a
            // nullable integer. IF NOT EXISTS leaves a table that already exists untouched.
            database.execSQL("CREATE TABLE IF NOT EXISTS `user_subscriptions` (\n" +
                "`code` TEXT NOT NULL,\n" +
                "`description` TEXT,\n" +
                "`created_at` TEXT NOT NULL,\n" +
                "`expires_at` TEXT,\n" +
                "`sync_source` INTEGER,\n" +
                "PRIMARY KEY(`code`)\n" +
                ")"
            )
        }
    }
}
