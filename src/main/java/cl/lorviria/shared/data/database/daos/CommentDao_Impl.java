/*
 * Stores comments in the `comment` table through Room. Each Comment's nested like info and author
 * are flattened into prefixed columns, and its media list is turned into JSON text by
 * ReportMediaConverter. bindComment fills the twenty columns for both the insert and the update
 * adapter. readAll rebuilds Comment objects row by row and always attaches a new LikeInfo and
 * User, even when their columns are NULL. Reads by report id come as a blocking list, as LiveData
 * that re-queries when the table changes, or as a suspend call, and writes each run in their own
 * transaction.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.converters.ReportMediaConverter;
import cl.lorviria.shared.data.database.entities.Comment;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/** Room DAO for the comment table, in the shape of Room 2.6's generated code. */
public final class CommentDao_Impl implements CommentDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<Comment> __insertionAdapterOfComment;
    private final EntityDeletionOrUpdateAdapter<Comment> __deletionAdapterOfComment;
    private final EntityDeletionOrUpdateAdapter<Comment> __updateAdapterOfComment;
    /**
     * One converter instance serves both directions: bindComment uses it to write the media list,
     * and readAll uses it to read it back.
     */
    private final ReportMediaConverter __reportMediaConverter = new ReportMediaConverter();

    public CommentDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfComment = new EntityInsertionAdapter<Comment>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR ABORT, a row that conflicts on a key makes the insert fail with an
                // exception instead of replacing the existing row, unlike the address insert.
                return "INSERT OR ABORT INTO `comment` (`id`,`remoteId`,`reportId`,`reportUuid`,`user_id`,`created_at`,`edited`,`content`,`mediaObjects`,`hidden`,`blocked`,`deleted`,`deletedAt`,`likes_favorited`,`likes_count`,`author_id`,`author_uuid`,`author_first_name`,`author_cover`,`author_isVerified`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Comment entity) {
                bindComment(statement, entity);
            }
        };
        this.__deletionAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // Only the id is bound, so the other fields of the comment passed to deleteAsync
                // play no part in which row is removed.
                return "DELETE FROM `comment` WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Comment entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__updateAdapterOfComment = new EntityDeletionOrUpdateAdapter<Comment>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `comment` SET `id` = ?,`remoteId` = ?,`reportId` = ?,`reportUuid` = ?,`user_id` = ?,`created_at` = ?,`edited` = ?,`content` = ?,`mediaObjects` = ?,`hidden` = ?,`blocked` = ?,`deleted` = ?,`deletedAt` = ?,`likes_favorited` = ?,`likes_count` = ?,`author_id` = ?,`author_uuid` = ?,`author_first_name` = ?,`author_cover` = ?,`author_isVerified` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Comment entity) {
                bindComment(statement, entity);
                // Position 21 is the WHERE id placeholder that follows the twenty SET values from
                // bindComment.
                statement.bindLong(21, entity.getId());
            }
        };
    }

    /**
     * Positions 1 to 20 follow the column list shared by the insert and update queries. Booleans
     * are stored as 1 or 0.
     */
    private void bindComment(final SupportSQLiteStatement statement, final Comment entity) {
        statement.bindLong(1, entity.getId());
        bindStringOrNull(statement, 2, entity.getRemoteId());
        bindStringOrNull(statement, 3, entity.getReport_id());
        bindStringOrNull(statement, 4, entity.getReportUuid());
        bindStringOrNull(statement, 5, entity.getUser_id());
        bindStringOrNull(statement, 6, entity.getCreated_at());
        statement.bindLong(7, entity.getEdited() ? 1 : 0);
        bindStringOrNull(statement, 8, entity.getContent());
        // A null list is stored as NULL and a list as JSON text. On read, NULL or empty text
        // becomes an empty list, so a null list comes back empty rather than null.
        bindStringOrNull(statement, 9, __reportMediaConverter.mediaObjectListToString(entity.getMediaObjects()));
        statement.bindLong(10, entity.getHidden() ? 1 : 0);
        statement.bindLong(11, entity.isBlocked() ? 1 : 0);
        statement.bindLong(12, entity.getDeleted() ? 1 : 0);
        bindStringOrNull(statement, 13, entity.getDeletedAt());
        final Comment.LikeInfo _likes = entity.getLikes();
        // When likes is null, both like columns are NULL. readAll turns these back into a LikeInfo
        // with favorited false and count 0, not into null.
        if (_likes != null) {
            statement.bindLong(14, _likes.getFavorited() ? 1 : 0);
            statement.bindLong(15, _likes.getCount());
        } else {
            statement.bindNull(14);
            statement.bindNull(15);
        }
        final Comment.User _user = entity.getUser();
        if (_user != null) {
            // The author id is nullable and keeps SQL NULL. isVerified has no null branch and is
            // bound as a number.
            if (_user.getId() == null) {
                statement.bindNull(16);
            } else {
                statement.bindLong(16, _user.getId());
            }
            bindStringOrNull(statement, 17, _user.getUuid());
            bindStringOrNull(statement, 18, _user.getFirst_name());
            bindStringOrNull(statement, 19, _user.getCover());
            statement.bindLong(20, _user.getIsVerified());
        } else {
            // With no author, all five author columns are NULL. On read they come back as a User
            // whose fields are null and whose isVerified is 0.
            statement.bindNull(16);
            statement.bindNull(17);
            statement.bindNull(18);
            statement.bindNull(19);
            statement.bindNull(20);
        }
    }

    private static void bindStringOrNull(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    @Override
    public List<Comment> get(final String id) {
        // This blocking read does not release the query inside readAll, so it does so in finally,
        // even when the read throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment where reportId= ?", 1);
        _statement.bindString(1, id);
        __db.assertNotSuspendingTransaction();
        try {
            return readAll(_statement);
        } finally {
            _statement.release();
        }
    }

    @Override
    public LiveData<List<Comment>> getLive(final String id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment where reportId= ?", 1);
        _statement.bindString(1, id);
        // The LiveData re-runs the callable whenever the comment table is invalidated. The query
        // therefore stays acquired across runs and is released only in finalize.
        return __db.getInvalidationTracker().createLiveData(new String[] {"comment"}, false, new Callable<List<Comment>>() {
            @Override
            public List<Comment> call() throws Exception {
                return readAll(_statement);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getAsync(final String id, final Continuation<? super List<? extends Comment>> $completion) {
        // The id is bound here on the calling thread. The callable then reads on a worker thread
        // and releases the query when finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM comment where reportId= ?", 1);
        _statement.bindString(1, id);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<Comment>>() {
            @Override
            @NonNull
            public List<Comment> call() throws Exception {
                try {
                    return readAll(_statement);
                } finally {
                    // readAll never releases the query, so this one-shot read releases it itself.
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public void save(final Comment comment) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Plain insert whose row id is not returned, and it runs in its own transaction.
            __insertionAdapterOfComment.insert(comment);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object saveAsync(final Comment comment, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the row id of the new row. A key conflict throws instead, under OR
                    // ABORT.
                    final Long _result = __insertionAdapterOfComment.insertAndReturnId(comment);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object updateAsync(final Comment comment, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the number of rows updated, which is 0 when no comment has this id.
                    final int _total = __updateAdapterOfComment.handle(comment);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAsync(final Comment comment, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the number of rows deleted, which is 0 when no comment has this id.
                    final int _total = __deletionAdapterOfComment.handle(comment);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * Leaves releasing the query to its callers. Each column is found by name, and a missing one
     * throws. author_id is read through its own index, separate from the comment's user_id column.
     */
    private List<Comment> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfRemoteId = CursorUtil.getColumnIndexOrThrow(_cursor, "remoteId");
            final int _cursorIndexOfReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "reportId");
            final int _cursorIndexOfReportUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "reportUuid");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
            final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
            final int _cursorIndexOfEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "edited");
            final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
            final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
            final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
            final int _cursorIndexOfBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "blocked");
            final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
            final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
            final int _cursorIndexOfLikesFavorited = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_favorited");
            final int _cursorIndexOfLikesCount = CursorUtil.getColumnIndexOrThrow(_cursor, "likes_count");
            final int _cursorIndexOfUserId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
            final int _cursorIndexOfUserUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "author_uuid");
            final int _cursorIndexOfUserFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "author_first_name");
            final int _cursorIndexOfUserCover = CursorUtil.getColumnIndexOrThrow(_cursor, "author_cover");
            final int _cursorIndexOfUserIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "author_isVerified");
            final List<Comment> _result = new ArrayList<Comment>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Comment _item = new Comment();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setRemoteId(_cursor.isNull(_cursorIndexOfRemoteId) ? null : _cursor.getString(_cursorIndexOfRemoteId));
                _item.setReport_id(_cursor.isNull(_cursorIndexOfReportId) ? null : _cursor.getString(_cursorIndexOfReportId));
                _item.setReportUuid(_cursor.isNull(_cursorIndexOfReportUuid) ? null : _cursor.getString(_cursorIndexOfReportUuid));
                _item.setUser_id(_cursor.isNull(_cursorIndexOfUserId) ? null : _cursor.getString(_cursorIndexOfUserId));
                _item.setCreated_at(_cursor.isNull(_cursorIndexOfCreatedAt) ? null : _cursor.getString(_cursorIndexOfCreatedAt));
                _item.setEdited(_cursor.getInt(_cursorIndexOfEdited) != 0);
                _item.setContent(_cursor.isNull(_cursorIndexOfContent) ? null : _cursor.getString(_cursorIndexOfContent));
                // NULL media text is passed on as null, which the converter turns into an empty
                // list.
                _item.setMediaObjects(__reportMediaConverter.stringToMediaObjectList(_cursor.isNull(_cursorIndexOfMediaObjects) ? null : _cursor.getString(_cursorIndexOfMediaObjects)));
                _item.setHidden(_cursor.getInt(_cursorIndexOfHidden) != 0);
                _item.setBlocked(_cursor.getInt(_cursorIndexOfBlocked) != 0);
                _item.setDeleted(_cursor.getInt(_cursorIndexOfDeleted) != 0);
                _item.setDeletedAt(_cursor.isNull(_cursorIndexOfDeletedAt) ? null : _cursor.getString(_cursorIndexOfDeletedAt));
                final Comment.LikeInfo _likes = new Comment.LikeInfo();
                // A NULL favorited column reads as false, and a NULL count reads as 0.
                _likes.setFavorited(!_cursor.isNull(_cursorIndexOfLikesFavorited) && _cursor.getInt(_cursorIndexOfLikesFavorited) != 0);
                _likes.setCount(_cursor.isNull(_cursorIndexOfLikesCount) ? 0 : _cursor.getInt(_cursorIndexOfLikesCount));
                _item.setLikes(_likes);
                final Comment.User _user = new Comment.User();
                // The author id keeps NULL as null instead of defaulting to 0.
                _user.setId(_cursor.isNull(_cursorIndexOfUserId_1) ? null : _cursor.getInt(_cursorIndexOfUserId_1));
                _user.setUuid(_cursor.isNull(_cursorIndexOfUserUuid) ? null : _cursor.getString(_cursorIndexOfUserUuid));
                _user.setFirst_name(_cursor.isNull(_cursorIndexOfUserFirstName) ? null : _cursor.getString(_cursorIndexOfUserFirstName));
                _user.setCover(_cursor.isNull(_cursorIndexOfUserCover) ? null : _cursor.getString(_cursorIndexOfUserCover));
                // A NULL verification value defaults to 0.
                _user.setIsVerified(_cursor.isNull(_cursorIndexOfUserIsVerified) ? 0 : _cursor.getInt(_cursorIndexOfUserIsVerified));
                _item.setUser(_user);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Returns an empty list. The media converter is created directly in a field of this class.
        return Arrays.<Class<?>>asList();
    }
}
