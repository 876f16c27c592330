package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From88To89 {
    const val actualVersion = 88
    const val newVersion = 89
    val migration = object : Migration(actualVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Media rows reference offline_reports from the 87→88 step. Deleting a report or
            // changing its local_uuid cascades to its media, but only while SQLite foreign key
            // enforcement is on.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `offline_report_media_items` (\n" +
                    "`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "`report_local_uuid` TEXT NOT NULL,\n" +
                    "`file_name` TEXT NOT NULL,\n" +
                    "`file_path` TEXT NOT NULL,\n" +
                    "`synced_at` INTEGER,\n" +
                    "FOREIGN KEY(`report_local_uuid`) REFERENCES `offline_reports`(`local_uuid`)\n" +
                    "ON UPDATE CASCADE\n" +
                    "ON DELETE CASCADE\n" +
                    ")",
            )
        }
    }
}
