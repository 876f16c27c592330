/*
 * Moves the schema from 88 to 89 by creating offline_report_media_items, whose rows belong to an
 * offline report through report_uuid. It also installs four triggers that recompute
 * offline_reports.fully_synced. Each trigger reuses the FULLY_SYNCED subquery with a different row
 * reference put in place of %s. The flag is therefore recalculated after a report's synced_at
 * changes, and after a media item is inserted, gets a new remote_id or is deleted.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object From88To89 {
    const val actualVersion = 88
    const val newVersion = 89
    val migration = object : Migration(actualVersion, newVersion) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Both cascades act only while SQLite foreign key enforcement is on. Deleting an
            // offline report then removes its media items, and changing its local_uuid rewrites
            // their report_uuid.
            database.execSQL(
                "CREATE TABLE IF NOT EXISTS `offline_report_media_items` (\n" +
                    "`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,\n" +
                    "`report_uuid` TEXT NOT NULL,\n" +
                    "`file_name` TEXT NOT NULL,\n" +
                    "`file_path` TEXT NOT NULL,\n" +
                    "`remote_id` INTEGER,\n" +
                    "FOREIGN KEY(`report_uuid`) REFERENCES `offline_reports`(`local_uuid`)\n" +
                    "ON UPDATE CASCADE\n" +
                    "ON DELETE CASCADE\n" +
                    ")",
            )
            // The table must be created first because three of the triggers are defined on it.
            // Inserting a report fires none of them, so fully_synced keeps its inserted value
            // until synced_at is updated or a media row changes. The report trigger fires only on
            // UPDATE OF synced_at, so its own write to fully_synced does not fire it again.
            FULLY_SYNCED_TRIGGERS.forEach { database.execSQL(it) }
        }
    }

    /**
     * Evaluates to 1 when the report's synced_at is set and none of its media items has a NULL
     * remote_id, and to 0 otherwise. For example, a synced report with two items, one still
     * without remote_id, gives 0 until that id is written. A synced report with no items gives 1.
     */
    private const val FULLY_SYNCED =
        "(SELECT r.synced_at IS NOT NULL AND NOT EXISTS (SELECT 1 FROM offline_report_media_items m " +
            "WHERE m.report_uuid = r.local_uuid AND m.remote_id IS NULL) FROM offline_reports r WHERE r.local_uuid = %s)"

    /**
     * Keep offline_reports.fully_synced (read by OfflineReportDao) at 1 once the report has been
     * synced and none of its media items is still waiting for its remote id.
     */
    @JvmField
    val FULLY_SYNCED_TRIGGERS = listOf(
        "CREATE TRIGGER IF NOT EXISTS offline_reports_fully_synced_on_report AFTER UPDATE OF synced_at ON offline_reports " +
            "BEGIN UPDATE offline_reports SET fully_synced = ${FULLY_SYNCED.format("NEW.local_uuid")} " +
            "WHERE local_uuid = NEW.local_uuid; END",
        "CREATE TRIGGER IF NOT EXISTS offline_reports_fully_synced_on_media_insert AFTER INSERT ON offline_report_media_items " +
            "BEGIN UPDATE offline_reports SET fully_synced = ${FULLY_SYNCED.format("NEW.report_uuid")} " +
            "WHERE local_uuid = NEW.report_uuid; END",
        "CREATE TRIGGER IF NOT EXISTS offline_reports_fully_synced_on_media_update AFTER UPDATE OF remote_id ON offline_report_media_items " +
            "BEGIN UPDATE offline_reports SET fully_synced = ${FULLY_SYNCED.format("NEW.report_uuid")} " +
            "WHERE local_uuid = NEW.report_uuid; END",
        "CREATE TRIGGER IF NOT EXISTS offline_reports_fully_synced_on_media_delete AFTER DELETE ON offline_report_media_items " +
            "BEGIN UPDATE offline_reports SET fully_synced = ${FULLY_SYNCED.format("OLD.report_uuid")} " +
            "WHERE local_uuid = OLD.report_uuid; END",
    )
}
