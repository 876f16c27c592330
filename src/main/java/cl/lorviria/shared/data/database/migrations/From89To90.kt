/*
 * Moves the schema from 89 to 90 by adding six integer flag columns to reports: one marks company
 * reports and five describe the report's author.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From89To90 {
    const val actualVersion = 89
    const val newVersion = 90
    val migration = object : Migration(actualVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // SQLite accepts a NOT NULL column added this way only with a non-null default, and
            // DEFAULT 0 also sets each flag to 0 on existing rows. The six statements are
            // independent, so their order does not matter.
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN is_company_report INTEGER NOT NULL DEFAULT 0",
            )
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN author_is_verified INTEGER NOT NULL DEFAULT 0",
            )
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN author_allows_to_receive_direct_messages INTEGER NOT NULL DEFAULT 0",
            )
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN author_is_blocked INTEGER NOT NULL DEFAULT 0",
            )
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN author_is_blocked_by_me INTEGER NOT NULL DEFAULT 0",
            )
            database.execSQL(
                "ALTER TABLE `reports` ADD COLUMN author_has_this_user_blocked_me INTEGER NOT NULL DEFAULT 0",
            )
        }
    }
}
