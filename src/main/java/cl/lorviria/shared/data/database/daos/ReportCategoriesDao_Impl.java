/*
 * Stores report category tabs in the local database and reads them back, all through suspend-style
 * methods that finish through the given Continuation. saveTabs writes a whole list with one
 * prepared insert inside a single transaction. getTabs maps every row of report_category_tabs back
 * into entities. getReportTypeIdsByTab aggregates the junction table into one comma-joined id
 * string per tab. The methods share only the database handle, and no call order between them is
 * required.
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
import cl.lorviria.shared.data.database.entities.reports.ReportCategoryTabEntity;
import cl.lorviria.shared.data.database.entities.reports.ReportTypeIdsByTab;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

/** Room DAO for report_category_tabs, in the shape of Room 2.6's generated code. */
public final class ReportCategoriesDao_Impl implements ReportCategoriesDao {
    private final RoomDatabase __db;
    /**
     * Built once per DAO and reused on every saveTabs call; the column list in createQuery and the
     * positions used in bind must stay in the same order.
     */
    private final EntityInsertionAdapter<ReportCategoryTabEntity> __insertionAdapterOfReportCategoryTabEntity;

    public ReportCategoriesDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReportCategoryTabEntity = new EntityInsertionAdapter<ReportCategoryTabEntity>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR REPLACE, saving a tab that clashes on a unique or primary key deletes
                // the old row and inserts the new one, so saving the same list twice leaves the
                // same rows.
                return "INSERT OR REPLACE INTO `report_category_tabs` (`id`,`nameEn`,`nameEs`,`namePt`,`nameFr`,`reportTypeIds`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final ReportCategoryTabEntity entity) {
                // Positions 1 to 6 follow the column list above; reportTypeIds is stored as one
                // text value in whatever form the entity holds it.
                statement.bindLong(1, entity.getId());
                statement.bindString(2, entity.getNameEn());
                statement.bindString(3, entity.getNameEs());
                statement.bindString(4, entity.getNamePt());
                statement.bindString(5, entity.getNameFr());
                statement.bindString(6, entity.getReportTypeIds());
            }
        };
    }

    @Override
    public Object saveTabs(final List<ReportCategoryTabEntity> tabs, final Continuation<? super Unit> $completion) {
        // The explicit begin, mark and end make the whole list commit together: if any insert
        // throws, endTransaction runs without the success mark and every row of the batch is
        // rolled back. An empty list commits nothing.
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                __db.beginTransaction();
                try {
                    __insertionAdapterOfReportCategoryTabEntity.insert(tabs);
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object getTabs(final Continuation<? super List<ReportCategoryTabEntity>> $completion) {
        // Acquired outside the callable and released in its finally block, so the pooled query
        // object is returned even when mapping a row throws.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_category_tabs", 0);
        // The cancellation signal lets cancelling the calling coroutine also cancel the running
        // query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ReportCategoryTabEntity>>() {
            @Override
            @NonNull
            public List<ReportCategoryTabEntity> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // Indexes are looked up by name once, before the loop; a missing column throws
                    // here rather than producing half-built entities.
                    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                    final int _cursorIndexOfNameEn = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEn");
                    final int _cursorIndexOfNameEs = CursorUtil.getColumnIndexOrThrow(_cursor, "nameEs");
                    final int _cursorIndexOfNamePt = CursorUtil.getColumnIndexOrThrow(_cursor, "namePt");
                    final int _cursorIndexOfNameFr = CursorUtil.getColumnIndexOrThrow(_cursor, "nameFr");
                    final int _cursorIndexOfReportTypeIds = CursorUtil.getColumnIndexOrThrow(_cursor, "reportTypeIds");
                    // An empty table yields an empty list, never null.
                    final List<ReportCategoryTabEntity> _result = new ArrayList<ReportCategoryTabEntity>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        _result.add(new ReportCategoryTabEntity(_cursor.getInt(_cursorIndexOfId), _cursor.getString(_cursorIndexOfNameEn),
                                _cursor.getString(_cursorIndexOfNameEs), _cursor.getString(_cursorIndexOfNamePt),
                                _cursor.getString(_cursorIndexOfNameFr), _cursor.getString(_cursorIndexOfReportTypeIds)));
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
    public Object getReportTypeIdsByTab(final Continuation<? super List<ReportTypeIdsByTab>> $completion) {
        // SQLite joins each tab's type_id values with commas, so a tab linked to types 7 and 9
        // becomes the row (tab_id, "7,9"), and the order inside the string is not fixed. A tab
        // with no junction rows produces no row.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(
                "SELECT tab_id, GROUP_CONCAT(type_id) AS type_ids FROM report_category_tabs_types_junction GROUP BY tab_id", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<ReportTypeIdsByTab>>() {
            @Override
            @NonNull
            public List<ReportTypeIdsByTab> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    final List<ReportTypeIdsByTab> _result = new ArrayList<ReportTypeIdsByTab>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        // Columns are read by position because the projection is fixed as tab_id
                        // then type_ids; a group whose type_id values are all NULL gives NULL from
                        // GROUP_CONCAT, mapped here to an empty string.
                        _result.add(new ReportTypeIdsByTab(_cursor.getInt(0), _cursor.isNull(1) ? "" : _cursor.getString(1)));
                    }
                    return _result;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
