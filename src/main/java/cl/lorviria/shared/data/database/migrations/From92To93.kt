/*
 * Moves the schema from 92 to 93 by adding a nullable address_name column to the address table;
 * existing rows get NULL.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From92To93 {
    const val currentVersion = 92
    const val newVersion = 93
    val migration = object : Migration(currentVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE `address` ADD COLUMN address_name TEXT DEFAULT NULL")
        }
    }
}
