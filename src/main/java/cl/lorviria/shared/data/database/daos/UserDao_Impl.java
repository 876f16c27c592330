/*
 * Reads and writes single rows of the users table, each addressed by an integer id. Writes go
 * through an insert adapter and two reusable UPDATE statements, each wrapped in its own
 * transaction. Reads build a RoomSQLiteQuery, bind the id, and pass it to readOne or readString,
 * which close the cursor and release the statement. Several operations exist both as a blocking
 * call guarded by assertNotSuspendingTransaction and as a suspend call run through CoroutinesRoom,
 * and each pair uses the same SQL and mapping. A read for an unknown id returns null, or 0 from
 * isPhoneVerified, rather than throwing.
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
import cl.lorviria.shared.data.database.entities.User;
import cl.lorviria.shared.data.database.entities.users.VerifiedPhoneQuery;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room DAO for users, in the shape of Room 2.6's generated code. */
public final class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;
    /**
     * The only path here that creates rows; its column list in createQuery and its bind positions
     * must change together whenever the users columns change.
     */
    private final EntityInsertionAdapter<User> __insertionAdapterOfUser;
    private final SharedSQLiteStatement __preparedStmtOfUpdatePhone;
    private final SharedSQLiteStatement __preparedStmtOfUpdateDni;

    public UserDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes an insert that clashes on a unique or primary key throw a
                // constraint error; setTransactionSuccessful is then never reached, so the
                // surrounding transaction rolls back.
                return "INSERT OR ABORT INTO `users` (`id`,`uuid`,`access_token`,`verified`,`home_address`,`first_name`,`last_name`,`activated`,`email`,`phone_account`,`show_reminder_phone_verification`,`dni_number`,`invitation_link`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final User entity) {
                // Only uuid, access_token, dni_number and invitation_link go through bindNullable;
                // the other text columns are bound with bindString. getPhoneVerified fills
                // show_reminder_phone_verification, and readOne reads that column back into the
                // matching constructor slot.
                statement.bindLong(1, entity.getId());
                bindNullable(statement, 2, entity.getUuid());
                bindNullable(statement, 3, entity.getAccessToken());
                statement.bindLong(4, entity.getVerified());
                statement.bindString(5, entity.getHomeAddress());
                statement.bindString(6, entity.getFirstName());
                statement.bindString(7, entity.getLastName());
                statement.bindLong(8, entity.getActivated() ? 1 : 0);
                statement.bindString(9, entity.getEmail());
                statement.bindString(10, entity.getPhone());
                statement.bindLong(11, entity.getPhoneVerified());
                bindNullable(statement, 12, entity.getDni());
                bindNullable(statement, 13, entity.getInvitationLink());
            }
        };
        this.__preparedStmtOfUpdatePhone = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Both columns are set in one statement, so a phone number and its state are
                // always written together.
                return "UPDATE users SET phone_account = ?, show_reminder_phone_verification = ? WHERE id = ?";
            }
        };
        this.__preparedStmtOfUpdateDni = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "UPDATE users SET dni_number = ? WHERE id = ?";
            }
        };
    }

    /**
     * Binds SQL NULL for a null value so optional text columns round-trip; readOne maps NULL back
     * through its isNull checks.
     */
    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public User get(final int id) {
        // readOne releases the statement, so each call acquires a fresh one.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        return readOne(_statement);
    }

    @Override
    public Object getAsync(final int id, final Continuation<? super User> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The cancellation signal lets a cancelled coroutine stop the query; the result is null
        // when no user has this id.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<User>() {
            @Override
            public User call() throws Exception {
                return readOne(_statement);
            }
        }, $completion);
    }

    @Override
    public String getPhone(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT phone_account FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        return readString(_statement);
    }

    @Override
    public int isPhoneVerified(final int id) {
        // Reads show_reminder_phone_verification as a raw int; an unknown id gives 0, the same
        // value as a stored 0, so the caller sees no difference between the two.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT show_reminder_phone_verification FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public Object getVerifiedPhoneState(final int id, final Continuation<? super VerifiedPhoneQuery> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT phone_account, show_reminder_phone_verification FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<VerifiedPhoneQuery>() {
            @Override
            public VerifiedPhoneQuery call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // No row gives a null result rather than an object holding nulls.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Each column becomes null on its own; a stored state of 2 becomes true and 0
                    // becomes false, since any non-zero int counts as set.
                    return new VerifiedPhoneQuery(_cursor.isNull(0) ? null : _cursor.getString(0),
                            _cursor.isNull(1) ? null : _cursor.getInt(1) != 0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object getPhoneAsync(final int id, final Continuation<? super String> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT phone_account FROM users WHERE id = ?", 1);
        _statement.bindLong(1, id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<String>() {
            @Override
            public String call() throws Exception {
                return readString(_statement);
            }
        }, $completion);
    }

    @Override
    public long save(final User user) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns the SQLite row id of the new row; a conflicting insert throws and the
            // transaction rolls back.
            final long _result = __insertionAdapterOfUser.insertAndReturnId(user);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object saveAsync(final User user, final Continuation<? super Long> $completion) {
        // Same insert as save, but on the coroutine path, so it does not hit the blocking-call
        // assertion that save makes.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    final Long _result = __insertionAdapterOfUser.insertAndReturnId(user);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public void updatePhone(final int id, final String phone, final int verifiedState) {
        __db.assertNotSuspendingTransaction();
        // The statement is bound before the transaction and released in the outer finally, so it
        // is freed even when the update throws. An id with no row updates nothing and raises no
        // error.
        final SupportSQLiteStatement _stmt = __preparedStmtOfUpdatePhone.acquire();
        _stmt.bindString(1, phone);
        _stmt.bindLong(2, verifiedState);
        _stmt.bindLong(3, id);
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfUpdatePhone.release(_stmt);
        }
    }

    @Override
    public Object updateDni(final int id, final String dni, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // Acquired and bound inside the callable, so the shared statement is held only
                // while the coroutine work runs, and it is released in the outer finally.
                final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDni.acquire();
                _stmt.bindString(1, dni);
                _stmt.bindLong(2, id);
                try {
                    __db.beginTransaction();
                    try {
                        _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfUpdateDni.release(_stmt);
                }
            }
        }, $completion);
    }

    private String readString(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // null covers both a missing row and a NULL phone_account.
            return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private User readOne(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // All thirteen indexes are resolved before moveToFirst, so a missing column throws
            // even when the user does not exist.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "access_token");
            final int _cursorIndexOfVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "verified");
            final int _cursorIndexOfHomeAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "home_address");
            final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
            final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
            final int _cursorIndexOfActivated = CursorUtil.getColumnIndexOrThrow(_cursor, "activated");
            final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
            final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_account");
            final int _cursorIndexOfPhoneVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "show_reminder_phone_verification");
            final int _cursorIndexOfDni = CursorUtil.getColumnIndexOrThrow(_cursor, "dni_number");
            final int _cursorIndexOfInvitationLink = CursorUtil.getColumnIndexOrThrow(_cursor, "invitation_link");
            // Only the first row is read; an unknown id returns null.
            if (!_cursor.moveToFirst()) {
                return null;
            }
            // Arguments follow the User constructor order. Nullable columns go through isNull, and
            // activated turns any non-zero int into true.
            return new User(_cursor.getInt(_cursorIndexOfId),
                    _cursor.isNull(_cursorIndexOfUuid) ? null : _cursor.getString(_cursorIndexOfUuid),
                    _cursor.isNull(_cursorIndexOfAccessToken) ? null : _cursor.getString(_cursorIndexOfAccessToken),
                    _cursor.getInt(_cursorIndexOfVerified),
                    _cursor.getString(_cursorIndexOfHomeAddress),
                    _cursor.getString(_cursorIndexOfFirstName),
                    _cursor.getString(_cursorIndexOfLastName),
                    _cursor.getInt(_cursorIndexOfActivated) != 0,
                    _cursor.getString(_cursorIndexOfEmail),
                    _cursor.getString(_cursorIndexOfPhone),
                    _cursor.getInt(_cursorIndexOfPhoneVerified),
                    _cursor.isNull(_cursorIndexOfDni) ? null : _cursor.getString(_cursorIndexOfDni),
                    _cursor.isNull(_cursorIndexOfInvitationLink) ? null : _cursor.getString(_cursorIndexOfInvitationLink));
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
