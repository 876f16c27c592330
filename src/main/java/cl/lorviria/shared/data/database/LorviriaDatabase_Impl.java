/*
 * Implements the database: the open helper that creates, validates and drops the schema, the
 * invalidation tracker, bulk clearing and the DAO accessors. createOpenHelper gives RoomOpenHelper
 * a delegate whose hooks run when a file is created, opened or migrated, and the configured
 * factory builds the SQLite helper around it. TABLES is shared by dropAllTables,
 * createInvalidationTracker and clearAllTables, so a new table has to be listed there as well as
 * created in createAllTables. Each DAO is built lazily, once per database, under the database's
 * own monitor.
 */
package cl.lorviria.shared.data.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import cl.lorviria.shared.data.database.daos.CommentDao;
import cl.lorviria.shared.data.database.daos.CommentDao_Impl;
import cl.lorviria.shared.data.database.daos.CountriesDao;
import cl.lorviria.shared.data.database.daos.CountriesDao_Impl;
import cl.lorviria.shared.data.database.daos.GroupMembersDao;
import cl.lorviria.shared.data.database.daos.GroupMembersDao_Impl;
import cl.lorviria.shared.data.database.daos.NewsfeedDao;
import cl.lorviria.shared.data.database.daos.NewsfeedDao_Impl;
import cl.lorviria.shared.data.database.daos.NotificationDao;
import cl.lorviria.shared.data.database.daos.NotificationDao_Impl;
import cl.lorviria.shared.data.database.daos.ReportDao;
import cl.lorviria.shared.data.database.daos.ReportDao_Impl;
import cl.lorviria.shared.data.database.daos.ReportTypeDao;
import cl.lorviria.shared.data.database.daos.ReportTypeDao_Impl;
import cl.lorviria.shared.data.database.daos.UserSubscriptionDao;
import cl.lorviria.shared.data.database.daos.UserSubscriptionDao_Impl;
import cl.lorviria.shared.data.database.daos.GroupsDao;
import cl.lorviria.shared.data.database.daos.GroupsDao_Impl;
import cl.lorviria.shared.data.database.daos.ReportCategoryDao;
import cl.lorviria.shared.data.database.daos.ReportCategoryDao_Impl;
import cl.lorviria.shared.data.database.daos.ReportCategoriesDao;
import cl.lorviria.shared.data.database.daos.ReportCategoriesDao_Impl;
import cl.lorviria.shared.data.database.daos.RecentSearchesDao;
import cl.lorviria.shared.data.database.daos.RecentSearchesDao_Impl;
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao;
import cl.lorviria.shared.data.database.daos.MessagesRoomInfoDao_Impl;
import cl.lorviria.shared.data.database.daos.SafeTagItemDao;
import cl.lorviria.shared.data.database.daos.SafeTagItemDao_Impl;
import cl.lorviria.shared.data.database.migrations.From88To89;
import cl.lorviria.shared.data.database.daos.AddressDao;
import cl.lorviria.shared.data.database.daos.AddressDao_Impl;
import cl.lorviria.shared.data.database.daos.UserDao;
import cl.lorviria.shared.data.database.daos.UserDao_Impl;
import cl.lorviria.shared.data.database.daos.ProfileDao;
import cl.lorviria.shared.data.database.daos.ProfileDao_Impl;
import cl.lorviria.shared.data.database.daos.OfflineReportDao;
import cl.lorviria.shared.data.database.daos.OfflineReportDao_Impl;
import cl.lorviria.shared.data.database.daos.OfflineReportMediaItemDao;
import cl.lorviria.shared.data.database.daos.OfflineReportMediaItemDao_Impl;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** Hand-written in the shape of Room 2.6's generated database code (no annotation processor). */
public final class LorviriaDatabase_Impl extends LorviriaDatabase {
    /**
     * dropAllTables walks this array backwards, so offline_report_media_items, whose rows
     * reference offline_reports, is dropped before its parent. clearAllTables walks it forwards
     * under deferred foreign-key checks. room_master_table is not in the list, so it is neither
     * tracked, emptied nor dropped through it.
     */
    private static final String[] TABLES = {"reports", "report_types", "countries", "newsfeed", "notifications",
            "group_members", "offline_reports", "offline_report_media_items", "user_subscriptions", "users",
            "address", "groups", "comment", "recent_searches", "messages_room_info", "report_category",
            "report_category_tabs", "report_category_tabs_types_junction", "safe_tag_items"};

