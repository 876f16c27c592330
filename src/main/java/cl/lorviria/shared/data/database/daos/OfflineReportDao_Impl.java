/*
 * Stores and reads offline reports in the offline_reports table, running reads and most writes as
 * suspending calls through CoroutinesRoom and the deletes as blocking calls. All row writes go
 * through one shared binder that fills the 26 column slots in a fixed order, and every full-row
 * read goes through one shared reader that maps columns back by name. Every write runs inside a
 * database transaction that is marked successful only after the statement returns, so a thrown
 * error rolls the whole call back. Sync state is tracked through remote_uuid and synced_at,
 * written by updateSynced, and reads filter on a fully_synced column.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.reports.OfflineReportEntity;
import cl.lorviria.shared.data.database.entities.reports.OfflineReportUser;
import cl.lorviria.shared.data.database.entities.reports.SyncedOfflineReportUpdate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/** Room DAO for offline_reports, in the shape of Room 2.6's generated code. */
public final class OfflineReportDao_Impl implements OfflineReportDao {
    /**
     * Column order here fixes the 1-based bind positions used in bindReport, for example position
     * 21 is share_url and 24 to 26 are the flattened user fields, so a column added or moved here
     * needs the same change there.
     */
    private static final String COLUMNS = "`local_uuid`,`remote_uuid`,`report_type_id`,`title`,`description`,`location`,`created_at`,`should_notify_neighbours`,`is_visible`,`is_confirmed`,`is_anonymous`,`is_private`,`is_seen`,`is_subscribed`,`has_restricted_comments`,`latitude`,`longitude`,`accuracy`,`device_latitude`,`device_longitude`,`share_url`,`shares_count`,`synced_at`,`user_id`,`user_uuid`,`is_moderator`";
    /**
     * Holds exactly 26 placeholders, one per entry in COLUMNS; the counts must stay equal or the
     * insert will not prepare.
     */
    private static final String VALUES = "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";

    private final RoomDatabase __db;
    /**
     * Insert used by the single-report save; on a key conflict ABORT makes the statement throw.
     */
    private final EntityInsertionAdapter<OfflineReportEntity> __insertionAdapterOfOfflineReportEntity;
    /**
     * Insert used by the list save; it differs from the one above only in using FAIL as its
     * conflict clause.
     */
    private final EntityInsertionAdapter<OfflineReportEntity> __insertionAdapterOfOfflineReportEntity_1;
    private final EntityDeletionOrUpdateAdapter<OfflineReportEntity> __deletionAdapterOfOfflineReportEntity;
    /**
     * Writes only the sync fields of an existing row, keyed by local_uuid.
     */
    private final EntityDeletionOrUpdateAdapter<SyncedOfflineReportUpdate> __updateAdapterOfSyncedOfflineReportUpdateAsOfflineReportEntity;

