/*
 * Moves the schema from 94 to 95 by adding is_evvovel_enabled to groups as a non-null integer flag
 * that is 0 on every existing row.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From94To95 {
    const val currentVersion = 94
    const val newVersion = 95
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE `groups` ADD COLUMN is_evvovel_enabled INTEGER NOT NULL DEFAULT 0",
            )
        }
    }
}
