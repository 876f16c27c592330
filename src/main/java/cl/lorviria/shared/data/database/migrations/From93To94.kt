/*
 * Moves the schema from 93 to 94 by adding a nullable state text column to user_subscriptions, the
 * table created by the 91-to-92 step.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From93To94 {
    const val currentVersion = 93
    const val newVersion = 94
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `user_subscriptions` ADD COLUMN state TEXT DEFAULT NULL")
        }
    }
}
