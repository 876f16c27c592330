/*
 * Keeps the report_category table in step with a list of categories and reads it back whole, by
 * id, or ordered by id. Most methods are blocking and guard themselves with
 * assertNotSuspendingTransaction. getSortedByIdAsync runs the same ordered query through
 * CoroutinesRoom for coroutine callers. Every read goes through readAll, which maps rows, closes
 * the cursor and releases the query, so each acquired statement serves exactly one query.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import cl.lorviria.shared.data.database.entities.reports.ReportCategory;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.coroutines.Continuation;

/** Room DAO for report_category, in the shape of Room 2.6's generated code. */
public final class ReportCategoryDao_Impl implements ReportCategoryDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<ReportCategory> __insertionAdapterOfReportCategory;

    public ReportCategoryDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportCategory = new EntityInsertionAdapter<ReportCategory>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // OR REPLACE lets save refresh existing categories in place instead of failing on
                // a key clash.
                return "INSERT OR REPLACE INTO `report_category` (`id`,`name`,`active`) VALUES (?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ReportCategory entity) {
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getName());
                // The flag is stored as 1 or 0; readAll turns any non-zero value back into true.
                statement.bindLong(3, entity.getActive() ? 1 : 0);
            }
        };
    }

    @Override
    public void save(final List<ReportCategory> categories) {
        // Blocking calls must not run inside a coroutine transaction on this thread; the check
        // throws in that case.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // All rows go in one transaction, so a failure on any row leaves endTransaction
            // without the success mark and rolls the whole batch back.
            __insertionAdapterOfReportCategory.insert(categories);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<ReportCategory> get() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_category", 0);
        __db.assertNotSuspendingTransaction();
        return readAll(_statement);
    }

    @Override
    public ReportCategory get(final int id) {
        // LIMIT 1 with readAll gives at most one item; an unknown id returns null rather than
        // throwing.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_category WHERE id = ? LIMIT 1", 1);
        _statement.bindLong(1, id);
        __db.assertNotSuspendingTransaction();
        final List<ReportCategory> _list = readAll(_statement);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public List<ReportCategory> getSortedById() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_category ORDER BY id", 0);
        __db.assertNotSuspendingTransaction();
        return readAll(_statement);
    }

    @Override
    public Object getSortedByIdAsync(final Continuation<? super List<ReportCategory>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_category ORDER BY id", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ReportCategory>>() {
            @Override
            @NonNull
            public List<ReportCategory> call() throws Exception {
                // The statement is acquired before the callable runs and released inside readAll
                // once the query has finished.
                return readAll(_statement);
            }
        }, $completion);
    }

    private List<ReportCategory> readAll(final RoomSQLiteQuery _statement) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
            // An empty table gives an empty list; each row is built through setters rather than a
            // constructor.
            final List<ReportCategory> _result = new ArrayList<ReportCategory>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final ReportCategory _item = new ReportCategory();
                _item.setId(_cursor.getInt(_cursorIndexOfId));
                _item.setName(_cursor.getString(_cursorIndexOfName));
                _item.setActive(_cursor.getInt(_cursorIndexOfActive) != 0);
                _result.add(_item);
            }
            return _result;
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