    /** Columns that the migrations 87 to 96 add or create; a migrated file must have every one. */
    private static final String[][] MIGRATED_COLUMNS = {
            {"reports", "creation_mode", "is_company_report", "author_is_verified",
                    "author_allows_to_receive_direct_messages", "author_is_blocked", "author_is_blocked_by_me",
                    "author_has_this_user_blocked_me"},
            {"offline_reports", "local_uuid", "remote_uuid", "report_type_id", "user_uuid", "is_moderator", "fully_synced"},
            {"offline_report_media_items", "local_id", "report_uuid", "file_name", "file_path", "remote_id"},
            {"users", "invitation_link"},
            {"user_subscriptions", "code", "description", "created_at", "expires_at", "sync_source", "state"},
            {"address", "address_name"},
            {"groups", "is_evvovel_enabled", "is_emergency_notification_enabled"},
    };

    /**
     * Cached DAOs, one per accessor, each null until its accessor is first called; volatile so the
     * unlocked read in each accessor sees a DAO that another thread fully constructed inside the
     * lock.
     */
    private volatile CommentDao _commentDao;
    private volatile CountriesDao _countriesDao;
    private volatile NewsfeedDao _newsfeedDao;
    private volatile NotificationDao _notificationDao;
    private volatile GroupMembersDao _groupMembersDao;
    private volatile ReportDao _reportDao;
    private volatile ReportTypeDao _reportTypeDao;
    private volatile UserSubscriptionDao _userSubscriptionDao;
    private volatile GroupsDao _groupsDao;
    private volatile ReportCategoryDao _reportCategoryDao;
    private volatile ReportCategoriesDao _reportCategoriesDao;
    private volatile RecentSearchesDao _recentSearchesDao;
    private volatile MessagesRoomInfoDao _messagesRoomInfoDao;
    private volatile SafeTagItemDao _safeTagItemDao;
    private volatile AddressDao _addressDao;
    private volatile UserDao _userDao;
    private volatile ProfileDao _profileDao;
    private volatile OfflineReportDao _offlineReportDao;
    private volatile OfflineReportMediaItemDao _offlineReportMediaItemDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // RoomOpenHelper compares VERSION with the file's version. A new file gets createAllTables
        // and then onCreate. An older one runs onPreMigrate, the migrations, onValidateSchema and
        // onPostMigrate. Every open ends in onOpen. Where destructive fallback applies instead of
        // a migration path, dropAllTables and createAllTables replace the schema.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase _db) {
        // Runs only for a new file and builds the final shape at once, including every column that
        // MIGRATED_COLUMNS lists, so a fresh file never passes through the migrations; IF NOT
        // EXISTS leaves an already present table untouched, with whatever columns it has.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `countries` (`iso2` TEXT PRIMARY KEY NOT NULL, `name` TEXT, `prefix` TEXT, `flag_32` TEXT, `flag_128` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `group_members` (`localId` INTEGER PRIMARY KEY NOT NULL, `id` INTEGER, `uuid` TEXT, `first_name` TEXT, `last_name` TEXT, `email` TEXT, `cover` TEXT, `status` TEXT, `role` TEXT, `group_id` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `newsfeed` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `type` TEXT, `report_uuid` TEXT, `report_id` TEXT, `report_type` TEXT, `date` TEXT, `address` TEXT, `text` TEXT, `report_type_image` TEXT, `image_url` TEXT, `share_url` TEXT, `user_like` TEXT, `comments_count` TEXT, `likes_count` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notifications` (`id` INTEGER PRIMARY KEY NOT NULL, `uuid` TEXT, `headline` TEXT, `subhead` TEXT, `image_url` TEXT, `badge_url` TEXT, `link` TEXT, `seen` TEXT, `created_at` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `reports` (`id` INTEGER PRIMARY KEY NOT NULL, `uuid` TEXT, `type` INTEGER, `title` TEXT, `description` TEXT, `location` TEXT, `created_at` TEXT, `notify_neighbours` INTEGER, `latitude` REAL, `longitude` REAL, `visible` INTEGER, `confirmed` INTEGER, `latGps` REAL, `longGps` REAL, `accuracy` REAL, `share_url` TEXT, `shares_counter` INTEGER, `anonymous` INTEGER, `privateReport` INTEGER, `mediaObjects` TEXT, `seen` INTEGER, `subscribed` INTEGER, `feedMedia` TEXT, `has_restricted_comments` INTEGER, `is_moderator` INTEGER, `creation_mode` TEXT, `is_company_report` INTEGER, `author_id` INTEGER, `author_uuid` TEXT, `author` TEXT, `author_avatar` TEXT, `author_is_verified` INTEGER, `author_allows_to_receive_direct_messages` INTEGER, `author_is_blocked` INTEGER, `author_is_blocked_by_me` INTEGER, `author_has_this_user_blocked_me` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_types` (`id` INTEGER PRIMARY KEY NOT NULL, `category` INTEGER, `position` INTEGER, `name` TEXT, `description` TEXT, `pinName` TEXT, `btnName` TEXT, `updated` INTEGER, `defaultVisible` INTEGER, `active` INTEGER, `neighboursVisible` INTEGER, `neighboursDefault` INTEGER, `anonymousVisible` INTEGER, `anonymousDefault` INTEGER, `privateVisible` INTEGER, `privateDefault` INTEGER, `hasCustomForm` INTEGER, `source` TEXT, `color` TEXT, `colorToolbar` TEXT)");
        // local_uuid is both UNIQUE and the primary key. remote_uuid is UNIQUE yet nullable, and
        // SQLite lets any number of rows hold NULL there, so many reports without a remote uuid
        // can coexist. report_type_id becomes -1 when an insert omits it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_reports` (`local_uuid` TEXT NOT NULL UNIQUE, `remote_uuid` TEXT UNIQUE, `report_type_id` INTEGER NOT NULL DEFAULT -1, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `location` TEXT, `created_at` INTEGER NOT NULL, `should_notify_neighbours` INTEGER NOT NULL DEFAULT 0, `is_visible` INTEGER NOT NULL DEFAULT 1, `is_confirmed` INTEGER NOT NULL DEFAULT 0, `is_anonymous` INTEGER NOT NULL DEFAULT 0, `is_private` INTEGER NOT NULL DEFAULT 0, `is_seen` INTEGER NOT NULL DEFAULT 0, `is_subscribed` INTEGER NOT NULL DEFAULT 0, `has_restricted_comments` INTEGER NOT NULL DEFAULT 0, `latitude` REAL NOT NULL DEFAULT 0.0, `longitude` REAL NOT NULL DEFAULT 0.0, `accuracy` REAL NOT NULL, `device_latitude` REAL NOT NULL, `device_longitude` REAL NOT NULL, `share_url` TEXT NOT NULL, `shares_count` INTEGER NOT NULL DEFAULT 0, `synced_at` INTEGER, `user_id` INTEGER NOT NULL, `user_uuid` TEXT NOT NULL, `is_moderator` INTEGER NOT NULL DEFAULT 0, `fully_synced` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`local_uuid`))");
        // Deleting an offline report removes its media rows, and changing its local_uuid rewrites
        // their report_uuid. SQLite enforces these cascades only on connections where foreign keys
        // are on, which onOpen sets.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `offline_report_media_items` (`local_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `report_uuid` TEXT NOT NULL, `file_name` TEXT NOT NULL, `file_path` TEXT NOT NULL, `remote_id` INTEGER, FOREIGN KEY(`report_uuid`) REFERENCES `offline_reports`(`local_uuid`) ON UPDATE CASCADE ON DELETE CASCADE)");
        // The trigger statements come from From88To89 rather than being written here, and run only
        // after both offline tables above exist.
        for (String _trigger : From88To89.FULLY_SYNCED_TRIGGERS) {
            _db.execSQL(_trigger);
        }
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_subscriptions` (`code` TEXT NOT NULL, `description` TEXT, `created_at` TEXT NOT NULL, `expires_at` TEXT, `sync_source` INTEGER, `state` TEXT DEFAULT NULL, PRIMARY KEY(`code`))");
        // code is UNIQUE but nullable, so any number of users without a code can be stored, while
        // two users with the same code cannot.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`id` INTEGER PRIMARY KEY NOT NULL, `uuid` TEXT, `access_token` TEXT, `verified` INTEGER, `home_address` TEXT, `first_name` TEXT, `last_name` TEXT, `activated` INTEGER, `email` TEXT, `phone_account` TEXT, `show_reminder_phone_verification` INTEGER, `dni_number` TEXT, `invitation_link` TEXT DEFAULT NULL, `code` TEXT UNIQUE, `username` TEXT, `biography` TEXT, `cover_url` TEXT, `member_since` TEXT, `is_public` INTEGER, `is_blocked` INTEGER, `is_verified` INTEGER, `allow_to_change_username` INTEGER, `created_at` TEXT, `updated_at` TEXT, `allows_to_receive_direct_messages` INTEGER, `is_blocked_by_me` INTEGER, `has_this_user_blocked_me` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`id` INTEGER PRIMARY KEY NOT NULL, `address` TEXT, `address_detail` TEXT, `administrative_area` TEXT, `street` TEXT, `housing_number` TEXT NOT NULL, `locality` TEXT, `primary_address` INTEGER NOT NULL, `type` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `housing_type` TEXT, `city` TEXT, `country` TEXT, `country_code` TEXT, `address_name` TEXT DEFAULT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `groups` (`id` INTEGER PRIMARY KEY NOT NULL, `code` TEXT, `name` TEXT, `about` TEXT, `image_url` TEXT, `cover_color_id` INTEGER, `invitation_link` TEXT, `is_private` INTEGER, `approval_required` INTEGER, `pending_join_requests_count` INTEGER, `members_count` INTEGER, `created_at` TEXT, `is_notify_owner_enabled` INTEGER, `is_notify_admins_enabled` INTEGER, `is_notify_members_enabled` INTEGER, `notif_enabled` INTEGER, `is_evvovel_enabled` INTEGER NOT NULL DEFAULT 0, `is_emergency_notification_enabled` INTEGER NOT NULL DEFAULT 0)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `comment` (`id` INTEGER PRIMARY KEY NOT NULL, `remoteId` TEXT, `reportId` TEXT, `reportUuid` TEXT, `user_id` TEXT, `created_at` TEXT, `edited` INTEGER NOT NULL, `content` TEXT, `mediaObjects` TEXT, `hidden` INTEGER NOT NULL, `blocked` INTEGER NOT NULL, `deleted` INTEGER NOT NULL, `deletedAt` TEXT, `likes_favorited` INTEGER, `likes_count` INTEGER, `author_id` INTEGER, `author_uuid` TEXT, `author_first_name` TEXT, `author_cover` TEXT, `author_isVerified` INTEGER)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `recent_searches` (`uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `search_at` INTEGER NOT NULL, `location_code` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `messages_room_info` (`id` TEXT NOT NULL, `total_messages_count` INTEGER NOT NULL, `read_messages_count` INTEGER NOT NULL, `room_type` TEXT NOT NULL, `room_status` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_room_info_id` ON `messages_room_info` (`id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_category` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `active` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_category_tabs` (`id` INTEGER NOT NULL, `nameEn` TEXT NOT NULL, `nameEs` TEXT NOT NULL, `namePt` TEXT NOT NULL, `nameFr` TEXT NOT NULL, `reportTypeIds` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // The two-column key stores each tab and type pairing once: a type may sit in several tabs
        // and a tab may hold several types, but inserting the same pair again violates the key.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `report_category_tabs_types_junction` (`tab_id` INTEGER NOT NULL, `type_id` INTEGER NOT NULL, PRIMARY KEY(`tab_id`, `type_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `safe_tag_items` (`entity_uuid` TEXT NOT NULL, `name` TEXT NOT NULL, `avatarUrl` TEXT, `contactMessage` TEXT, `isScanNotificationEnabled` INTEGER NOT NULL, PRIMARY KEY(`entity_uuid`))");
        // The row with id 42 holds the identity hash that RoomOpenHelper reads back on later
        // opens; INSERT OR REPLACE keeps that table to the one row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + IDENTITY_HASH + "')");
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase _db) {
                // Room calls this when it discards the schema instead of migrating it; once every
                // table is gone, each builder callback's onDestructiveMigration runs with this
                // connection.
                for (int i = TABLES.length - 1; i >= 0; i--) {
                    _db.execSQL("DROP TABLE IF EXISTS `" + TABLES[i] + "`");
                }
                // Read once into a local; a null list means no callback is notified.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file, so each builder callback sees the
                // complete, still empty schema.
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase _db) {
                // mDatabase is assigned first so Room's own code can use this connection during
                // the steps below. Foreign keys are switched on here, on every open, because
                // SQLite leaves them off per connection by default and the media-item cascades
                // need them.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Prepares the invalidation tracker on this connection before callbacks run, so
                // writes to TABLES made from then on reach observers.
                internalInitInvalidationTracker(_db);
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            @Override
            public void onPreMigrate(@NonNull final SupportSQLiteDatabase _db) {
                // Clears Room's FTS sync triggers before any migration runs; no table here is an
                // FTS table, which is why the shadow-table map in createInvalidationTracker is
                // empty.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase _db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase _db) {
                // Checks only that each column in MIGRATED_COLUMNS is present, not its type,
                // nullability or default, nor any table or column outside the list. The first
                // missing column ends the check with an invalid result naming the table and column
                // plus the TableInfo found, and RoomOpenHelper then refuses the file. Example: a
                // file lacking the offline_report_media_items table reads as an empty column map
                // and fails on local_id; one whose users table has no invitation_link fails on
                // that column.
                for (String[] _table : MIGRATED_COLUMNS) {
                    final TableInfo _existing = TableInfo.read(_db, _table[0]);
                    for (int i = 1; i < _table.length; i++) {
                        if (!_existing.columns.containsKey(_table[i])) {
                            return new RoomOpenHelper.ValidationResult(false, _table[0] + "(" + _table[0] + ").\n"
                                    + " Missing column: " + _table[i] + "\n Found:\n" + _existing);
                        }
                    }
                }
                // Reached only when all seven listed tables have every listed column.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, LEGACY_HASH);
        // The helper is named config.name, which is NAME for instances from getInstance, and takes
        // the RoomOpenHelper above as its callback. Opening the helper is what triggers the
        // create, migrate and open hooks.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(_openCallback).build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /**
     * When RoomOpenHelper opens a file that has room_master_table, it accepts it only if the
     * stored hash equals IDENTITY_HASH or LEGACY_HASH. createAllTables writes IDENTITY_HASH there,
     * and both constants are the same string, so either check passes a file created here.
     */
    private static final String IDENTITY_HASH = "lorviria-schema-96";
    private static final String LEGACY_HASH = "lorviria-schema-96";

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no FTS shadow tables and no views, so the tracker
        // observes exactly the tables named in TABLES.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, TABLES);
    }

    @Override
    public void clearAllTables() {
        // Room's main-thread guard; the allowMainThreadQueries setting in getInstance relaxes it
        // for instances built there.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // Defers foreign-key checks to commit, so the order of the DELETE statements cannot
            // fail a check between two of them. Cascades still fire, and by commit every table is
            // empty, leaving no reference to check.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // One transaction covers all the deletes. If any statement throws,
            // setTransactionSuccessful is never reached, endTransaction rolls back, and every
            // table keeps its rows.
            super.beginTransaction();
            for (String _table : TABLES) {
                _db.execSQL("DELETE FROM `" + _table + "`");
            }
            super.setTransactionSuccessful();
        } finally {
            // The finally block always closes the transaction, even on failure. The full WAL
            // checkpoint then writes the changes back into the main file. VACUUM, which SQLite
            // rejects inside a transaction, runs to shrink the file only when no outer transaction
            // is still open.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Lists, per DAO interface, the type converter classes its implementation needs; Room
        // looks each one up among the converters added to the builder and fails at initialization
        // when one is absent.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(CommentDao.class, CommentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CountriesDao.class, CountriesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NewsfeedDao.class, NewsfeedDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GroupMembersDao.class, GroupMembersDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportDao.class, ReportDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportTypeDao.class, ReportTypeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserSubscriptionDao.class, UserSubscriptionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(GroupsDao.class, GroupsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportCategoryDao.class, ReportCategoryDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReportCategoriesDao.class, ReportCategoriesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(RecentSearchesDao.class, RecentSearchesDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MessagesRoomInfoDao.class, MessagesRoomInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SafeTagItemDao.class, SafeTagItemDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AddressDao.class, AddressDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProfileDao.class, ProfileDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OfflineReportDao.class, OfflineReportDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OfflineReportMediaItemDao.class, OfflineReportMediaItemDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // No auto-migration specs, since there are no auto-migrations.
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(
            @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // Empty: every upgrade step comes from the migrations that getInstance adds to the
        // builder.
        return new ArrayList<Migration>();
    }

    /**
     * Double-checked: the unlocked read returns a DAO already built. Otherwise the database's own
     * monitor is taken, the field is checked again and the DAO is built at most once. Every
     * accessor below repeats this and locks the same object, so building one DAO briefly blocks
     * callers building another.
     */
    @Override
    public CommentDao commentsDao() {
        if (_commentDao != null) return _commentDao;
        synchronized (this) {
            if (_commentDao == null) _commentDao = new CommentDao_Impl(this);
            return _commentDao;
        }
    }

    @Override
    public CountriesDao countriesDao() {
        if (_countriesDao != null) return _countriesDao;
        synchronized (this) {
            if (_countriesDao == null) _countriesDao = new CountriesDao_Impl(this);
            return _countriesDao;
        }
    }

    @Override
    public NewsfeedDao newsfeedDao() {
        if (_newsfeedDao != null) return _newsfeedDao;
        synchronized (this) {
            if (_newsfeedDao == null) _newsfeedDao = new NewsfeedDao_Impl(this);
            return _newsfeedDao;
        }
    }

    @Override
    public NotificationDao notificationDao() {
        if (_notificationDao != null) return _notificationDao;
        synchronized (this) {
            if (_notificationDao == null) _notificationDao = new NotificationDao_Impl(this);
            return _notificationDao;
        }
    }

    /**
     * The accessor name differs from its field; the field follows the DAO type, GroupMembersDao.
     */
    @Override
    public GroupMembersDao groupsMembersDao() {
        if (_groupMembersDao != null) return _groupMembersDao;
        synchronized (this) {
            if (_groupMembersDao == null) _groupMembersDao = new GroupMembersDao_Impl(this);
            return _groupMembersDao;
        }
    }

    @Override
    public ReportDao reportsDao() {
        if (_reportDao != null) return _reportDao;
        synchronized (this) {
            if (_reportDao == null) _reportDao = new ReportDao_Impl(this);
            return _reportDao;
        }
    }

    @Override
    public ReportTypeDao reportTypeDao() {
        if (_reportTypeDao != null) return _reportTypeDao;
        synchronized (this) {
            if (_reportTypeDao == null) _reportTypeDao = new ReportTypeDao_Impl(this);
            return _reportTypeDao;
        }
    }

    @Override
    public UserSubscriptionDao userSubscriptionDao() {
        if (_userSubscriptionDao != null) return _userSubscriptionDao;
        synchronized (this) {
            if (_userSubscriptionDao == null) _userSubscriptionDao = new UserSubscriptionDao_Impl(this);
            return _userSubscriptionDao;
        }
    }

    @Override
    public GroupsDao groupsDao() {
        if (_groupsDao != null) return _groupsDao;
        synchronized (this) {
            if (_groupsDao == null) _groupsDao = new GroupsDao_Impl(this);
            return _groupsDao;
        }
    }

    @Override
    public ReportCategoryDao reportCategoryDao() {
        if (_reportCategoryDao != null) return _reportCategoryDao;
        synchronized (this) {
            if (_reportCategoryDao == null) _reportCategoryDao = new ReportCategoryDao_Impl(this);
            return _reportCategoryDao;
        }
    }

    @Override
    public ReportCategoriesDao reportCategoriesDao() {
        if (_reportCategoriesDao != null) return _reportCategoriesDao;
        synchronized (this) {
            if (_reportCategoriesDao == null) _reportCategoriesDao = new ReportCategoriesDao_Impl(this);
            return _reportCategoriesDao;
        }
    }

    @Override
    public RecentSearchesDao recentSearchesDao() {
        if (_recentSearchesDao != null) return _recentSearchesDao;
        synchronized (this) {
            if (_recentSearchesDao == null) _recentSearchesDao = new RecentSearchesDao_Impl(this);
            return _recentSearchesDao;
        }
    }

    /**
     * As with groupsMembersDao, the field follows the DAO type, MessagesRoomInfoDao, not the
     * accessor name.
     */
    @Override
    public MessagesRoomInfoDao messagesRoomsInfoDao() {
        if (_messagesRoomInfoDao != null) return _messagesRoomInfoDao;
        synchronized (this) {
            if (_messagesRoomInfoDao == null) _messagesRoomInfoDao = new MessagesRoomInfoDao_Impl(this);
            return _messagesRoomInfoDao;
        }
    }

    @Override
    public SafeTagItemDao safeTagItemDao() {
        if (_safeTagItemDao != null) return _safeTagItemDao;
        synchronized (this) {
            if (_safeTagItemDao == null) _safeTagItemDao = new SafeTagItemDao_Impl(this);
            return _safeTagItemDao;
        }
    }

    @Override
    public AddressDao addressDao() {
        if (_addressDao != null) return _addressDao;
        synchronized (this) {
            if (_addressDao == null) _addressDao = new AddressDao_Impl(this);
            return _addressDao;
        }
    }

    @Override
    public UserDao userDao() {
        if (_userDao != null) return _userDao;
        synchronized (this) {
            if (_userDao == null) _userDao = new UserDao_Impl(this);
            return _userDao;
        }
    }

    @Override
    public ProfileDao profileDao() {
        if (_profileDao != null) return _profileDao;
        synchronized (this) {
            if (_profileDao == null) _profileDao = new ProfileDao_Impl(this);
            return _profileDao;
        }
    }

    /**
     * This accessor and offlineReportMediaItemsDao hand out the DAOs for the two tables linked by
     * the cascading foreign key.
     */
    @Override
    public OfflineReportDao offlineReportsDao() {
        if (_offlineReportDao != null) return _offlineReportDao;
        synchronized (this) {
            if (_offlineReportDao == null) _offlineReportDao = new OfflineReportDao_Impl(this);
            return _offlineReportDao;
        }
    }

    @Override
    public OfflineReportMediaItemDao offlineReportMediaItemsDao() {
        if (_offlineReportMediaItemDao != null) return _offlineReportMediaItemDao;
        synchronized (this) {
            if (_offlineReportMediaItemDao == null) _offlineReportMediaItemDao = new OfflineReportMediaItemDao_Impl(this);
            return _offlineReportMediaItemDao;
        }
    }
}
