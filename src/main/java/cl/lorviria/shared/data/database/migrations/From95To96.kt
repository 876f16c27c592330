/*
 * Moves the schema from 95 to 96 by adding is_emergency_notification_enabled to groups as a
 * non-null integer flag, set to 0 on all existing rows.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From95To96 {
    const val currentVersion = 95
    const val newVersion = 96
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE `groups` ADD COLUMN is_emergency_notification_enabled INTEGER NOT NULL DEFAULT 0",
            )
        }
    }
}
