/*
 * Maps DatabaseGroup objects to and from rows of the groups table through Room. Entity writes go
 * through two insertion adapters and one update adapter, which all fill their parameters through
 * bindGroup in COLUMNS order. Settings changes and deletes use shared prepared statements, and
 * every write runs in its own begin/mark-success/end transaction. Reads acquire a pooled
 * RoomSQLiteQuery, run it through readAll or a single-column reader, and release it after the
 * cursor closes. Methods that take a Continuation are suspend entry points dispatched by
 * CoroutinesRoom; the others block the calling thread, and getAllAsFlow keeps one query alive for
 * the life of the flow.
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
import cl.lorviria.shared.data.database.entities.DatabaseGroup;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room DAO for groups, in the shape of Room 2.6's generated code. */
public final class GroupsDao_Impl implements GroupsDao {
    /**
     * The order here fixes parameter positions 1 to 17 for bindGroup, so adding or reordering a
     * column must be mirrored in bindGroup, in the update SQL's SET list, and in the column
     * lookups in readAll.
     */
    private static final String COLUMNS = "`id`,`code`,`name`,`about`,`image_url`,`cover_color_id`,`invitation_link`,`is_private`,`approval_required`,`pending_join_requests_count`,`members_count`,`created_at`,`is_notify_owner_enabled`,`is_notify_admins_enabled`,`is_notify_members_enabled`,`is_evvovel_enabled`,`is_emergency_notification_enabled`";

