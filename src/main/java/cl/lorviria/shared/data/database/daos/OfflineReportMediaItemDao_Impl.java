/*
 * Stores the media items attached to offline reports in the offline_report_media_items table and
 * reads them back, keyed by local_id and grouped by report_uuid. Each suspending method hands a
 * Callable to CoroutinesRoom.execute, and the result comes back through the Continuation. Reads go
 * through readAll or queryCount, which close the cursor and release the query. Writes run in an
 * explicit transaction, so a failure part-way rolls the whole batch back. A row counts as not
 * synced while remote_id is NULL, and updateSynced fills that column in.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.reports.OfflineReportEntity;
import cl.lorviria.shared.data.database.entities.reports.OfflineReportMediaItemEntity;
import cl.lorviria.shared.data.database.entities.reports.OfflineReportWithMediaItems;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/** Room DAO for offline_report_media_items, in the shape of Room 2.6's generated code. */
public final class OfflineReportMediaItemDao_Impl implements OfflineReportMediaItemDao {
    /**
     * Shared by every adapter and statement below; each query and transaction in this class runs
     * against this database.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every save call; binds the five columns in the
     * order listed in its INSERT.
     */
    private final EntityInsertionAdapter<OfflineReportMediaItemEntity> __insertionAdapterOfOfflineReportMediaItemEntity;
    private final EntityDeletionOrUpdateAdapter<OfflineReportMediaItemEntity> __deletionAdapterOfOfflineReportMediaItemEntity;
    /**
     * Compiled once and handed out by acquire; each user releases it in a finally block so the
     * next caller can reuse it.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    /**
     * Used only by updateSynced, with the same acquire and release discipline as the delete
     * statement above.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateSynced;

    public OfflineReportMediaItemDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOfflineReportMediaItemEntity = new EntityInsertionAdapter<OfflineReportMediaItemEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity built with id 0 is inserted
                // without an explicit local_id, while any other id is written as given. OR ABORT
                // makes a clashing row throw instead of being replaced or skipped.
                return "INSERT OR ABORT INTO `offline_report_media_items` (`local_id`,`report_uuid`,`file_name`,`file_path`,`remote_id`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineReportMediaItemEntity entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getReportLocalUuid());
                statement.bindString(3, entity.getFileName());
                statement.bindString(4, entity.getFilePath());
                // A null getSyncedAt is stored as SQL NULL in remote_id, which is exactly what
                // getNotSynced and countNotSynced select.
                if (entity.getSyncedAt() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindLong(5, entity.getSyncedAt());
                }
            }
        };
        this.__deletionAdapterOfOfflineReportMediaItemEntity = new EntityDeletionOrUpdateAdapter<OfflineReportMediaItemEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Only the key is bound, so the other fields of the entities passed to
                // delete(List) play no part in matching.
                return "DELETE FROM `offline_report_media_items` WHERE `local_id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final OfflineReportMediaItemEntity entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM offline_report_media_items WHERE local_id = ?";
            }
        };
        this.__preparedStmtOfUpdateSynced = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Placeholder order is remote_id first, then local_id, and updateSynced binds its
                // arguments in that same order.
                return "UPDATE offline_report_media_items SET remote_id = ? WHERE local_id = ?";
            }
        };
    }

    @Override
    public Object getByOfflineReport(final String reportUuid, final Continuation<? super List<OfflineReportMediaItemEntity>> $completion) {
        // The query is acquired before the coroutine starts and is released by readAll once the
        // cursor has been read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_report_media_items WHERE report_uuid = ?", 1);
        _statement.bindString(1, reportUuid);
        // false means no surrounding transaction; the cancellation signal lets a cancelled
        // coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<OfflineReportMediaItemEntity>>() {
            @Override
            @NonNull
            public List<OfflineReportMediaItemEntity> call() throws Exception {
                return readAll(_statement);
            }
        }, $completion);
    }

    @Override
    public Object groupByOfflineReport(final String reportUuid, final Continuation<? super OfflineReportWithMediaItems> $completion) {
        // Looks up the parent report first; its media items are then fetched with a second query
        // inside the same transaction, so both reads see one consistent state.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_reports WHERE local_uuid = ?", 1);
        _statement.bindString(1, reportUuid);
        return CoroutinesRoom.execute(__db, true, DBUtil.createCancellationSignal(), new Callable<OfflineReportWithMediaItems>() {
            @Override
            public OfflineReportWithMediaItems call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<OfflineReportEntity> _reports = OfflineReportDao_Impl.readAll(__db, _statement);
                    // A missing report still marks the transaction successful and yields null
                    // rather than a group with an empty media list.
                    if (_reports.isEmpty()) {
                        __db.setTransactionSuccessful();
                        return null;
                    }
                    // Only the first matching report is used; the media query binds that report's
                    // own uuid, which matched reportUuid in the first query.
                    final OfflineReportEntity _report = _reports.get(0);
                    final RoomSQLiteQuery _mediaStatement = RoomSQLiteQuery.acquire(
                            "SELECT * FROM `offline_report_media_items` WHERE `report_uuid` = ?", 1);
                    _mediaStatement.bindString(1, _report.getLocalUuid());
                    final List<OfflineReportMediaItemEntity> _media = readAll(_mediaStatement);
                    __db.setTransactionSuccessful();
                    return new OfflineReportWithMediaItems(_report, _media);
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getNotSynced(final Continuation<? super List<OfflineReportMediaItemEntity>> $completion) {
        // Acquired with zero arguments because the filter is fixed and the SQL has no
        // placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM offline_report_media_items WHERE remote_id IS NULL", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<OfflineReportMediaItemEntity>>() {
            @Override
            @NonNull
            public List<OfflineReportMediaItemEntity> call() throws Exception {
                return readAll(_statement);
            }
        }, $completion);
    }

    @Override
    public Object countNotSynced(final Continuation<? super Integer> $completion) {
        // Counts the same rows getNotSynced returns, without loading them.
        return queryCount("SELECT COUNT(*) FROM offline_report_media_items WHERE remote_id IS NULL", $completion);
    }

    @Override
    public Object save(final List<OfflineReportMediaItemEntity> items, final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                // One transaction covers the whole list: if any insert aborts, the exception skips
                // setTransactionSuccessful and endTransaction rolls back the rows already
                // inserted.
                __db.beginTransaction();
                try {
                    // Yields one row id per item, in the same order as the list.
                    final List<Long> _result = __insertionAdapterOfOfflineReportMediaItemEntity.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final List<OfflineReportMediaItemEntity> items, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple sums the rows each delete affects, and items with no matching
                    // row add 0; deleting three items of which one is already gone returns 2.
                    final int _total = __deletionAdapterOfOfflineReportMediaItemEntity.handleMultiple(items);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object delete(final long id, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
                _stmt.bindLong(1, id);
                // The outer finally hands the shared statement back even when the delete throws.
                try {
                    __db.beginTransaction();
                    try {
                        // Number of rows removed: 1 if local_id existed, 0 otherwise.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDelete.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        return queryCount("SELECT COUNT(*) FROM offline_report_media_items", $completion);
    }

    @Override
    public Object updateSynced(final long localId, final long remoteId, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSynced.acquire();
                // For updateSynced(5, 120), 120 goes to remote_id and 5 to local_id. Row 5 gets
                // remote_id = 120 and the call returns 1, or 0 if no row 5 exists.
                _stmt.bindLong(1, remoteId);
                _stmt.bindLong(2, localId);
                try {
                    __db.beginTransaction();
                    try {
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateSynced.release(_stmt);
                }
            }
        }, $completion);
    }

    /**
     * Shared by count and countNotSynced; sql must take no arguments, since the query is acquired
     * with zero of them.
     */
    private Object queryCount(final String sql, final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) returns one row even on an empty table, so the 0 fallback only
                    // covers an empty cursor.
                    return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
                } finally {
                    // Closing and releasing here means the statement passed in must not be used
                    // again after this call.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Maps each row of a query over offline_report_media_items to an entity. The finally block
     * closes the cursor and releases the statement even if mapping throws, so each query can be
     * passed here only once.
     */
    private List<OfflineReportMediaItemEntity> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once, before the loop; a result that lacks
            // any of these columns throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "local_id");
            final int _cursorIndexOfReportLocalUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "report_uuid");
            final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "file_name");
            final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "file_path");
            final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "remote_id");
            // getCount presizes the list to the number of rows.
            final List<OfflineReportMediaItemEntity> _result = new ArrayList<OfflineReportMediaItemEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // remote_id becomes the fifth constructor argument, null when the column is NULL,
                // mirroring how bind writes getSyncedAt.
                _result.add(new OfflineReportMediaItemEntity(_cursor.getLong(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfReportLocalUuid),
                        _cursor.getString(_cursorIndexOfFileName),
                        _cursor.getString(_cursorIndexOfFilePath),
                        _cursor.isNull(_cursorIndexOfSyncedAt) ? null : _cursor.getLong(_cursorIndexOfSyncedAt)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column maps directly to a long or a String.
        return Collections.emptyList();
    }
}
