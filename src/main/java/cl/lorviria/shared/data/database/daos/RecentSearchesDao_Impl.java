/*
 * Keeps recent searches in recent_searches, one row per uuid, filtered by the location_code column
 * and matched by name. All methods block the calling thread. Writes wrap a single statement in a
 * transaction, and reads go through readAll, which maps rows to DatabaseRecentSearch and releases
 * the query. save skips a row that clashes with an existing one, so changing a stored search needs
 * update.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.DatabaseRecentSearch;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Room DAO for recent_searches, in the shape of Room 2.6's generated code. */
public final class RecentSearchesDao_Impl implements RecentSearchesDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DatabaseRecentSearch> __insertionAdapterOfDatabaseRecentSearch;
    private final EntityDeletionOrUpdateAdapter<DatabaseRecentSearch> __updateAdapterOfDatabaseRecentSearch;
    private final SharedSQLiteStatement __preparedStmtOfDeleteBy;

    public RecentSearchesDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDatabaseRecentSearch = new EntityInsertionAdapter<DatabaseRecentSearch>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR IGNORE drops an insert that would clash with an existing key without raising
                // an error, leaving the stored row as it was.
                return "INSERT OR IGNORE INTO `recent_searches` (`uuid`,`name`,`search_at`,`location_code`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DatabaseRecentSearch entity) {
                statement.bindString(1, entity.getUuid());
                // getText feeds name and getSource feeds location_code, the columns that findBy,
                // deleteBy and getAll filter on.
                statement.bindString(2, entity.getText());
                statement.bindLong(3, entity.getSearchAt());
                statement.bindString(4, entity.getSource());
            }
        };
        this.__updateAdapterOfDatabaseRecentSearch = new EntityDeletionOrUpdateAdapter<DatabaseRecentSearch>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                return "UPDATE OR ABORT `recent_searches` SET `uuid` = ?,`name` = ?,`search_at` = ?,`location_code` = ? WHERE `uuid` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final DatabaseRecentSearch entity) {
                statement.bindString(1, entity.getUuid());
                statement.bindString(2, entity.getText());
                statement.bindLong(3, entity.getSearchAt());
                statement.bindString(4, entity.getSource());
                // The WHERE uuid repeats index 1, so update rewrites a row in place and never
                // changes its uuid.
                statement.bindString(5, entity.getUuid());
            }
        };
        this.__preparedStmtOfDeleteBy = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Matches every row with this name, so all copies of one search text are removed
                // at once.
                return "DELETE FROM recent_searches WHERE name = ?";
            }
        };
    }

    @Override
    public void save(final DatabaseRecentSearch search) {
        // Blocking call, guarded by Room's assertion against use from a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDatabaseRecentSearch.insert(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DatabaseRecentSearch search) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDatabaseRecentSearch.handle(search);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteBy(final String query) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteBy.acquire();
        _stmt.bindString(1, query);
        try {
            __db.beginTransaction();
            try {
                // The affected-row count is not returned; deleting a name with no rows simply
                // changes nothing.
                _stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteBy.release(_stmt);
        }
    }

    @Override
    public List<DatabaseRecentSearch> getAll(final String query) {
        // Rows come back in whatever order SQLite yields, since there is no ORDER BY on search_at.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_searches WHERE location_code = ?", 1);
        _statement.bindString(1, query);
        __db.assertNotSuspendingTransaction();
        return readAll(_statement);
    }

    @Override
    public DatabaseRecentSearch findBy(final String query) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM recent_searches WHERE name = ?", 1);
        _statement.bindString(1, query);
        __db.assertNotSuspendingTransaction();
        final List<DatabaseRecentSearch> _list = readAll(_statement);
        // Takes the first of possibly several rows with this name, or null when none match.
        return _list.isEmpty() ? null : _list.get(0);
    }

    /**
     * Closes the cursor and releases the query in the finally block, so each RoomSQLiteQuery can
     * be passed here only once.
     */
    private List<DatabaseRecentSearch> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
            final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfSearchAt = CursorUtil.getColumnIndexOrThrow(_cursor, "search_at");
            final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "location_code");
            final List<DatabaseRecentSearch> _result = new ArrayList<DatabaseRecentSearch>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(new DatabaseRecentSearch(_cursor.getString(_cursorIndexOfUuid), _cursor.getString(_cursorIndexOfText),
                        _cursor.getLong(_cursorIndexOfSearchAt), _cursor.getString(_cursorIndexOfSource)));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // Empty, because every column is bound and read as a String or a long.
        return Collections.emptyList();
    }
}
