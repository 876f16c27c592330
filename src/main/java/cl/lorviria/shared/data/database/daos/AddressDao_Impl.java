/*
 * Implements the address DAO over Room for the `address` table. Writes go through an
 * insert-or-replace adapter, an update adapter keyed on id and two shared delete statements, all
 * set up once in the constructor and bound by bindAddress in one fixed column order. Reads acquire
 * a pooled RoomSQLiteQuery and pass it to readAll, which maps each cursor row to a SosAddress.
 * One-shot reads release the query at once, while Flow reads keep it for re-runs and release it in
 * the callable's finalize. Blocking methods assert they are not inside a suspending transaction,
 * suspend variants run through CoroutinesRoom.execute, and every write runs inside
 * begin/setSuccessful/end so a failure rolls back.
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
import cl.lorviria.shared.data.database.entities.SosAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

/** Room DAO for address, in the shape of Room 2.6's generated code. */
public final class AddressDao_Impl implements AddressDao {
    /**
     * The order here defines bind positions 1 to 16 in bindAddress. Adding or moving a column
     * means changing this list, the sixteen insert placeholders, the update SET list and its WHERE
     * index 17, bindAddress and readAll together.
     */
    private static final String COLUMNS = "`id`,`address_name`,`address`,`address_detail`,`administrative_area`,`street`,`housing_number`,`locality`,`primary_address`,`type`,`latitude`,`longitude`,`housing_type`,`city`,`country`,`country_code`";

