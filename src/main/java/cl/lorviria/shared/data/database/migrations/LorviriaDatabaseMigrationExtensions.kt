/*
 * Registers every migration from version 87 through 96 on a Room database builder in one call.
 */
package cl.lorviria.shared.data.database.migrations

import androidx.room.RoomDatabase

object LorviriaDatabaseMigrationExtensions {

    /**
     * Room chains these consecutive steps itself. A version-90 database opened for version 96 runs
     * 90-91 through 95-96 in order. The same builder is returned for chaining.
     */
    fun <T : RoomDatabase> RoomDatabase.Builder<T>.addAppMigrations(): RoomDatabase.Builder<T> {
        addMigrations(
            From87To88.migration,
            From88To89.migration,
            From89To90.migration,
            From90To91.migration,
            From91To92.migration,
            From92To93.migration,
            From93To94.migration,
            From94To95.migration,
            From95To96.migration,
        )
        return this
    }
}