    private final RoomDatabase __db;
    /**
     * Used by the single-entity save; its SQL and binding are identical to the adapter below,
     * which serves the list save.
     */
    private final EntityInsertionAdapter<DatabaseGroup> __insertionAdapterOfDatabaseGroup;
    private final EntityInsertionAdapter<DatabaseGroup> __insertionAdapterOfDatabaseGroup_1;
    /**
     * Binds the 17 SET values through bindGroup and then the entity's own id as parameter 18 for
     * the WHERE clause.
     */
    private final EntityDeletionOrUpdateAdapter<DatabaseGroup> __updateAdapterOfDatabaseGroup;
    /**
     * Backs updateGroupSettings, which matches rows by code rather than by id and changes only
     * three flag columns.
     */
    private final SharedSQLiteStatement __preparedStmtOfUpdateGroupSettings;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public GroupsDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDatabaseGroup = new EntityInsertionAdapter<DatabaseGroup>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE makes save behave as an upsert: a row that conflicts on a key or
                // unique column is deleted and the new one is inserted in its place.
                return "INSERT OR REPLACE INTO `groups` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DatabaseGroup entity) {
                bindGroup(statement, entity);
            }
        };
        this.__insertionAdapterOfDatabaseGroup_1 = new EntityInsertionAdapter<DatabaseGroup>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `groups` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DatabaseGroup entity) {
                bindGroup(statement, entity);
            }
        };
        this.__updateAdapterOfDatabaseGroup = new EntityDeletionOrUpdateAdapter<DatabaseGroup>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The id is written back to itself in the SET list, and OR REPLACE resolves any
                // constraint conflict by replacing the conflicting row instead of failing.
                return "UPDATE OR REPLACE `groups` SET `id` = ?,`code` = ?,`name` = ?,`about` = ?,`image_url` = ?,`cover_color_id` = ?,`invitation_link` = ?,`is_private` = ?,`approval_required` = ?,`pending_join_requests_count` = ?,`members_count` = ?,`created_at` = ?,`is_notify_owner_enabled` = ?,`is_notify_admins_enabled` = ?,`is_notify_members_enabled` = ?,`is_evvovel_enabled` = ?,`is_emergency_notification_enabled` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DatabaseGroup entity) {
                bindGroup(statement, entity);
                // Position 18 is the WHERE id, taken from the same entity, so an entity whose id
                // has no row updates nothing and raises no error.
                statement.bindLong(18, entity.getId());
            }
        };
        this.__preparedStmtOfUpdateGroupSettings = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Parameters are bound in the order emergency flag, evvovel flag, notif_enabled,
                // code, and every row with that code is updated.
                return "UPDATE groups SET is_emergency_notification_enabled = ?, is_evvovel_enabled = ?, notif_enabled = ? WHERE code = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM groups";
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM groups WHERE id = ?";
            }
        };
    }

    /**
     * Fills positions 1 to 17 in COLUMNS order and stores booleans as 1 or 0, which readAll turns
     * back with != 0 (a private group binds 1 at position 8). Only about and image_url can become
     * SQL NULL here; the other strings go straight to bindString.
     */
    private static void bindGroup(final SupportSQLiteStatement statement, final DatabaseGroup entity) {
        statement.bindLong(1, entity.getId());
        statement.bindString(2, entity.getCode());
        statement.bindString(3, entity.getName());
        if (entity.getAbout() == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, entity.getAbout());
        }
        if (entity.getImageUrl() == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, entity.getImageUrl());
        }
        statement.bindLong(6, entity.getCoverColorId());
        statement.bindString(7, entity.getInvitationLink());
        statement.bindLong(8, entity.isPrivate() ? 1 : 0);
        statement.bindLong(9, entity.getApprovalRequired() ? 1 : 0);
        statement.bindLong(10, entity.getPendingJoinRequestsCount());
        statement.bindLong(11, entity.getMembersCount());
        statement.bindString(12, entity.getCreatedAt());
        statement.bindLong(13, entity.isNotifyOwnerEnabled() ? 1 : 0);
        statement.bindLong(14, entity.isNotifyAdminsEnabled() ? 1 : 0);
        statement.bindLong(15, entity.isNotifyMembersEnabled() ? 1 : 0);
        statement.bindLong(16, entity.isEvvoVelEnabled() ? 1 : 0);
        statement.bindLong(17, entity.isEmergencyNotificationEnabled() ? 1 : 0);
    }

    @Override
    public Object updateGroupSettings(final String code, final boolean emergencyEnabled, final boolean evvoVelEnabled,
            final boolean isEnabled, final Continuation<? super Unit> $completion) {
        // The true flag runs the callable on Room's transaction path, so this suspends instead of
        // blocking the caller.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The pooled statement is acquired and bound before the transaction opens. The
                // outer finally returns it to the pool even if the update throws.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupSettings.acquire();
                _stmt.bindLong(1, emergencyEnabled ? 1 : 0);
                _stmt.bindLong(2, evvoVelEnabled ? 1 : 0);
                _stmt.bindLong(3, isEnabled ? 1 : 0);
                _stmt.bindString(4, code);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        // The success mark must come before endTransaction. If executeUpdateDelete
                        // throws, the mark is skipped and endTransaction rolls the change back.
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateGroupSettings.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final DatabaseGroup group, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The insertion adapter compiles the INSERT OR REPLACE statement and binds the
                    // group through bindGroup.
                    __insertionAdapterOfDatabaseGroup.insert(group);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object save(final List<DatabaseGroup> groups, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The whole list is inserted in one transaction, so a failure on any element
                    // rolls back the groups already inserted in this call.
                    __insertionAdapterOfDatabaseGroup_1.insert(groups);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void update(final DatabaseGroup group) {
        // Guards this blocking method against being called from inside a suspending Room
        // transaction, where it could deadlock the transaction thread.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle returns the number of rows changed, but update discards it, so a missing id
            // goes unnoticed.
            __updateAdapterOfDatabaseGroup.handle(group);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Shared statement with no parameters, removing every row of groups; it is released in the
        // outer finally whether or not the delete succeeds.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(final int id) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        // An id with no row deletes zero rows and is not reported as an error.
        _stmt.bindLong(1, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public DatabaseGroup get(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        // Passing true lets readAll release the pooled query once the cursor is closed. The result
        // is the first matching row, or null when the list is empty.
        final List<DatabaseGroup> _list = readAll(_statement, true);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public DatabaseGroup getGroup(final int id) {
        // Delegates to get, so both methods return the same row or null for the same id.
        return get(id);
    }

    @Override
    public Object getGroupAsync(final int id, final Continuation<? super DatabaseGroup> $completion) {
        // The query is built and bound on the caller's thread; executeFirst then runs it on Room's
        // executor and releases it there.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return executeFirst(_statement, $completion);
    }

    @Override
    public Integer getColorFor(final int id) {
        // Reads only cover_color_id. The boxed Integer lets readInteger return null both when no
        // group has this id and when the column holds NULL.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cover_color_id FROM groups WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        return readInteger(_statement);
    }

    @Override
    public Object getColorAsync(final int id, final Continuation<? super Integer> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT cover_color_id FROM groups WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The false flag runs outside a transaction, and the cancellation signal lets a cancelled
        // coroutine abort the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Integer>() {
            @Override
            public Integer call() throws Exception {
                return readInteger(_statement);
            }
        }, $completion);
    }

    @Override
    public List<DatabaseGroup> getAll() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups", 0);
        __db.assertNotSuspendingTransaction();
        // Blocking full-table read; an empty table yields an empty list rather than null.
        return readAll(_statement, true);
    }

    @Override
    public Flow<List<DatabaseGroup>> getAllAsFlow() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups", 0);
        // Room re-runs the callable whenever the groups table is invalidated, so each write
        // through this DAO makes the flow emit a fresh list.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"groups"}, new Callable<List<DatabaseGroup>>() {
            @Override
            @NonNull
            public List<DatabaseGroup> call() throws Exception {
                // Passes false because the same query runs again on every re-emission; releasing
                // it here would hand a pooled object back while the flow still uses it.
                return readAll(_statement, false);
            }

            @Override
            protected void finalize() {
                // The query is released only when the callable object is finalized, after the flow
                // and its callable are no longer referenced.
                _statement.release();
            }
        });
    }

    @Override
    public DatabaseGroup getGroupByCode(final String code) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups WHERE code = ?", 1);
        _statement.bindString(1, code);
        __db.assertNotSuspendingTransaction();
        // When several rows share a code, only the first row the cursor returns is used.
        final List<DatabaseGroup> _list = readAll(_statement, true);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public Object getGroupByCodeAsync(final String code, final Continuation<? super DatabaseGroup> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM groups WHERE code = ?", 1);
        _statement.bindString(1, code);
        return executeFirst(_statement, $completion);
    }

    @Override
    public Object isEvvoVelEnabledByCodeAsync(final String code, final Continuation<? super Boolean> $completion) {
        // Returns false both when no group has this code and when the flag is 0; see
        // booleanByCode.
        return booleanByCode("SELECT is_evvovel_enabled FROM groups WHERE code = ?", code, $completion);
    }

    @Override
    public Object getGroupNameByCodeAsync(final String code, final Continuation<? super String> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM groups WHERE code = ?", 1);
        _statement.bindString(1, code);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<String>() {
            @Override
            public String call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Null means no row for the code or a NULL name; callers cannot tell the two
                    // cases apart.
                    return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object isEmergencyNotificationEnabledByCodeAsync(final String code, final Continuation<? super Boolean> $completion) {
        return booleanByCode("SELECT is_emergency_notification_enabled FROM groups WHERE code = ?", code, $completion);
    }

    /**
     * Shared reader for single boolean columns selected by code. The result is true only when a
     * row exists, its value is not NULL and it is non-zero; a stored 1 gives true, while 0, NULL
     * or no row give false.
     */
    private Object booleanByCode(final String sql, final String code, final Continuation<? super Boolean> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 1);
        _statement.bindString(1, code);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
            @Override
            @NonNull
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    return _cursor.moveToFirst() && !_cursor.isNull(0) && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    /**
     * Runs a group query off the caller's thread and returns its first row or null. readAll
     * releases the statement, so each query passed in can be executed only once.
     */
    private Object executeFirst(final RoomSQLiteQuery _statement, final Continuation<? super DatabaseGroup> $completion) {
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<DatabaseGroup>() {
            @Override
            public DatabaseGroup call() throws Exception {
                final List<DatabaseGroup> _list = readAll(_statement, true);
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, $completion);
    }

    /**
     * Reads column 0 of the first row, giving null for no row or a NULL value, and releases the
     * statement in the finally.
     */
    private Integer readInteger(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getInt(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Column positions are looked up by name, so the mapping does not depend on the column order
     * of SELECT *. getColumnIndexOrThrow throws if any of the 17 columns is missing from the
     * result. The release flag lets the flow keep its query for later re-runs.
     */
    private List<DatabaseGroup> readAll(final RoomSQLiteQuery _statement, final boolean release) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfAbout = CursorUtil.getColumnIndexOrThrow(_cursor, "about");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfCoverColorId = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_color_id");
            final int _cursorIndexOfInvitationLink = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_link");
            final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
            final int _cursorIndexOfApprovalRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "approval_required");
            final int _cursorIndexOfPending = CursorUtil.getColumnIndexOrThrow(_cursor, "pending_join_requests_count");
            final int _cursorIndexOfMembersCount = CursorUtil.getColumnIndexOrThrow(_cursor, "members_count");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfOwner = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notify_owner_enabled");
            final int _cursorIndexOfAdmins = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notify_admins_enabled");
            final int _cursorIndexOfMembers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_notify_members_enabled");
            final int _cursorIndexOfEvvoVel = CursorUtil.getColumnIndexOrThrow(_cursor, "is_evvovel_enabled");
            final int _cursorIndexOfEmergency = CursorUtil.getColumnIndexOrThrow(_cursor, "is_emergency_notification_enabled");
            // Presizes the list to the row count; a query for one id therefore allocates room for
            // zero or one group.
            final List<DatabaseGroup> _result = new ArrayList<DatabaseGroup>(_cursor.getCount());
            // The cursor starts before the first row, so moveToNext visits every row and returns
            // false straight away on an empty result.
            while (_cursor.moveToNext()) {
                // Arguments follow the DatabaseGroup constructor order, and only about and
                // image_url read NULL as null. The flag columns become booleans through != 0, so
                // any non-zero stored value reads as true.
                _result.add(new DatabaseGroup(
                        _cursor.getInt(_cursorIndexOfId),
                        _cursor.getString(_cursorIndexOfCode),
                        _cursor.getString(_cursorIndexOfName),
                        _cursor.isNull(_cursorIndexOfAbout) ? null : _cursor.getString(_cursorIndexOfAbout),
                        _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl),
                        _cursor.getInt(_cursorIndexOfCoverColorId),
                        _cursor.getString(_cursorIndexOfInvitationLink),
                        _cursor.getInt(_cursorIndexOfIsPrivate) != 0,
                        _cursor.getInt(_cursorIndexOfApprovalRequired) != 0,
                        _cursor.getInt(_cursorIndexOfPending),
                        _cursor.getInt(_cursorIndexOfMembersCount),
                        _cursor.getString(_cursorIndexOfCreatedAt),
                        _cursor.getInt(_cursorIndexOfOwner) != 0,
                        _cursor.getInt(_cursorIndexOfAdmins) != 0,
                        _cursor.getInt(_cursorIndexOfMembers) != 0,
                        _cursor.getInt(_cursorIndexOfEvvoVel) != 0,
                        _cursor.getInt(_cursorIndexOfEmergency) != 0));
            }
            return _result;
        } finally {
            _cursor.close();
            // The cursor is closed first, then the statement is released only when the caller
            // asked for it.
            if (release) {
                _statement.release();
            }
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed, because every column is stored as a plain integer or
        // string.
        return Collections.emptyList();
    }
}