    private final RoomDatabase __db;
    private final EntityInsertionAdapter<SosAddress> __insertionAdapterOfSosAddress;
    private final EntityDeletionOrUpdateAdapter<SosAddress> __updateAdapterOfSosAddress;
    /**
     * Each shared statement caches one compiled statement. Every acquire is paired with a release
     * in a finally block so the next caller can reuse it, even when execution throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfDelete;
    private final SharedSQLiteStatement __preparedStmtOfDeleteAsync;

    public AddressDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfSosAddress = new EntityInsertionAdapter<SosAddress>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // With OR REPLACE, a row that conflicts on a key is deleted and replaced instead
                // of failing. This lets save and saveAsync both insert new addresses and overwrite
                // existing ones.
                return "INSERT OR REPLACE INTO `address` (" + COLUMNS + ") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SosAddress entity) {
                bindAddress(statement, entity);
            }
        };
        this.__updateAdapterOfSosAddress = new EntityDeletionOrUpdateAdapter<SosAddress>(__db) {
            @Override
            @NonNull
            protected String createQuery() {
                // The id is both set from position 1 and matched at position 17, so the row is
                // located by the entity's own id. With OR ABORT, a constraint conflict aborts the
                // statement instead of replacing rows.
                return "UPDATE OR ABORT `address` SET `id` = ?,`address_name` = ?,`address` = ?,`address_detail` = ?,`administrative_area` = ?,`street` = ?,`housing_number` = ?,`locality` = ?,`primary_address` = ?,`type` = ?,`latitude` = ?,`longitude` = ?,`housing_type` = ?,`city` = ?,`country` = ?,`country_code` = ? WHERE `id` = ?";
            }

            @Override
            protected void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final SosAddress entity) {
                bindAddress(statement, entity);
                // Position 17 is the WHERE placeholder that follows the sixteen SET values
                // bindAddress has just filled.
                statement.bindLong(17, entity.getId());
            }
        };
        this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // Has no WHERE clause, so delete() clears every address row.
                return "DELETE FROM address";
            }
        };
        this.__preparedStmtOfDeleteAsync = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM address WHERE id = ?";
            }
        };
    }

    /**
     * Sends null to bindNull and other values to bindString, so nullable text columns store SQL
     * NULL.
     */
    private static void bindNullable(final SupportSQLiteStatement statement, final int index, final String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    /**
     * Serves both the insert and the update adapter, so one change here affects both queries. Text
     * columns go through bindNullable, but housing number, primary, latitude and longitude are
     * bound directly and must be set on the entity.
     */
    private static void bindAddress(final SupportSQLiteStatement statement, final SosAddress entity) {
        statement.bindLong(1, entity.getId());
        bindNullable(statement, 2, entity.getAddressName());
        bindNullable(statement, 3, entity.getAddress());
        bindNullable(statement, 4, entity.getAddressDetail());
        bindNullable(statement, 5, entity.getAdministrativeArea());
        bindNullable(statement, 6, entity.getStreet());
        // Unlike the text columns around it, housing number has no null branch.
        statement.bindString(7, entity.getHousingNumber());
        bindNullable(statement, 8, entity.getLocality());
        // primary_address is stored as a number, and get and existsPrimary match rows where it
        // equals 1.
        statement.bindLong(9, entity.getPrimary());
        bindNullable(statement, 10, entity.getType());
        statement.bindDouble(11, entity.getLatitude());
        statement.bindDouble(12, entity.getLongitude());
        bindNullable(statement, 13, entity.getHousingType());
        bindNullable(statement, 14, entity.getCity());
        bindNullable(statement, 15, entity.getCountry());
        bindNullable(statement, 16, entity.getCountryCode());
    }

    @Override
    public int count() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM address", 0);
        // Blocking methods check this first, so they throw instead of running inside a coroutine
        // transaction.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Falls back to 0 if the cursor has no first row.
            return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void delete() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the shared slot even when begin or execute throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.executeUpdateDelete();
                // Reached only when the delete returns normally. If the delete throws,
                // endTransaction rolls the change back.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDelete.release(_stmt);
        }
    }

    @Override
    public Object deleteAsync(final int id, final Continuation<? super Integer> $completion) {
        // The true flag has CoroutinesRoom.execute run the callable as a transaction. The
        // rows-deleted count resumes $completion.
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAsync.acquire();
                // The id is bound on the worker thread just before execution because the shared
                // statement can be reused between calls.
                _stmt.bindLong(1, id);
                try {
                    __db.beginTransaction();
                    try {
                        // The count is 0 when no row has this id.
                        final Integer _result = _stmt.executeUpdateDelete();
                        __db.setTransactionSuccessful();
                        return _result;
                    } finally {
                        __db.endTransaction();
                    }
                } finally {
                    __preparedStmtOfDeleteAsync.release(_stmt);
                }
            }
        }, $completion);
    }

    @Override
    public Object deleteAsync(final List<Integer> ids, final Continuation<? super Unit> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
            @Override
            @NonNull
            public Unit call() throws Exception {
                // The statement text depends on the list size, so it is compiled fresh for each
                // call instead of coming from a shared slot. For example, ids [4, 9, 12] give "IN
                // (?,?,?)" with 4, 9 and 12 bound at positions 1 to 3.
                final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
                _stringBuilder.append("DELETE FROM address WHERE id IN (");
                StringUtil.appendPlaceholders(_stringBuilder, ids.size());
                _stringBuilder.append(")");
                final SupportSQLiteStatement _stmt = __db.compileStatement(_stringBuilder.toString());
                int _argIndex = 1;
                for (Integer _item : ids) {
                    // A null element is bound as SQL NULL, which matches no id inside IN, so it
                    // deletes nothing.
                    if (_item == null) {
                        _stmt.bindNull(_argIndex);
                    } else {
                        _stmt.bindLong(_argIndex, _item);
                    }
                    _argIndex++;
                }
                __db.beginTransaction();
                try {
                    // The number of deleted rows is dropped, and the caller only gets Unit.
                    _stmt.executeUpdateDelete();
                    __db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public SosAddress get() {
        // Returns the first primary row the cursor yields, or null when none is marked primary.
        // readAll is told to release the query because this is a one-shot read.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM address where primary_address = 1", 0);
        __db.assertNotSuspendingTransaction();
        final List<SosAddress> _list = readAll(_statement, true);
        return _list.isEmpty() ? null : _list.get(0);
    }

    @Override
    public Object getByIdAsync(final int id, final Continuation<? super SosAddress> $completion) {
        // The id is bound on the calling thread. The query is then read and released on the worker
        // thread when readAll is called with true.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM address WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The cancellation signal lets a cancelled coroutine interrupt the running query.
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<SosAddress>() {
            @Override
            public SosAddress call() throws Exception {
                final List<SosAddress> _list = readAll(_statement, true);
                return _list.isEmpty() ? null : _list.get(0);
            }
        }, $completion);
    }

    @Override
    public Object existsPrimary(final Continuation<? super Boolean> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT EXISTS(SELECT * FROM address WHERE primary_address = 1)", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<Boolean>() {
            @Override
            @NonNull
            public Boolean call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // EXISTS returns a single 1 or 0, and any nonzero value maps to true.
                    return _cursor.moveToFirst() && _cursor.getInt(0) != 0;
                } finally {
                    _cursor.close();
                    _statement.release();
                }
            }
        }, $completion);
    }

    @Override
    public Flow<SosAddress> getByIdAsFlow(final int id) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM address WHERE id = ?", 1);
        _statement.bindLong(1, id);
        // The flow re-runs this callable each time the address table is invalidated, so readAll
        // must not release the query. It stays acquired until finalize. The flow emits null while
        // no row has the id.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"address"}, new Callable<SosAddress>() {
            @Override
            public SosAddress call() throws Exception {
                final List<SosAddress> _list = readAll(_statement, false);
                return _list.isEmpty() ? null : _list.get(0);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Flow<List<SosAddress>> getAllAsFlow() {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM address", 0);
        // Emits the full table again after each change, including an empty list once the table is
        // emptied.
        return CoroutinesRoom.createFlow(__db, false, new String[] {"address"}, new Callable<List<SosAddress>>() {
            @Override
            @NonNull
            public List<SosAddress> call() throws Exception {
                return readAll(_statement, false);
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public Object getAllAsync(final Continuation<? super List<SosAddress>> $completion) {
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM address", 0);
        return CoroutinesRoom.execute(__db, false, DBUtil.createCancellationSignal(), new Callable<List<SosAddress>>() {
            @Override
            @NonNull
            public List<SosAddress> call() throws Exception {
                // This is a single read, so the query is released after it.
                return readAll(_statement, true);
            }
        }, $completion);
    }

    @Override
    public List<Long> save(final List<SosAddress> addresses) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Returns one row id per input address, in the same order.
            final List<Long> _result = __insertionAdapterOfSosAddress.insertAndReturnIdsList(addresses);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object saveAsync(final SosAddress address, final Continuation<? super Long> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
            @Override
            @NonNull
            public Long call() throws Exception {
                __db.beginTransaction();
                try {
                    // Returns the row id of the inserted or replacing row.
                    final Long _result = __insertionAdapterOfSosAddress.insertAndReturnId(address);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public long save(final SosAddress address) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            final long _result = __insertionAdapterOfSosAddress.insertAndReturnId(address);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Object saveAsync(final List<SosAddress> addresses, final Continuation<? super List<Long>> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
            @Override
            @NonNull
            public List<Long> call() throws Exception {
                __db.beginTransaction();
                try {
                    final List<Long> _result = __insertionAdapterOfSosAddress.insertAndReturnIdsList(addresses);
                    __db.setTransactionSuccessful();
                    return _result;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    @Override
    public Object update(final SosAddress address, final Continuation<? super Integer> $completion) {
        return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
            @Override
            @NonNull
            public Integer call() throws Exception {
                __db.beginTransaction();
                try {
                    // handle returns the number of rows changed, which is 0 when no row has the
                    // address's id.
                    final int _total = __updateAdapterOfSosAddress.handle(address);
                    __db.setTransactionSuccessful();
                    return _total;
                } finally {
                    __db.endTransaction();
                }
            }
        }, $completion);
    }

    /**
     * release is true for one-shot callers so the pooled query goes back after one read. Flow
     * callers pass false because the same query runs again after every invalidation. Columns are
     * found by name, and a missing column throws before any row is read.
     */
    private List<SosAddress> readAll(final RoomSQLiteQuery _statement, final boolean release) {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfAddressName = CursorUtil.getColumnIndexOrThrow(_cursor, "address_name");
            final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
            final int _cursorIndexOfAddressDetail = CursorUtil.getColumnIndexOrThrow(_cursor, "address_detail");
            final int _cursorIndexOfAdministrativeArea = CursorUtil.getColumnIndexOrThrow(_cursor, "administrative_area");
            final int _cursorIndexOfStreet = CursorUtil.getColumnIndexOrThrow(_cursor, "street");
            final int _cursorIndexOfHousingNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "housing_number");
            final int _cursorIndexOfLocality = CursorUtil.getColumnIndexOrThrow(_cursor, "locality");
            final int _cursorIndexOfPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "primary_address");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
            final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
            final int _cursorIndexOfHousingType = CursorUtil.getColumnIndexOrThrow(_cursor, "housing_type");
            final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
            final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
            final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
            // The list is sized to the cursor's row count, so it never grows during the loop.
            final List<SosAddress> _result = new ArrayList<SosAddress>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Argument order must match SosAddress's constructor and COLUMNS. Only the
                // nullable text columns are null-checked. Housing number, primary flag and
                // coordinates are read directly.
                _result.add(new SosAddress(_cursor.getInt(_cursorIndexOfId),
                        _cursor.isNull(_cursorIndexOfAddressName) ? null : _cursor.getString(_cursorIndexOfAddressName),
                        _cursor.isNull(_cursorIndexOfAddress) ? null : _cursor.getString(_cursorIndexOfAddress),
                        _cursor.isNull(_cursorIndexOfAddressDetail) ? null : _cursor.getString(_cursorIndexOfAddressDetail),
                        _cursor.isNull(_cursorIndexOfAdministrativeArea) ? null : _cursor.getString(_cursorIndexOfAdministrativeArea),
                        _cursor.isNull(_cursorIndexOfStreet) ? null : _cursor.getString(_cursorIndexOfStreet),
                        _cursor.getString(_cursorIndexOfHousingNumber),
                        _cursor.isNull(_cursorIndexOfLocality) ? null : _cursor.getString(_cursorIndexOfLocality),
                        _cursor.getInt(_cursorIndexOfPrimary),
                        _cursor.isNull(_cursorIndexOfType) ? null : _cursor.getString(_cursorIndexOfType),
                        _cursor.getDouble(_cursorIndexOfLatitude),
                        _cursor.getDouble(_cursorIndexOfLongitude),
                        _cursor.isNull(_cursorIndexOfHousingType) ? null : _cursor.getString(_cursorIndexOfHousingType),
                        _cursor.isNull(_cursorIndexOfCity) ? null : _cursor.getString(_cursorIndexOfCity),
                        _cursor.isNull(_cursorIndexOfCountry) ? null : _cursor.getString(_cursorIndexOfCountry),
                        _cursor.isNull(_cursorIndexOfCountryCode) ? null : _cursor.getString(_cursorIndexOfCountryCode)));
            }
            return _result;
        } finally {
            _cursor.close();
            // Flow callers skip this release and rely on the callable's finalize.
            if (release) {
                _statement.release();
            }
        }
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // No type converters are needed because every address column is a plain number or text.
        return Collections.emptyList();
    }
}
