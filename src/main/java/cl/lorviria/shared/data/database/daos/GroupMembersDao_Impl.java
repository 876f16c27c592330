/*
 * Persists group membership rows in `group_members` through Room, using a replacing insert adapter
 * for writes, one shared prepared DELETE, and several selects that map rows into
 * DatabaseGroupMember. delete, getAll, getBy and getUserRole block the calling thread and first
 * assert that they are not inside a suspending transaction. save, saveOrUpdate and
 * getUserRoleAsync take a Continuation and hand their work to CoroutinesRoom.execute. getAllAsFlow
 * returns a Flow whose query reruns whenever `group_members` changes. Each pooled query is
 * released after its cursor closes, except the Flow query, which is held until its callable is
 * finalized.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cl.lorviria.shared.data.database.entities.DatabaseGroupMember;

import kotlinx.coroutines.flow.Flow;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

public final class GroupMembersDao_Impl implements GroupMembersDao {
    private final RoomDatabase __db;
    /**
     * Shared by save and saveOrUpdate, so a list save and a single-member save follow the same
     * replace-on-conflict rule.
     */
    private final EntityInsertionAdapter<DatabaseGroupMember> __insertionAdapterOfDatabaseGroupMember;
    /**
     * One compiled DELETE reused across calls. Every acquire must be paired with release, or later
     * calls cannot reuse the statement.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;

    public GroupMembersDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDatabaseGroupMember = new EntityInsertionAdapter<DatabaseGroupMember>(roomDatabase) {
            @Override
            public String createQuery() {
                // OR REPLACE lets a save of a member whose key already exists overwrite that row,
                // which is how saveOrUpdate performs updates.
                return "INSERT OR REPLACE INTO `group_members` (`localId`,`id`,`uuid`,`first_name`,`last_name`,`email`,`cover`,`status`,`role`,`group_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DatabaseGroupMember value) {
                // localId is a nullable Integer. Null binds SQL NULL, and any other value is
                // unboxed with intValue and then widened to the long that bindLong takes.
                if (value.getLocalId() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindLong(1, value.getLocalId().intValue());
                }
                // id and groupId are primitives, so they are bound directly and are never NULL.
                supportSQLiteStatement.bindLong(2, value.getId());
                if (value.getUuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, value.getUuid());
                }
                if (value.getFirstName() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, value.getFirstName());
                }
                if (value.getLastName() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, value.getLastName());
                }
                if (value.getEmail() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, value.getEmail());
                }
                if (value.getCover() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, value.getCover());
                }
                if (value.getStatus() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, value.getStatus());
                }
                if (value.getRole() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, value.getRole());
                }
                supportSQLiteStatement.bindLong(10, value.getGroupId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "DELETE FROM group_members WHERE id = ? AND group_id = ?";
            }
        };
    }

    @Override
    public void delete(int group, int idx) {
        // The parameters arrive as (group, idx), but the SQL names id first, so idx binds to slot
        // 1 and group to slot 2. For example, delete(7, 42) runs DELETE ... WHERE id = 42 AND
        // group_id = 7.
        this.__db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDelete.acquire();
        _stmt.bindLong(1, idx);
        _stmt.bindLong(2, group);
        // The delete runs in its own transaction. release in the finally block returns the shared
        // statement even if the update throws.
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public Object save(final List<DatabaseGroupMember> members, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                // The explicit transaction makes the whole list commit together. If any insert
                // fails, endTransaction rolls all of them back.
                GroupMembersDao_Impl.this.__db.beginTransaction();
                try {
                    GroupMembersDao_Impl.this.__insertionAdapterOfDatabaseGroupMember.insert(members);
                    GroupMembersDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupMembersDao_Impl.this.__db.endTransaction();
                }
            }
        }, cont);
    }

    @Override
    public List<DatabaseGroupMember> getAll(int groupId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_members WHERE group_id = ?", 1);
        _statement.bindLong(1, groupId);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            List<DatabaseGroupMember> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Arguments must follow the entity constructor order, localId through groupId. id
                // and group_id are read as primitive ints, while the other columns map SQL NULL to
                // null.
                DatabaseGroupMember _item = new DatabaseGroupMember(_cursor.isNull(_cursorIndexOfLocalId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalId)), _cursor.getInt(_cursorIndexOfId), _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid), _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName), _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName), _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail), _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover), _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus), _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole), _cursor.getInt(_cursorIndexOfGroupId));
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Flow<List<DatabaseGroupMember>> getAllAsFlow(final int groupId) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_members WHERE group_id = ?", 1);
        _statement.bindLong(1, groupId);
        return CoroutinesRoom.createFlow(this.__db, false, new String[]{"group_members"}, new Callable<List<DatabaseGroupMember>>() {
            @Override
            protected void finalize() {
                _statement.release();
            }

            @Override
            public List<DatabaseGroupMember> call() throws Exception {
                // Unlike the blocking reads, this finally block only closes the cursor, because
                // the statement must stay bound for the next emission.
                Cursor _cursor = DBUtil.query(GroupMembersDao_Impl.this.__db, _statement, false, null);
                try {
                    int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
                    int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
                    int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
                    int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
                    int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
                    int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
                    int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
                    List<DatabaseGroupMember> _result = new ArrayList<>(_cursor.getCount());
                    while (true) {
                        if (!_cursor.moveToNext()) {
                            break;
                        }
                        Integer _tmpLocalId = _cursor.isNull(_cursorIndexOfLocalId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalId));
                        int _tmpId = _cursor.getInt(_cursorIndexOfId);
                        String _tmpUuid = _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid);
                        String _tmpFirstName = _cursor.isNull(_cursorIndexOfFirstName) ? null : _cursor.getString(_cursorIndexOfFirstName);
                        String _tmpLastName = _cursor.isNull(_cursorIndexOfLastName) ? null : _cursor.getString(_cursorIndexOfLastName);
                        String _tmpEmail = _cursor.isNull(_cursorIndexOfEmail) ? null : _cursor.getString(_cursorIndexOfEmail);
                        String _tmpCover = _cursor.isNull(_cursorIndexOfCover) ? null : _cursor.getString(_cursorIndexOfCover);
                        String _tmpStatus = _cursor.isNull(_cursorIndexOfStatus) ? null : _cursor.getString(_cursorIndexOfStatus);
                        String _tmpRole = _cursor.isNull(_cursorIndexOfRole) ? null : _cursor.getString(_cursorIndexOfRole);
                        int _tmpGroupId = _cursor.getInt(_cursorIndexOfGroupId);
                        DatabaseGroupMember _item = new DatabaseGroupMember(_tmpLocalId, _tmpId, _tmpUuid, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpCover, _tmpStatus, _tmpRole, _tmpGroupId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }
        });
    }

    @Override
    public DatabaseGroupMember getBy(int idx, int group) {
        String _tmpUuid;
        String _tmpFirstName;
        String _tmpLastName;
        String _tmpEmail;
        String _tmpCover;
        String _tmpStatus;
        String _tmpRole;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM group_members WHERE id = ? AND group_id = ?", 2);
        _statement.bindLong(1, idx);
        _statement.bindLong(2, group);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Stays null when no row matches, and that null is what the caller receives.
            DatabaseGroupMember membersBy = null;
            int _cursorIndexOfLocalId = CursorUtil.getColumnIndexOrThrow(_cursor, "localId");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "cover");
            int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
            int _cursorIndexOfRole = CursorUtil.getColumnIndexOrThrow(_cursor, "role");
            int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "group_id");
            // Only the first row is mapped. Any extra rows with the same id and group_id are
            // ignored.
            if (_cursor.moveToFirst()) {
                Integer _tmpLocalId = _cursor.isNull(_cursorIndexOfLocalId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfLocalId));
                int _tmpId = _cursor.getInt(_cursorIndexOfId);
                if (_cursor.isNull(_cursorIndexOfUuid)) {
                    _tmpUuid = null;
                } else {
                    _tmpUuid = _cursor.getString(_cursorIndexOfUuid);
                }
                if (_cursor.isNull(_cursorIndexOfFirstName)) {
                    _tmpFirstName = null;
                } else {
                    _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
                }
                if (_cursor.isNull(_cursorIndexOfLastName)) {
                    _tmpLastName = null;
                } else {
                    _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
                }
                if (_cursor.isNull(_cursorIndexOfEmail)) {
                    _tmpEmail = null;
                } else {
                    _tmpEmail = _cursor.getString(_cursorIndexOfEmail);
                }
                if (_cursor.isNull(_cursorIndexOfCover)) {
                    _tmpCover = null;
                } else {
                    _tmpCover = _cursor.getString(_cursorIndexOfCover);
                }
                if (_cursor.isNull(_cursorIndexOfStatus)) {
                    _tmpStatus = null;
                } else {
                    _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
                }
                if (_cursor.isNull(_cursorIndexOfRole)) {
                    _tmpRole = null;
                } else {
                    _tmpRole = _cursor.getString(_cursorIndexOfRole);
                }
                membersBy = new DatabaseGroupMember(_tmpLocalId, _tmpId, _tmpUuid, _tmpFirstName, _tmpLastName, _tmpEmail, _tmpCover, _tmpStatus, _tmpRole, _cursor.getInt(_cursorIndexOfGroupId));
            }
            return membersBy;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public String getUserRole(int groupId, int userId) {
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT role FROM group_members WHERE group_id = ? AND id = ?", 2);
        _statement.bindLong(1, groupId);
        _statement.bindLong(2, userId);
        this.__db.assertNotSuspendingTransaction();
        String _result = null;
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Index 0 is safe because only the role column is selected. The result stays null both
            // when no member matches and when the stored role is NULL, so callers cannot tell
            // those two cases apart.
            if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                _result = _cursor.getString(0);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Parameters arrive as (groupCode, userUuid), as the interface declares; groupCode binds first
     * because it comes first in the SQL.
     */
    @Override
    public Object getUserRoleAsync(String groupCode, String userUuid, Continuation<? super String> cont) {
        // The join resolves the group by its code rather than by its numeric id. LIMIT 1 keeps one
        // role even if several rows match.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT gm.role FROM group_members gm INNER JOIN groups gr ON gr.id = gm.group_id WHERE gr.code = ? AND gm.uuid = ? LIMIT 1", 2);
        if (groupCode == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, groupCode);
        }
        if (userUuid == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, userUuid);
        }
        // The signal lets a cancelled coroutine abort the running query.
        CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
        // false means no transaction is needed for this single read.
        return CoroutinesRoom.execute(this.__db, false, _cancellationSignal, new Callable<String>() {
            @Override
            public String call() throws Exception {
                Cursor _cursor = DBUtil.query(GroupMembersDao_Impl.this.__db, _statement, false, null);
                try {
                    String _result = null;
                    if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
                        _result = _cursor.getString(0);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    // Released inside call because this query runs once, unlike the Flow query,
                    // which is released in finalize.
                    _statement.release();
                }
            }
        }, cont);
    }

    @Override
    public Object saveOrUpdate(final DatabaseGroupMember groupMember, Continuation<? super Unit> cont) {
        return CoroutinesRoom.execute(this.__db, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                GroupMembersDao_Impl.this.__db.beginTransaction();
                try {
                    GroupMembersDao_Impl.this.__insertionAdapterOfDatabaseGroupMember.insert(groupMember);
                    GroupMembersDao_Impl.this.__db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    GroupMembersDao_Impl.this.__db.endTransaction();
                }
            }
        }, cont);
    }

    /**
     * Every column maps to String, Integer or int, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
