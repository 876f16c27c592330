/*
 * Stores and loads rows of the `countries` table through a Room database, each row holding an
 * ISO-2 code, a name, a prefix and two flag strings. The constructor builds one insertion adapter,
 * which save reuses for every call. get reads the whole table and maps each row back into a
 * CheckMobiCountryInfo. Both methods assert that they are not running inside a suspending
 * transaction before they touch the database.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cl.lorviria.shared.data.database.entities.CheckMobiCountryInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CountriesDao_Impl implements CountriesDao {
    /**
     * Database handle shared by the insertion adapter, the transaction calls in save and the query
     * in get.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<CheckMobiCountryInfo> __insertionAdapterOfCheckMobiCountryInfo;

    public CountriesDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        // INSERT OR REPLACE means a row that collides with an existing key replaces the old row
        // instead of failing with a constraint error.
        this.__insertionAdapterOfCheckMobiCountryInfo = new EntityInsertionAdapter<CheckMobiCountryInfo>(roomDatabase) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `countries` (`iso2`,`name`,`prefix`,`flag_32`,`flag_128`) VALUES (?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement supportSQLiteStatement, CheckMobiCountryInfo value) {
                // Each nullable getter binds SQL NULL rather than passing null to bindString.
                // Placeholder indexes 1 to 5 must follow the column order written in the INSERT
                // text.
                if (value.getIso2() == null) {
                    supportSQLiteStatement.bindNull(1);
                } else {
                    supportSQLiteStatement.bindString(1, value.getIso2());
                }
                if (value.getName() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, value.getName());
                }
                if (value.getPrefix() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, value.getPrefix());
                }
                if (value.getFlag32() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, value.getFlag32());
                }
                if (value.getFlag128() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, value.getFlag128());
                }
            }
        };
    }

    @Override
    public List<Long> save(List<CheckMobiCountryInfo> arg) {
        // The whole list is inserted in one transaction. If any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back every row, so the list
        // is saved all together or not at all. The ids come back in the same order as the input
        // entities.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> _result = this.__insertionAdapterOfCheckMobiCountryInfo.insertAndReturnIdsList(arg);
            this.__db.setTransactionSuccessful();
            return _result;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public List<CheckMobiCountryInfo> get() {
        // Zero bind arguments, because the query selects every row without a filter.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM countries", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.__db, _statement, false, null);
        try {
            // Columns are looked up by name and throw if one is missing, so the mapping does not
            // depend on the column order that SELECT * returns.
            int _cursorIndexOfIso2 = CursorUtil.getColumnIndexOrThrow(_cursor, "iso2");
            int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            int _cursorIndexOfPrefix = CursorUtil.getColumnIndexOrThrow(_cursor, "prefix");
            int _cursorIndexOfFlag32 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_32");
            int _cursorIndexOfFlag128 = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_128");
            // Presized to the row count, so an empty table yields an empty list and never null.
            List<CheckMobiCountryInfo> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmpIso2 = null;
                if (_cursor.isNull(_cursorIndexOfIso2)) {
                    _tmpIso2 = null;
                } else {
                    _tmpIso2 = _cursor.getString(_cursorIndexOfIso2);
                }
                String _tmpName = null;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                String _tmpPrefix = null;
                if (_cursor.isNull(_cursorIndexOfPrefix)) {
                    _tmpPrefix = null;
                } else {
                    _tmpPrefix = _cursor.getString(_cursorIndexOfPrefix);
                }
                String _tmpFlag32 = null;
                if (_cursor.isNull(_cursorIndexOfFlag32)) {
                    _tmpFlag32 = null;
                } else {
                    _tmpFlag32 = _cursor.getString(_cursorIndexOfFlag32);
                }
                String _tmpFlag128 = null;
                if (_cursor.isNull(_cursorIndexOfFlag128)) {
                    _tmpFlag128 = null;
                } else {
                    _tmpFlag128 = _cursor.getString(_cursorIndexOfFlag128);
                }
                // Constructor arguments follow the same order as the insert columns: iso2, name,
                // prefix, flag_32, flag_128.
                CheckMobiCountryInfo _item = new CheckMobiCountryInfo(_tmpIso2, _tmpName, _tmpPrefix, _tmpFlag32, _tmpFlag128);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when the mapping throws, so the cursor is always closed and the pooled
            // query is returned to Room.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Every column maps to a String, so no type converters are required.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
