/*
 * Moves the database schema from version 87 to 88 by adding a creation_mode column to reports and
 * creating the offline_reports table. The migration object passes its two constants to Room's
 * Migration. Room runs migrate when it opens a version-87 database for a later version.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From87To88 {
    const val actualVersion = 87
    const val newVersion = 88
    val migration = object : Migration(actualVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // No default is given, so creation_mode is NULL on every report row that already
            // exists.
            database.execSQL("ALTER TABLE reports ADD COLUMN creation_mode TEXT")
            // IF NOT EXISTS turns this into a no-op when the table is already present. local_uuid
            // is the primary key. remote_uuid is UNIQUE but nullable, so in SQLite several rows
            // can still lack a remote id. Booleans are stored as 0 or 1 integers, and
            // report_type_id defaults to -1. fully_synced starts at 0 and is then kept current by
            // the triggers that the 88-to-89 migration installs.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS \"offline_reports\" (\n" +
                    "\"local_uuid\"\tTEXT NOT NULL UNIQUE,\n" +
                    "\"remote_uuid\"\tTEXT UNIQUE,\n" +
                    "\"report_type_id\"\tINTEGER NOT NULL DEFAULT -1,\n" +
                    "\"title\"\tTEXT NOT NULL,\n" +
                    "\"description\"\tTEXT NOT NULL,\n" +
                    "\"location\"\tTEXT,\n" +
                    "\"created_at\"\tINTEGER NOT NULL,\n" +
                    "\"should_notify_neighbours\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"is_visible\"\tINTEGER NOT NULL DEFAULT 1,\n" +
                    "\"is_confirmed\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"is_anonymous\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"is_private\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"is_seen\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"is_subscribed\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"has_restricted_comments\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"latitude\"\tREAL NOT NULL DEFAULT 0.0,\n" +
                    "\"longitude\"\tREAL NOT NULL DEFAULT 0.0,\n" +
                    "\"accuracy\"\tREAL NOT NULL,\n" +
                    "\"device_latitude\"\tREAL NOT NULL,\n" +
                    "\"device_longitude\"\tREAL NOT NULL,\n" +
                    "\"share_url\"\tTEXT NOT NULL,\n" +
                    "\"shares_count\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"synced_at\"\tINTEGER,\n" +
                    "\"user_id\"\tINTEGER NOT NULL,\n" +
                    "\"user_uuid\"\tTEXT NOT NULL,\n" +
                    "\"is_moderator\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "\"fully_synced\"\tINTEGER NOT NULL DEFAULT 0,\n" +
                    "PRIMARY KEY(\"local_uuid\")\n" +
                    ")",
            )
        }
    }
}