    /**
     * Each adapter keeps its own SQL and reuses its compiled statement across calls, so they are
     * built once here and shared by all methods.
     */
    public OfflineReportDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOfflineReportEntity = new EntityInsertionAdapter<OfflineReportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `offline_reports` (" + COLUMNS + ") VALUES " + VALUES;
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineReportEntity entity) {
                bindReport(statement, entity);
            }
        };
        this.__insertionAdapterOfOfflineReportEntity_1 = new EntityInsertionAdapter<OfflineReportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR FAIL INTO `offline_reports` (" + COLUMNS + ") VALUES " + VALUES;
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineReportEntity entity) {
                bindReport(statement, entity);
            }
        };
        this.__deletionAdapterOfOfflineReportEntity = new EntityDeletionOrUpdateAdapter<OfflineReportEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "DELETE FROM `offline_reports` WHERE `local_uuid` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineReportEntity entity) {
                // Only the key is bound, so rows are matched by local_uuid alone and the other
                // fields of the passed entity play no part.
                statement.bindString(1, entity.getLocalUuid());
            }
        };
        this.__updateAdapterOfSyncedOfflineReportUpdateAsOfflineReportEntity = new EntityDeletionOrUpdateAdapter<SyncedOfflineReportUpdate>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // local_uuid is set to the same value it is matched on, so the key never changes
                // and in effect only remote_uuid and synced_at are written.
                return "UPDATE OR ABORT `offline_reports` SET `local_uuid` = ?,`remote_uuid` = ?,`synced_at` = ? WHERE `local_uuid` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SyncedOfflineReportUpdate entity) {
                // Positions 1 and 4 both take the local UUID: one for the SET list, one for the
                // WHERE clause.
                statement.bindString(1, entity.getLocalUuid());
                statement.bindString(2, entity.getRemoteUuid());
                statement.bindLong(3, entity.getSyncedAt());
                statement.bindString(4, entity.getLocalUuid());
            }
        };
    }

    /**
     * Fills all 26 placeholders in COLUMNS order for both insert adapters. Nullable fields (remote
     * UUID, address, synced time) get an explicit SQL NULL; booleans are stored as 1 or 0.
     */
    private static void bindReport(final SupportSQLiteStatement statement, final OfflineReportEntity entity) {
        statement.bindString(1, entity.getLocalUuid());
        // A report not yet sent to the server has no remote UUID, which is stored as NULL rather
        // than skipped, because every slot must be bound.
        if (entity.getRemoteUuid() == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, entity.getRemoteUuid());
        }
        statement.bindLong(3, entity.getReportTypeId());
        statement.bindString(4, entity.getTitle());
        statement.bindString(5, entity.getDescription());
        // The address is written to the column named location, the same column readAll reads back
        // into the address field.
        if (entity.getAddress() == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, entity.getAddress());
        }
        statement.bindLong(7, entity.getCreatedAt());
        // Booleans become integers, for example a true notify flag is stored as 1, and readAll
        // turns any non-zero value back into true.
        statement.bindLong(8, entity.getShouldNotifyNeighbours() ? 1 : 0);
        statement.bindLong(9, entity.isVisible() ? 1 : 0);
        statement.bindLong(10, entity.isConfirmed() ? 1 : 0);
        statement.bindLong(11, entity.isAnonymous() ? 1 : 0);
        statement.bindLong(12, entity.isPrivate() ? 1 : 0);
        statement.bindLong(13, entity.isSeen() ? 1 : 0);
        statement.bindLong(14, entity.isSubscribed() ? 1 : 0);
        statement.bindLong(15, entity.getHasRestrictedComments() ? 1 : 0);
        statement.bindDouble(16, entity.getReportLatitude());
        statement.bindDouble(17, entity.getReportLongitude());
        statement.bindDouble(18, entity.getReportCoordinatesAccuracy());
        statement.bindDouble(19, entity.getDeviceLatitude());
        statement.bindDouble(20, entity.getDeviceLongitude());
        statement.bindString(21, entity.getShareUrl());
        statement.bindLong(22, entity.getSharesCount());
        // A null synced time is kept as SQL NULL so readAll can return it as null instead of 0.
        if (entity.getSyncedAt() == null) {
            statement.bindNull(23);
        } else {
            statement.bindLong(23, entity.getSyncedAt());
        }
        // The user object is flattened into the last three columns of the same row rather than
        // stored in a separate table.
        final OfflineReportUser _user = entity.getUser();
        statement.bindLong(24, _user.getUserId());
        statement.bindString(25, _user.getUserUuid());
        statement.bindLong(26, _user.isModerator() ? 1 : 0);
    }

    @Override
    public Object getAll(final Continuation<? super List<OfflineReportEntity>> $completion) {
        return queryReports("SELECT * FROM offline_reports", $completion);
    }

    @Override
    public Object getByLocalUuid(final String localUuid, final Continuation<? super OfflineReportEntity> $completion) {
        // Declares one bind argument, filled right below with the UUID being looked up.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_reports WHERE local_uuid = ?", 1);
        _statement.bindString(1, localUuid);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<OfflineReportEntity>() {
            @Override
            public OfflineReportEntity call() throws Exception {
                // Reuses the full-row reader and keeps the first row; readAll also releases the
                // statement, so it is not released again here.
                final List<OfflineReportEntity> _list = readAll(__db, _statement);
                // No matching row yields null rather than an exception.
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, $completion);
    }

    @Override
    public Object getNotSynced(final Continuation<? super List<OfflineReportEntity>> $completion) {
        return queryReports("SELECT * FROM offline_reports WHERE fully_synced = 0", $completion);
    }

    @Override
    public Object getReportUuidsCompletelySynced(final Continuation<? super List<String>> $completion) {
        // Only local_uuid is selected, so each row's value sits at column index 0.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT local_uuid FROM offline_reports WHERE fully_synced = 1", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
            @Override
            @NonNull
            public List<String> call() throws Exception {
                // The false argument means the cursor is not copied into memory first; it is read
                // directly and closed below.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The list is sized from the cursor's row count; with no synced reports it
                    // stays empty.
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    // Closing the cursor and releasing the pooled statement both happen even if
                    // reading throws; the statement must not be used after release.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final OfflineReportEntity report, final Continuation<? super Long> $completion) {
        // The true argument asks Room to run this as a write in a transaction; the explicit
        // begin/end below nests inside it.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the SQLite row ID of the new row; a duplicate local UUID throws
                    // instead, and the transaction ends without being marked successful.
                    final Long _result = __insertionAdapterOfOfflineReportEntity.insertAndReturnId(report);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final List<OfflineReportEntity> reports, final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns one row ID per report in list order. If any insert fails, the
                    // exception skips setTransactionSuccessful, so endTransaction rolls back every
                    // row inserted earlier in this call, not just the failing one.
                    final List<Long> _result = __insertionAdapterOfOfflineReportEntity_1.insertAndReturnIdsList(reports);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Unlike the suspending methods, this blocks the calling thread.
     */
    @Override
    public void delete(final OfflineReportEntity... reports) {
        // Throws if called from within a suspending transaction, where a blocking write on this
        // thread could conflict with it.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs one DELETE per report, all inside the same transaction; a report whose local
            // UUID has no row changes nothing and is not an error. The count of deleted rows is
            // not returned.
            __deletionAdapterOfOfflineReportEntity.handleMultiple(reports);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object updateSynced(final SyncedOfflineReportUpdate update, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Gives the number of rows changed, 0 when no row has the update's local UUID
                    // and 1 when one does.
                    final int _total = __updateAdapterOfSyncedOfflineReportUpdateAsOfflineReportEntity.handle(update);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        // Goes through queryCount, which turns the single COUNT(*) value into an Integer.
        return queryCount("SELECT COUNT(*) FROM offline_reports", $completion);
    }

    @Override
    public Object getCountNotSynced(final Continuation<? super Integer> $completion) {
        // Counts the same rows that getNotSynced returns.
        return queryCount("SELECT COUNT(*) FROM offline_reports WHERE fully_synced = 0", $completion);
    }

    @Override
    public int deleteByUuids(final String... uuids) {
        __db.assertNotSuspendingTransaction();
        // The SQL is built per call because the number of placeholders depends on how many UUIDs
        // are passed.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM offline_reports WHERE local_uuid IN (");
        // Adds one comma-separated placeholder per UUID, for example three UUIDs give "IN
        // (?,?,?)".
        StringUtil.appendPlaceholders(_stringBuilder, uuids.length);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
        // Bind positions are 1-based and follow the array order, matching the placeholders
        // appended above.
        int _argIndex = 1;
        for (String _item : uuids) {
            _stmt.bindString(_argIndex, _item);
            _argIndex++;
        }
        // Arguments are bound before the transaction starts; only the execute step runs inside it.
        __db.beginTransaction();
        try {
            // Returns the number of rows actually deleted, so a UUID listed twice or with no row
            // adds nothing to the count.
            final int _result = _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Shared by the unfiltered and not-synced list queries; neither takes bind arguments, so the
     * statement is acquired with zero.
     */
    private Object queryReports(final String sql, final Continuation<? super List<OfflineReportEntity>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        // The cancellation signal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<OfflineReportEntity>>() {
            @Override
            @NonNull
            public List<OfflineReportEntity> call() throws Exception {
                return readAll(__db, _statement);
            }
        }, $completion);
    }

    /**
     * Runs a single-value count query on Room's query executor and returns its first column.
     */
    private Object queryCount(final String sql, final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) always yields one row; the 0 branch only covers a cursor with no
                    // first row.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /** Reads every offline_reports row of the query (also used for the report half of a report-with-media read). */
    static List<OfflineReportEntity> readAll(final RoomDatabase __db, final RoomSQLiteQuery _statement) {
        // Runs the query; the finally block below closes the cursor and releases the statement.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Indices are found by name once before the loop, so the reader works for any query
            // that includes these columns, whatever their order or any extra columns; a missing
            // column throws IllegalArgumentException.
            final int _cursorIndexOfLocalUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uuid");
            final int _cursorIndexOfRemoteUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_uuid");
            final int _cursorIndexOfReportTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "report_type_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfShouldNotify = CursorUtil.getColumnIndexOrThrow(_cursor, "should_notify_neighbours");
            final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
            final int _cursorIndexOfIsConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_confirmed");
            final int _cursorIndexOfIsAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "is_anonymous");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfIsSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "is_seen");
            final int _cursorIndexOfIsSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subscribed");
            final int _cursorIndexOfRestricted = CursorUtil.getColumnIndexOrThrow(_cursor, "has_restricted_comments");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
            final int _cursorIndexOfDeviceLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "device_latitude");
            final int _cursorIndexOfDeviceLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "device_longitude");
            final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
            final int _cursorIndexOfSharesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "shares_count");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "user_uuid");
            final int _cursorIndexOfIsModerator = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderator");
            // Pre-sized from the row count; an empty result gives an empty list, never null.
            final List<OfflineReportEntity> _result = new ArrayList<OfflineReportEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The user is rebuilt from the three flattened columns before the report that
                // holds it, since the report constructor takes it as its last argument.
                final OfflineReportUser _user = new OfflineReportUser(_cursor.getInt(_cursorIndexOfUserId),
                        _cursor.getString(_cursorIndexOfUserUuid), _cursor.getInt(_cursorIndexOfIsModerator) != 0);
                // Arguments follow the constructor's parameter order, not the column-index
                // variable order, and only remote_uuid, location and synced_at are checked for
                // NULL.
                _result.add(new OfflineReportEntity(_cursor.getString(_cursorIndexOfLocalUuid),
                        _cursor.isNull(_cursorIndexOfRemoteUuid) ? null : _cursor.getString(_cursorIndexOfRemoteUuid),
                        _cursor.getInt(_cursorIndexOfReportTypeId),
                        _cursor.getString(_cursorIndexOfTitle),
                        _cursor.getString(_cursorIndexOfDescription),
                        _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress),
                        _cursor.getLong(_cursorIndexOfCreatedAt),
                        _cursor.getInt(_cursorIndexOfShouldNotify) != 0,
                        _cursor.getInt(_cursorIndexOfIsVisible) != 0,
                        _cursor.getInt(_cursorIndexOfIsConfirmed) != 0,
                        _cursor.getInt(_cursorIndexOfIsAnonymous) != 0,
                        _cursor.getInt(_cursorIndexOfIsPrivate) != 0,
                        _cursor.getInt(_cursorIndexOfIsSeen) != 0,
                        _cursor.getInt(_cursorIndexOfIsSubscribed) != 0,
                        _cursor.getInt(_cursorIndexOfRestricted) != 0,
                        _cursor.getDouble(_cursorIndexOfLatitude),
                        _cursor.getDouble(_cursorIndexOfLongitude),
                        _cursor.getDouble(_cursorIndexOfAccuracy),
                        _cursor.getDouble(_cursorIndexOfDeviceLatitude),
                        _cursor.getDouble(_cursorIndexOfDeviceLongitude),
                        _cursor.getString(_cursorIndexOfShareUrl),
                        _cursor.getInt(_cursorIndexOfSharesCount),
                        _cursor.isNull(_cursorIndexOfSyncedAt) ? null : _cursor.getLong(_cursorIndexOfSyncedAt),
                        _user));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns an empty list because every column maps straight to a string, number or boolean, so
     * no type converters are needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
