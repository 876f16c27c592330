/*
 * Keeps per-room message counters in messages_room_info, with a total count and a read count for
 * each room id plus a room type and an optional status. Full entities are written by an insertion
 * adapter and an update adapter that share bindEntity. Two partial-update adapters change only
 * total and status, or only the read count, while four shared statements adjust counters or delete
 * rows through executeShared. Each write runs on Room's transaction path with its own
 * begin/mark-success/end sequence, and each one-shot read builds a pooled query on the caller's
 * thread, runs it on Room's executor and releases it after closing the cursor. Unread counts are
 * derived as total minus read and summed in getUnreadMessagesTotal.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoEntity;
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoReadCountUpdate;
import cl.lorviria.shared.data.database.entities.MessagesRoomInfoTotalCountUpdate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room DAO for messages_room_info, in the shape of Room 2.6's generated code. */
public final class MessagesRoomInfoDao_Impl implements MessagesRoomInfoDao {
    private final RoomDatabase __db;
    /**
     * OR ABORT means a constraint conflict, such as inserting an id that already exists as a key,
     * throws instead of replacing the row.
     */
    private final EntityInsertionAdapter<MessagesRoomInfoEntity> __insertionAdapterOfMessagesRoomInfoEntity;
    private final EntityDeletionOrUpdateAdapter<MessagesRoomInfoEntity> __updateAdapterOfMessagesRoomInfoEntity;
    /**
     * Partial update that rewrites id, total_messages_count and room_status, leaving
     * read_messages_count and room_type as they are.
     */
    private final EntityDeletionOrUpdateAdapter<MessagesRoomInfoTotalCountUpdate> __updateAdapterOfMessagesRoomInfoTotalCountUpdateAsMessagesRoomInfoEntity;
    /**
     * Partial update that rewrites only id and read_messages_count.
     */
    private final EntityDeletionOrUpdateAdapter<MessagesRoomInfoReadCountUpdate> __updateAdapterOfMessagesRoomInfoReadCountUpdateAsMessagesRoomInfoEntity;
    /**
     * Adds one to total_messages_count and a caller-given amount to read_messages_count in a
     * single statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfIncrementCounters;
    private final SharedSQLiteStatement __preparedStmtOfDeleteById;
    /**
     * Sets every row's read count equal to its total, clearing all unread counts at once.
     */
    private final SharedSQLiteStatement __preparedStmtOfEqualizeReadCount;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MessagesRoomInfoDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMessagesRoomInfoEntity = new EntityInsertionAdapter<MessagesRoomInfoEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR ABORT INTO `messages_room_info` (`id`,`total_messages_count`,`read_messages_count`,`room_type`,`room_status`) VALUES (?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessagesRoomInfoEntity entity) {
                bindEntity(statement, entity);
            }
        };
        this.__updateAdapterOfMessagesRoomInfoEntity = new EntityDeletionOrUpdateAdapter<MessagesRoomInfoEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `messages_room_info` SET `id` = ?,`total_messages_count` = ?,`read_messages_count` = ?,`room_type` = ?,`room_status` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessagesRoomInfoEntity entity) {
                bindEntity(statement, entity);
                // Position 6 is the WHERE id, bound from the same entity, so the update targets
                // the row the entity already names.
                statement.bindString(6, entity.getRoomId());
            }
        };
        this.__updateAdapterOfMessagesRoomInfoTotalCountUpdateAsMessagesRoomInfoEntity = new EntityDeletionOrUpdateAdapter<MessagesRoomInfoTotalCountUpdate>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // A row (r1, total 10, read 7) updated with total 12 becomes (r1, 12, 7), so its
                // unread count rises from 3 to 5 while room_type stays untouched.
                return "UPDATE OR ABORT `messages_room_info` SET `id` = ?,`total_messages_count` = ?,`room_status` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessagesRoomInfoTotalCountUpdate entity) {
                statement.bindString(1, entity.getRoomId());
                statement.bindLong(2, entity.getTotalMessagesCount());
                if (entity.getRoomStatus() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getRoomStatus());
                }
                // The room id is bound twice, once as the SET value at position 1 and once as the
                // WHERE match at position 4.
                statement.bindString(4, entity.getRoomId());
            }
        };
        this.__updateAdapterOfMessagesRoomInfoReadCountUpdateAsMessagesRoomInfoEntity = new EntityDeletionOrUpdateAdapter<MessagesRoomInfoReadCountUpdate>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `messages_room_info` SET `id` = ?,`read_messages_count` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final MessagesRoomInfoReadCountUpdate entity) {
                statement.bindString(1, entity.getRoomId());
                statement.bindLong(2, entity.getReadMessagesCount());
                // As in the total-count adapter, the id is bound both for SET and for WHERE.
                statement.bindString(3, entity.getRoomId());
            }
        };
        this.__preparedStmtOfIncrementCounters = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // The first placeholder is the read increment and the second is the id. With total
                // 5, read 5 and an increment of 0 the row becomes 6 and 5, giving one unread; an
                // increment of 1 gives 6 and 6, with none unread.
                return "UPDATE messages_room_info SET total_messages_count = total_messages_count + 1, read_messages_count = read_messages_count + ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM messages_room_info WHERE id = ?";
            }
        };
        this.__preparedStmtOfEqualizeReadCount = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has no WHERE clause, so it touches every row: a room at total 10 and read 7
                // becomes read 10.
                return "UPDATE messages_room_info SET read_messages_count = total_messages_count";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM messages_room_info";
            }
        };
    }

    /**
     * Fills positions 1 to 5 in the column order of the INSERT and UPDATE SQL; room_status is the
     * only value that can be bound as NULL.
     */
    private static void bindEntity(final SupportSQLiteStatement statement, final MessagesRoomInfoEntity entity) {
        statement.bindString(1, entity.getRoomId());
        statement.bindLong(2, entity.getTotalMessagesCount());
        statement.bindLong(3, entity.getReadMessagesCount());
        statement.bindString(4, entity.getRoomType());
        if (entity.getRoomStatus() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getRoomStatus());
        }
    }

    @Override
    public Object save(final List<MessagesRoomInfoEntity> messages, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The list is inserted inside one transaction, so an aborting conflict on any
                    // entity rolls back every row already inserted in this call.
                    __insertionAdapterOfMessagesRoomInfoEntity.insert(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final List<MessagesRoomInfoEntity> messages, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // Entities whose id has no row change nothing and raise no error.
                    __updateAdapterOfMessagesRoomInfoEntity.handleMultiple(messages);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateTotalCountData(final List<MessagesRoomInfoTotalCountUpdate> queries, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handleMultiple sums the rows changed across the list. For three updates of
                    // which two ids exist, the result is 2.
                    final int _total = __updateAdapterOfMessagesRoomInfoTotalCountUpdateAsMessagesRoomInfoEntity.handleMultiple(queries);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateReadCount(final MessagesRoomInfoReadCountUpdate query, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the number of rows changed, which is 0 when no row has the query's
                    // room id.
                    final int _total = __updateAdapterOfMessagesRoomInfoReadCountUpdateAsMessagesRoomInfoEntity.handle(query);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object incrementCounters(final String id, final int incrementCurrentReadBy, final Continuation<? super Integer> $completion) {
        // The argument order matches the placeholders: the read increment binds to position 1 and
        // the id to position 2.
        return executeShared(__preparedStmtOfIncrementCounters, new Object[] {incrementCurrentReadBy, id}, $completion);
    }

    @Override
    public Object deleteById(final String id, final Continuation<? super Integer> $completion) {
        return executeShared(__preparedStmtOfDeleteById, new Object[] {id}, $completion);
    }

    @Override
    public Object equalizeReadCount(final Continuation<? super Integer> $completion) {
        // An empty argument array leaves the parameterless statement unbound.
        return executeShared(__preparedStmtOfEqualizeReadCount, new Object[0], $completion);
    }

    @Override
    public Object deleteAll(final Continuation<? super Integer> $completion) {
        return executeShared(__preparedStmtOfDeleteAll, new Object[0], $completion);
    }

    /**
     * Runs a shared statement with positional arguments and returns the row count from
     * executeUpdateDelete. An Integer is bound with bindLong; any other value is cast to String,
     * so arguments of other types throw ClassCastException.
     */
    private Object executeShared(final SharedSQLiteStatement shared, final Object[] args, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // The statement is bound before the transaction opens and released in the outer
                // finally even if the update throws, so the shared instance is reused by later
                // calls.
                final SupportSQLiteStatement _stmt = shared.acquire();
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Integer) {
                        _stmt.bindLong(i + 1, (Integer) args[i]);
                    } else {
                        _stmt.bindString(i + 1, (String) args[i]);
                    }
                }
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
                    shared.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteByIds(final List<String> ids, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                // The SQL is built per call because the number of placeholders depends on the list
                // size; three ids give "IN (?,?,?)". The statement is compiled fresh rather than
                // taken from a shared instance.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM messages_room_info WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (String _item : ids) {
                    _stmt.bindString(_argIndex, _item);
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    final Integer _result = _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getById(final String id, final Continuation<? super MessagesRoomInfoEntity> $completion) {
        // Returns the first row read for the id, or null when none exists; readAll releases the
        // query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages_room_info WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<MessagesRoomInfoEntity>() {
            @Override
            public MessagesRoomInfoEntity call() throws Exception {
                final List<MessagesRoomInfoEntity> _list = readAll(_statement);
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, $completion);
    }

    @Override
    public Object getAll(final Continuation<? super List<MessagesRoomInfoEntity>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM messages_room_info", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<MessagesRoomInfoEntity>>() {
            @Override
            @NonNull
            public List<MessagesRoomInfoEntity> call() throws Exception {
                // An empty table yields an empty list.
                return readAll(_statement);
            }
        }, $completion);
    }

    @Override
    public Flow<Long> getUnreadMessagesTotal() {
        // Sums total minus read over all rooms. Rows (10, 7) and (4, 4) give 3, and on an empty
        // table SUM returns NULL, which is emitted as null.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT SUM(total_messages_count - read_messages_count) FROM messages_room_info", 0);
        // The flow re-runs this query whenever messages_room_info is invalidated, so counter
        // updates made through this DAO emit a new total.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"messages_room_info"}, new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
                } finally {
                    // Only the cursor is closed here; the query is kept for the next re-run and
                    // released in finalize below.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is released when the callable object is finalized, after the
                // flow no longer references it.
                _statement.release();
            }
        });
    }

    @Override
    public Object getIds(final Continuation<? super List<String>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT id FROM messages_room_info", 0);
        return readStrings(_statement, $completion);
    }

    /**
     * Returns the subset of the given ids that have a row. Asking for a, b and c when only b is
     * stored yields [b].
     */
    @Override
    public Object getIdsIfExist(final List<String> ids, final Continuation<? super List<String>> $completion) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT id FROM messages_room_info WHERE id in (");
        final int _inputSize = ids.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        // The bind-argument count passed to acquire must equal the number of placeholders appended
        // above.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
        int _argIndex = 1;
        for (String _item : ids) {
            _statement.bindString(_argIndex, _item);
            _argIndex++;
        }
        return readStrings(_statement, $completion);
    }

    /**
     * Collects column 0 of every row as a string and releases the query once the cursor is closed;
     * no rows give an empty list.
     */
    private Object readStrings(final RoomSQLiteQuery _statement, final Continuation<? super List<String>> $completion) {
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<String>>() {
            @Override
            @NonNull
            public List<String> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<String> _result = new ArrayList<String>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(_cursor.getString(0));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getTotalCountById(final String id, final Continuation<? super Long> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT total_messages_count FROM messages_room_info WHERE id = ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Long>() {
            @Override
            public Long call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Null means no row for the id or a NULL total.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getLong(0) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object count(final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM messages_room_info", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // COUNT(*) yields one row even on an empty table, so this normally returns 0
                    // there; the 0 fallback also covers a missing row or NULL.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Maps rows to entities by looking up columns by name, and releases the statement in every
     * case. Unlike the group reader, it has no option to keep the statement alive, so every query
     * passed in can be used only once.
     */
    private List<MessagesRoomInfoEntity> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfRoomId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total_messages_count");
            final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read_messages_count");
            final int _cursorIndexOfRoomType = CursorUtil.getColumnIndexOrThrow(_cursor, "room_type");
            final int _cursorIndexOfRoomStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "room_status");
            final List<MessagesRoomInfoEntity> _result = new ArrayList<MessagesRoomInfoEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only room_status reads NULL as null; the other columns are read directly in
                // constructor order.
                _result.add(new MessagesRoomInfoEntity(_cursor.getString(_cursorIndexOfRoomId), _cursor.getLong(_cursorIndexOfTotal),
                        _cursor.getLong(_cursorIndexOfRead), _cursor.getString(_cursorIndexOfRoomType),
                        _cursor.isNull(_cursorIndexOfRoomStatus) ? null : _cursor.getString(_cursorIndexOfRoomStatus)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column is a plain string or integer.
        return Collections.emptyList();
    }
}
