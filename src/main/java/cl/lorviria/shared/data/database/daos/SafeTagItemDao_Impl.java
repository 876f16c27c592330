/*
 * Persists rows of safe_tag_items and exposes them to coroutine callers. save inserts a batch and
 * returns the new row ids, the two deletes share one helper built around reusable prepared
 * statements, and reads come back as a one-shot lookup, a count, or a Flow that re-emits whenever
 * the table changes. Row mapping for both the Flow and the lookup goes through readAll, whose
 * release flag decides whether the query statement is given back after one use. The nullable
 * avatar and contact message columns round-trip as SQL NULL, and the scan flag is stored as 1 or
 * 0.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.brinono.SafeTagItemEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room DAO for safe_tag_items, in the shape of Room 2.6's generated code. */
public final class SafeTagItemDao_Impl implements SafeTagItemDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SafeTagItemEntity> __insertionAdapterOfSafeTagItemEntity;
    /**
     * Each SharedSQLiteStatement reuses one compiled statement when it is free; executeShared
     * pairs acquire with release in a finally block so the statement becomes free again after
     * every call.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteByUuid;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public SafeTagItemDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSafeTagItemEntity = new EntityInsertionAdapter<SafeTagItemEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR FAIL makes an item that clashes on a unique or primary key throw instead of
                // overwriting, and save then rolls back the whole batch.
                return "INSERT OR FAIL INTO `safe_tag_items` (`entity_uuid`,`name`,`avatarUrl`,`contactMessage`,`isScanNotificationEnabled`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SafeTagItemEntity entity) {
                statement.bindString(1, entity.getSafeTagUuid());
                statement.bindString(2, entity.getName());
                // avatarUrl and contactMessage may be null and are stored as SQL NULL; readAll
                // maps NULL back to null.
                if (entity.getAvatarUrl() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getAvatarUrl());
                }
                if (entity.getContactMessage() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getContactMessage());
                }
                // Stored as 1 or 0; readAll treats any non-zero value as enabled.
                statement.bindLong(5, entity.isScanNotificationEnabled() ? 1 : 0);
            }
        };
        this.__preparedStmtOfDeleteByUuid = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM safe_tag_items WHERE entity_uuid = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM safe_tag_items";
            }
        };
    }

    @Override
    public Object save(final List<SafeTagItemEntity> items, final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns one row id per item, in input order, so three new items give three
                    // ids. Any failure throws before setTransactionSuccessful, and endTransaction
                    // then rolls back every item of the batch.
                    final List<Long> _result = __insertionAdapterOfSafeTagItemEntity.insertAndReturnIdsList(items);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByUuid(final String uuid, final Continuation<? super Integer> $completion) {
        return executeShared(__preparedStmtOfDeleteByUuid, uuid, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> $completion) {
        // The SQL for deleteAll has no placeholder, so passing null tells executeShared to skip
        // binding.
        return executeShared(__preparedStmtOfDeleteAll, null, $completion);
    }

    private Object executeShared(final SharedSQLiteStatement shared, final String uuid, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // The statement is bound before the transaction opens and released in the outer
                // finally, so it is returned even when the delete or the commit throws.
                final SupportSQLiteStatement _stmt = shared.acquire();
                if (uuid != null) {
                    _stmt.bindString(1, uuid);
                }
                try {
                    __db.beginTransaction();
                    try {
                        // executeUpdateDelete yields the number of rows removed, for example 0
                        // when no row has the given uuid or 4 when deleteAll clears four rows, and
                        // the caller receives that count.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<SafeTagItemEntity>> getAllFlow() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM safe_tag_items", 0);
        // Room re-runs the callable whenever safe_tag_items is written, so the Flow emits a fresh
        // list after each save or delete.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"safe_tag_items"}, new Callable<List<SafeTagItemEntity>>() {
            @Override
            @NonNull
            public List<SafeTagItemEntity> call() throws Exception {
                // The same statement serves every re-run, so readAll must not release it here.
                return readAll(_statement, false);
            }

            @Override
            protected void finalize() {
                // The statement is released only when the callable itself is garbage collected,
                // once no further emission can reuse it.
                _statement.release();
            }
        });
    }

    @Override
    public Object getByUuid(final String uuid, final Continuation<? super SafeTagItemEntity> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM safe_tag_items WHERE entity_uuid = ?", 1);
        _statement.bindString(1, uuid);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<SafeTagItemEntity>() {
            @Override
            public SafeTagItemEntity call() throws Exception {
                // A uuid with no matching row gives null.
                final List<SafeTagItemEntity> _list = readAll(_statement, true);
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM safe_tag_items", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) without GROUP BY always returns one row; the guard still yields 0
                    // if no row or a NULL value came back.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Maps every row to an entity. release is true for one-shot queries and false for the Flow's
     * reused statement, while the cursor is closed in both cases.
     */
    private List<SafeTagItemEntity> readAll(final RoomSQLiteQuery _statement, final boolean release) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfSafeTagUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_uuid");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAvatarUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "avatarUrl");
            final int _cursorIndexOfContactMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "contactMessage");
            final int _cursorIndexOfScan = CursorUtil.getColumnIndexOrThrow(_cursor, "isScanNotificationEnabled");
            final List<SafeTagItemEntity> _result = new ArrayList<SafeTagItemEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // uuid and name are read without a null check, matching how the insert adapter
                // binds them with bindString.
                _result.add(new SafeTagItemEntity(_cursor.getString(_cursorIndexOfSafeTagUuid), _cursor.getString(_cursorIndexOfName),
                        _cursor.isNull(_cursorIndexOfAvatarUrl) ? null : _cursor.getString(_cursorIndexOfAvatarUrl),
                        _cursor.isNull(_cursorIndexOfContactMessage) ? null : _cursor.getString(_cursorIndexOfContactMessage),
                        _cursor.getInt(_cursorIndexOfScan) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            if (release) {
                _statement.release();
            }
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
