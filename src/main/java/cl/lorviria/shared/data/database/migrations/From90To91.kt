/*
 * Moves the schema from 90 to 91 by adding a nullable invitation_link text column to users, which
 * stays NULL on existing rows.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From90To91 {
    const val currentVersion = 90
    const val newVersion = 91
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL(
                "ALTER TABLE `users` ADD COLUMN invitation_link TEXT DEFAULT NULL"
            )
        }
    }
}
