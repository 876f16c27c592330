/*
 * Stores and reads the rows of user_subscriptions through a RoomDatabase. The two save overloads
 * and deleteAll are suspend calls: CoroutinesRoom.execute runs each one inside an explicit
 * transaction. Reads either return a Flow that queries again whenever the table changes, or query
 * once in getAllAsync. Both list reads use readAll to turn cursor rows into UserSubscriptionEntity
 * objects. The constructor builds the insert adapter and the delete statement once, and every call
 * reuses them.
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
import cl.lorviria.shared.data.database.entities.subscriptions.UserSubscriptionEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room DAO for user_subscriptions, in the shape of Room 2.6's generated code. */
public final class UserSubscriptionDao_Impl implements UserSubscriptionDao {
    /**
     * Every statement and query in this DAO runs on this database, and the constructor passes it
     * to both prepared statements so they compile against it.
     */
    private final RoomDatabase __db;
    /**
     * Saving an entity whose key conflicts with an existing row replaces that row instead of
     * failing, because the adapter's query uses INSERT OR REPLACE.
     */
    private final EntityInsertionAdapter<UserSubscriptionEntity> __insertionAdapterOfUserSubscriptionEntity;
    /**
     * The one DELETE statement that deleteAll uses; each call acquires it and hands it back after
     * running.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public UserSubscriptionDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUserSubscriptionEntity = new EntityInsertionAdapter<UserSubscriptionEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The order of these columns fixes the bind indexes 1 to 6 in bind below, so
                // adding or moving a column means changing both places.
                return "INSERT OR REPLACE INTO `user_subscriptions` (`code`,`description`,`created_at`,`expires_at`,`sync_source`,`state`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final UserSubscriptionEntity entity) {
                // code gets no null check before bindString, so every saved entity must carry a
                // non-null code; created_at at index 3 has the same rule.
                statement.bindString(1, entity.getCode());
                // The nullable columns (description, expires_at, sync_source, state) bind SQL NULL
                // explicitly when their value is absent.
                if (entity.getDescription() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getDescription());
                }
                statement.bindString(3, entity.getCreatedAt());
                if (entity.getExpiresAt() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getExpiresAt());
                }
                if (entity.getSyncSource() == null) {
                    statement.bindNull(5);
                } else {
                    // sync_source is written as an integer column and read back with getInt in
                    // readAll.
                    statement.bindLong(5, entity.getSyncSource());
                }
                if (entity.getState() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getState());
                }
            }
        };
        // Deletes every row in the table, with no WHERE clause.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM user_subscriptions";
            }
        };
    }

    @Override
    public Object save(final List<UserSubscriptionEntity> subscriptions, final Continuation<? super List<Long>> $completion) {
        // The true argument marks the work as transactional, so Room runs the callable on its
        // transaction dispatcher rather than on the caller's thread.
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                // The transaction is marked successful only after every insert has returned. If
                // any row throws, endTransaction in finally rolls back the whole list, so a list
                // save either stores all rows or none.
                __db.beginTransaction();
                try {
                    // Returns one row id per entity, in input order; saving three entities gives
                    // back three ids.
                    final List<Long> _result = __insertionAdapterOfUserSubscriptionEntity.insertAndReturnIdsList(subscriptions);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final UserSubscriptionEntity subscription, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // The single-entity save works the same way and returns the one row id.
                    final Long _result = __insertionAdapterOfUserSubscriptionEntity.insertAndReturnId(subscription);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // The shared statement is released in the outer finally even when the delete or
                // the transaction fails, so later calls can acquire it again.
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
                try {
                    __db.beginTransaction();
                    try {
                        // The result is the number of rows deleted, so an empty table gives 0.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAll.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Flow<List<UserSubscriptionEntity>> getAllFlow() {
        // One query object serves every emission of this Flow and is released only when the
        // callable is finalized, not after each read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_subscriptions", 0);
        // Listing user_subscriptions as the observed table makes the Flow run the query again
        // after any write to it, such as save or deleteAll. The false argument means the read runs
        // outside a transaction.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"user_subscriptions"}, new Callable<List<UserSubscriptionEntity>>() {
            @Override
            @NonNull
            public List<UserSubscriptionEntity> call() throws Exception {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getAllAsync(final Continuation<? super List<UserSubscriptionEntity>> $completion) {
        // Each call acquires a fresh query and releases it in finally once readAll returns or
        // throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM user_subscriptions", 0);
        // The cancellation signal lets a cancelled coroutine stop the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<UserSubscriptionEntity>>() {
            @Override
            @NonNull
            public List<UserSubscriptionEntity> call() throws Exception {
                try {
                    return readAll(_statement);
                } finally {
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM user_subscriptions", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // COUNT(*) returns exactly one row, so the moveToFirst and isNull fallbacks to 0
                // guard only against an unexpected cursor.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final Integer _result;
                    if (_cursor.moveToFirst()) {
                        _result = _cursor.isNull(0) ? 0 : _cursor.getInt(0);
                    } else {
                        _result = 0;
                    }
                    return _result;
                } finally {
                    // The cursor is closed before the query is released, and both happen even if
                    // reading fails.
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Closes the cursor it opens but leaves the query alone, so each caller decides when to
     * release the query.
     */
    private List<UserSubscriptionEntity> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up by name once per query, not once per row. A column
            // missing from the result throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfExpiresAt = CursorUtil.getColumnIndexOrThrow(_cursor, "expires_at");
            final int _cursorIndexOfSyncSource = CursorUtil.getColumnIndexOrThrow(_cursor, "sync_source");
            final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
            // The list is sized to the cursor's row count, so filling it never grows the backing
            // array.
            final List<UserSubscriptionEntity> _result = new ArrayList<UserSubscriptionEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // code and created_at are read without an isNull check, while the other four
                // columns keep SQL NULL as Java null.
                final String _tmpCode = _cursor.getString(_cursorIndexOfCode);
                final String _tmpDescription = _cursor.isNull(_cursorIndexOfDescription) ? null : _cursor.getString(_cursorIndexOfDescription);
                final String _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
                final String _tmpExpiresAt = _cursor.isNull(_cursorIndexOfExpiresAt) ? null : _cursor.getString(_cursorIndexOfExpiresAt);
                // sync_source is read into a boxed Integer so that a NULL column stays null
                // instead of becoming 0.
                final Integer _tmpSyncSource = _cursor.isNull(_cursorIndexOfSyncSource) ? null : _cursor.getInt(_cursorIndexOfSyncSource);
                final String _tmpState = _cursor.isNull(_cursorIndexOfState) ? null : _cursor.getString(_cursorIndexOfState);
                _result.add(new UserSubscriptionEntity(_tmpCode, _tmpDescription, _tmpCreatedAt, _tmpExpiresAt, _tmpSyncSource, _tmpState));
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are registered, because every column maps directly to a String or an
        // Integer.
        return Collections.emptyList();
    }
}
