/*
 * Reads and writes Profile rows in the users table, keyed by the code column. The insert and
 * update adapters share bindProfile, which writes sixteen columns in the order of their SQL lists;
 * get reads them back by name into a Profile. Booleans are stored as 1 and 0. Nullable Booleans
 * and nullable strings go through bindNullable, so NULL survives the round trip. save is the
 * blocking twin of saveAsync: both insert or replace inside a transaction and return the row id.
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
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.Profile;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room DAO for the profile rows of users (keyed by code), in the shape of Room 2.6's generated code. */
public final class ProfileDao_Impl implements ProfileDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Profile> __insertionAdapterOfProfile;
    private final EntityDeletionOrUpdateAdapter<Profile> __updateAdapterOfProfile;

    public ProfileDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProfile = new EntityInsertionAdapter<Profile>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE means saving a profile whose code already exists removes the old row
                // and writes the new one, instead of failing.
                return "INSERT OR REPLACE INTO `users` (`code`,`first_name`,`last_name`,`username`,`biography`,`cover_url`,`member_since`,`is_public`,`is_blocked`,`is_verified`,`allow_to_change_username`,`created_at`,`updated_at`,`allows_to_receive_direct_messages`,`is_blocked_by_me`,`has_this_user_blocked_me`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Profile entity) {
                bindProfile(statement, entity);
            }
        };
        this.__updateAdapterOfProfile = new EntityDeletionOrUpdateAdapter<Profile>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR ABORT makes a constraint clash throw; a code with no matching row changes
                // nothing and raises no error.
                return "UPDATE OR ABORT `users` SET `code` = ?,`first_name` = ?,`last_name` = ?,`username` = ?,`biography` = ?,`cover_url` = ?,`member_since` = ?,`is_public` = ?,`is_blocked` = ?,`is_verified` = ?,`allow_to_change_username` = ?,`created_at` = ?,`updated_at` = ?,`allows_to_receive_direct_messages` = ?,`is_blocked_by_me` = ?,`has_this_user_blocked_me` = ? WHERE `code` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Profile entity) {
                bindProfile(statement, entity);
                // Index 17 is the WHERE key and reuses the code bound at index 1, so an update can
                // never move a row to a different code.
                statement.bindString(17, entity.getUuid());
            }
        };
    }

    /**
     * Binds SQL NULL for a null string, so nullable columns such as cover_url, created_at and
     * updated_at keep their absence.
     */
    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Gives three states: true as 1, false as 0 and null as NULL. get only reads the value with
     * getInt != 0 after isNull has returned false.
     */
    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final Boolean value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindLong(index, value ? 1 : 0);
        }
    }

    /**
     * Index n here must match the n-th column in both the INSERT and the UPDATE column lists.
     * Adding a column means changing both SQL strings and this order together.
     */
    private static void bindProfile(final SupportSQLiteStatement statement, final Profile entity) {
        statement.bindString(1, entity.getUuid());
        statement.bindString(2, entity.getFirstName());
        statement.bindString(3, entity.getLastName());
        statement.bindString(4, entity.getUsername());
        statement.bindString(5, entity.getBiography());
        bindNullable(statement, 6, entity.getCoverUrl());
        statement.bindString(7, entity.getMemberSince());
        // These four flags have no null case, unlike columns 15 and 16, which go through
        // bindNullable.
        statement.bindLong(8, entity.isPublic() ? 1 : 0);
        statement.bindLong(9, entity.isBlocked() ? 1 : 0);
        statement.bindLong(10, entity.isVerified() ? 1 : 0);
        statement.bindLong(11, entity.getAllowToChangeUsername() ? 1 : 0);
        bindNullable(statement, 12, entity.getCreatedAt());
        bindNullable(statement, 13, entity.getUpdatedAt());
        // getAllowMessagesRequests feeds the allows_to_receive_direct_messages column.
        statement.bindLong(14, entity.getAllowMessagesRequests() ? 1 : 0);
        bindNullable(statement, 15, entity.isBlockedByMe());
        bindNullable(statement, 16, entity.getHasThisUserBlockedMe());
    }

    @Override
    public Object get(final String uuid, final Continuation<? super Profile> $completion) {
        // code is matched exactly, and only the first row of the result is turned into a Profile.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM users WHERE code = ?", 1);
        _statement.bindString(1, uuid);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Profile>() {
            @Override
            public Profile call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Each lookup throws if the result lacks that column, before any row is read.
                    final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
                    final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
                    final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
                    final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
                    final int _cursorIndexOfBiography = CursorUtil.getColumnIndexOrThrow(_cursor, "biography");
                    final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "cover_url");
                    final int _cursorIndexOfMemberSince = CursorUtil.getColumnIndexOrThrow(_cursor, "member_since");
                    final int _cursorIndexOfIsPublic = CursorUtil.getColumnIndexOrThrow(_cursor, "is_public");
                    final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked");
                    final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "is_verified");
                    final int _cursorIndexOfAllowToChange = CursorUtil.getColumnIndexOrThrow(_cursor, "allow_to_change_username");
                    final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
                    final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
                    final int _cursorIndexOfAllowMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "allows_to_receive_direct_messages");
                    final int _cursorIndexOfBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "is_blocked_by_me");
                    final int _cursorIndexOfBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "has_this_user_blocked_me");
                    // An unknown code gives null rather than an exception.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // Arguments follow the column order of the SQL lists; nullable columns are
                    // checked with isNull before reading, so a stored NULL stays null instead of
                    // becoming an empty string, 0 or false.
                    return new Profile(_cursor.getString(_cursorIndexOfUuid),
                            _cursor.getString(_cursorIndexOfFirstName),
                            _cursor.getString(_cursorIndexOfLastName),
                            _cursor.getString(_cursorIndexOfUsername),
                            _cursor.getString(_cursorIndexOfBiography),
                            _cursor.isNull(_cursorIndexOfCoverUrl) ? null : _cursor.getString(_cursorIndexOfCoverUrl),
                            _cursor.getString(_cursorIndexOfMemberSince),
                            _cursor.getInt(_cursorIndexOfIsPublic) != 0,
                            _cursor.getInt(_cursorIndexOfIsBlocked) != 0,
                            _cursor.getInt(_cursorIndexOfIsVerified) != 0,
                            _cursor.getInt(_cursorIndexOfAllowToChange) != 0,
                            _cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt),
                            _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : _cursor.getString(_cursorIndexOfUpdatedAt),
                            _cursor.getInt(_cursorIndexOfAllowMessages) != 0,
                            _cursor.isNull(_cursorIndexOfBlockedByMe) ? null : _cursor.getInt(_cursorIndexOfBlockedByMe) != 0,
                            _cursor.isNull(_cursorIndexOfBlockedMe) ? null : _cursor.getInt(_cursorIndexOfBlockedMe) != 0);
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Object saveAsync(final Profile profile, final Continuation<? super Long> $completion) {
        // The explicit begin and end inside the callable keep the single insert atomic and let a
        // failure roll it back.
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // insertAndReturnId gives the row id of the written row, also when REPLACE
                    // removed an older row with the same code.
                    final Long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public long save(final Profile profile) {
        // Blocking variant of saveAsync; Room's assertion makes it fail fast when it is called
        // from within a coroutine-based transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfProfile.insertAndReturnId(profile);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object update(final Profile profile, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    // The affected-row count from handle is dropped, so callers cannot tell
                    // whether a matching row existed.
                    __updateAdapterOfProfile.handle(profile);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty, because booleans, strings and nullable values are all bound by hand.
        return Collections.emptyList();
    }
}
