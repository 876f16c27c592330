/*
 * Declares the Room database with one accessor per DAO and opens a single shared instance on
 * demand. getInstance uses double-checked locking on the companion object: the volatile field is
 * read without locking, and only while it is null does a caller take the lock, check again and
 * build. The builder receives the application context, so the cached instance holds no
 * shorter-lived context. It then adds the app's migrations and allows queries on the main thread.
 */
package cl.lorviria.shared.data.database

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import cl.lorviria.shared.data.database.daos.CommentDao
import cl.lorviria.shared.data.database.daos.CountriesDao
import cl.lorviria.shared.data.database.daos.GroupMembersDao
import cl.lorviria.shared.data.database.daos.NewsfeedDao
import cl.lorviria.shared.data.database.daos.NotificationDao
import cl.lorviria.shared.data.database.daos.ReportDao
import cl.lorviria.shared.data.database.daos.ReportTypeDao
import cl.lorviria.shared.data.database.daos.UserSubscriptionDao
import cl.lorviria.shared.data.database.daos.SafeTagItemDao
import cl.lorviria.shared.data.database.daos.GroupsDao
import cl.lorviria.shared.data.database.daos.ReportCategoryDao
import cl.lorviria.shared.data.database.daos.ReportCategoriesDao
import cl.lorviria.shared.data.database.daos.RecentSearchesDao
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao
import cl.lorviria.shared.data.database.daos.AddressDao
import cl.lorviria.shared.data.database.daos.UserDao
import cl.lorviria.shared.data.database.daos.ProfileDao
import cl.lorviria.shared.data.database.daos.OfflineReportDao
import cl.lorviria.shared.data.database.daos.OfflineReportMediaItemDao
import cl.lorviria.shared.data.database.migrations.LorviriaDatabaseMigrationExtensions.addAppMigrations

/**
 * The app's Room database (schema version 96). One instance per process, opened on first use;
 * older files (from version 87 on) are brought up to date by the app's migrations.
 */
abstract class LorviriaDatabase : RoomDatabase() {
    /**
     * Each accessor is implemented to build its DAO once and return that same object on every
     * later call.
     */
    abstract fun commentsDao(): CommentDao
    abstract fun countriesDao(): CountriesDao
    abstract fun newsfeedDao(): NewsfeedDao
    abstract fun notificationDao(): NotificationDao
    abstract fun groupsMembersDao(): GroupMembersDao
    abstract fun reportsDao(): ReportDao
    abstract fun reportTypeDao(): ReportTypeDao
    abstract fun userSubscriptionDao(): UserSubscriptionDao
    abstract fun groupsDao(): GroupsDao
    abstract fun reportCategoryDao(): ReportCategoryDao
    abstract fun reportCategoriesDao(): ReportCategoriesDao
    abstract fun recentSearchesDao(): RecentSearchesDao
    abstract fun messagesRoomsInfoDao(): MessagesRoomInfoDao
    abstract fun safeTagItemDao(): SafeTagItemDao
    abstract fun addressDao(): AddressDao
    abstract fun userDao(): UserDao
    abstract fun profileDao(): ProfileDao
    abstract fun offlineReportsDao(): OfflineReportDao
    abstract fun offlineReportMediaItemsDao(): OfflineReportMediaItemDao

    companion object {
        /**
         * Room compares this with the version stored in the file when it opens it; a file with a
         * lower version is carried up through the added migrations.
         */
        const val VERSION = 96
        const val NAME = "lorviria.db"

        /**
         * Volatile so that a thread on the unlocked path sees an instance that was fully built
         * inside the lock.
         */
        @Volatile
        private var instance: LorviriaDatabase? = null

        @JvmStatic
        fun getInstance(context: Context): LorviriaDatabase =
            instance ?: synchronized(this) {
                // Checked again under the lock because another caller may have built the instance
                // while this one waited.
                instance ?: Room.databaseBuilder(context.applicationContext, LorviriaDatabase::class.java, NAME)
                    .addAppMigrations()
                    // The app's own start reads it on the main thread (MainApplication.onCreate).
                    .allowMainThreadQueries()
                    .build()
                    .also { instance = it }
            }
    }
}
