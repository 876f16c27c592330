/*
 * Maps ReportType objects to and from rows of the report_types SQLite table through Room. All
 * writes of whole entities go through one insertion adapter whose SQL text and binder share a
 * fixed twenty-column order, and ViewData is flattened into the color and colorToolbar columns on
 * write and rebuilt from them on every read. Reads come in three styles that repeat the same
 * row-to-entity mapping: blocking methods that query on the caller's thread, suspending methods
 * that hand a Callable to CoroutinesRoom, and one LiveData query that reruns when the table
 * changes. Each RoomSQLiteQuery is taken from Room's pool with acquire and is given back with
 * release once its cursor is closed, except in the LiveData query, which keeps its query until
 * finalization.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import cl.lorviria.shared.data.database.entities.reports.ReportType;
import cl.lorviria.shared.data.database.entities.reports.ViewData;

import kotlin.coroutines.Continuation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements ReportTypeDao on top of a RoomDatabase passed to the constructor; apart from that
 * database and the insertion adapter it keeps no fields, so calls do not depend on one another
 * through shared state in this class.
 */
public final class ReportTypeDao_Impl implements ReportTypeDao {
  /**
   * Database every method works against; blocking methods query it directly on the calling thread,
   * while suspending and LiveData methods reach it from inside their callables on a thread Room
   * chooses.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every call to save; it pairs the INSERT text with
   * the binder that fills its twenty placeholders from one ReportType.
   */
  private final EntityInsertionAdapter<ReportType> __insertionAdapterOfReportType;

  /**
   * Only stores the database and builds the adapter; no query is run here.
   */
  public ReportTypeDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous adapter supplies the SQL and the binder, and EntityInsertionAdapter prepares
    // that SQL against __db and reuses the prepared statement for every item of one insert call.
    this.__insertionAdapterOfReportType = new EntityInsertionAdapter<ReportType>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE makes a row that collides with an existing row on a primary key or
        // unique constraint replace it instead of failing, so saving an already stored report type
        // again overwrites its columns. The order of the column list is the contract bind relies
        // on: placeholder n receives the value meant for the nth column named here.
        return "INSERT OR REPLACE INTO `report_types` (`id`,`category`,`position`,`name`,`description`,`pinName`,`btnName`,`updated`,`defaultVisible`,`active`,`neighboursVisible`,`neighboursDefault`,`anonymousVisible`,`anonymousDefault`,`privateVisible`,`privateDefault`,`hasCustomForm`,`source`,`color`,`colorToolbar`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills placeholders 1 to 20 for one ReportType in the same order as the column list above;
      // moving or adding a column in one place without the other would silently write values into
      // the wrong columns rather than raise an error.
      @Override
      public void bind(final SupportSQLiteStatement stmt, final ReportType value) {
        // The int fields id, category and position are widened to long, since statements bind
        // every integer as a 64-bit value.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getCategory());
        stmt.bindLong(3, value.getPosition());
        // Nullable text columns bind SQL NULL when the getter returns null, because bindString
        // does not accept a null string; description, pinName, btnName and source follow the same
        // pattern below.
        if (value.getName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getPinName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPinName());
        }
        if (value.getBtnName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getBtnName());
        }
        // updated is already a long and goes in unchanged; the read paths take it back with
        // getLong so its full range survives the round trip.
        stmt.bindLong(8, value.getUpdated());
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The queries in this class
        // that filter with defaultVisible = 1 match exactly the value this conversion writes for
        // true.
        _tmp = value.getDefaultVisible() ? 1 : 0;
        stmt.bindLong(9, _tmp);
        final int _tmp_1;
        // active uses the same 1/0 encoding; a report type saved with active false is written as 0
        // and is then left out by each query here whose WHERE clause requires active = 1.
        _tmp_1 = value.getActive() ? 1 : 0;
        stmt.bindLong(10, _tmp_1);
        // The neighbours, anonymous and private visibility and default fields are ints, not
        // booleans, so they are written as given with no 1/0 mapping; a value such as 2 is stored
        // and read back unchanged.
        stmt.bindLong(11, value.getNeighboursVisible());
        stmt.bindLong(12, value.getNeighboursDefault());
        stmt.bindLong(13, value.getAnonymousVisible());
        stmt.bindLong(14, value.getAnonymousDefault());
        stmt.bindLong(15, value.getPrivateVisible());
        stmt.bindLong(16, value.getPrivateDefault());
        // hasCustomForm is an int as well and is written as is, so any value the entity holds
        // reaches the column.
        stmt.bindLong(17, value.getHasCustomForm());
        if (value.getSource() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getSource());
        }
        // ViewData is stored flat: its two strings go into the color and colorToolbar columns of
        // the same row instead of a table of their own.
        final ViewData _tmpViewData = value.getViewData();
        // A present ViewData still has each color handled separately, so one color may be NULL
        // while the other holds text.
        if (_tmpViewData != null) {
          if (_tmpViewData.getColor() == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpViewData.getColor());
          }
          if (_tmpViewData.getColorToolbar() == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpViewData.getColorToolbar());
          }
        } else {
          // Both color columns are bound to NULL explicitly because the adapter reuses one
          // statement for every item in a batch and a bound value stays in place until it is bound
          // again. Reads rebuild a ViewData from these columns in every case, so a null ViewData
          // comes back as a ViewData holding two nulls.
          stmt.bindNull(19);
          stmt.bindNull(20);
        }
      }
    };
  }

  /**
   * Returns an empty list because every column maps to a primitive or a String and ViewData is
   * split into columns by hand, so no TypeConverter classes take part in this mapping.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Writes the whole list in one transaction: either every report type is stored or, if any insert
   * throws, none of this batch is kept.
   */
  @Override
  public void save(final List<ReportType> reportTypes) {
    // Blocking database calls must not be made from a coroutine context inherited from a
    // suspending Room transaction; this check makes such a call fail at once with an exception
    // instead of running.
    __db.assertNotSuspendingTransaction();
    // The transaction wraps the whole loop of inserts, so the batch is committed once rather than
    // once per row.
    __db.beginTransaction();
    try {
      // Inserts the items one after another with the adapter's single prepared statement; an empty
      // list opens and commits a transaction that changes nothing.
      __insertionAdapterOfReportType.insert(reportTypes);
      // Reached only when insert returned normally; if it threw, this flag is never set and
      // endTransaction rolls back every row written so far in this batch.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path, committing when the success flag was set and rolling
      // back otherwise; leaving it out would keep the transaction open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Deletes the rows whose id is in ids and resumes the coroutine with the number of rows removed;
   * ids that match no row are ignored and add nothing to the count.
   */
  @Override
  public Object delete(final List<Integer> ids, final Continuation<? super Integer> arg1) {
    // The true argument asks CoroutinesRoom to run the callable on the dispatcher Room reserves
    // for transactions rather than on the caller's thread.
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The SQL is built on each call because the number of placeholders depends on ids.size();
        // it cannot be a fixed string.
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM report_types WHERE id in (");
        final int _inputSize = ids.size();
        // appendPlaceholders writes one question mark per element, comma separated, so for ids [3,
        // 7, 9] the text becomes DELETE FROM report_types WHERE id in (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // A prepared statement is used here, not a pooled query, because the result comes from
        // executeUpdateDelete rather than from reading a cursor.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Placeholders are numbered from 1, so for [3, 7, 9] the bindings are index 1 to 3, index
        // 2 to 7 and index 3 to 9, one step of _argIndex per element.
        int _argIndex = 1;
        // A repeated id binds a second placeholder but its row is deleted and counted once,
        // because IN only tests membership.
        for (Integer _item : ids) {
          // A null entry binds SQL NULL; id IN (NULL) never evaluates to true, so that entry
          // matches no row and leaves the count unchanged.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindLong(_argIndex, _item);
          }
          _argIndex++;
        }
        // The delete runs inside its own transaction; if executeUpdateDelete throws, the success
        // flag is skipped and endTransaction in the finally block rolls the delete back.
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns how many rows the DELETE removed, boxed as the Integer the
          // coroutine resumes with; deleting [3, 7, 9] when only 3 and 9 exist yields 2.
          final Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          // Runs on the return path as well, so the commit happens after _result is computed but
          // before the value leaves the callable.
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  /**
   * Loads every report type whose id appears in defects, blocking the caller. The query has no
   * ORDER BY, so rows come back in whatever order SQLite yields, and ids with no row are skipped,
   * so the result can be shorter than the input.
   */
  @Override
  public List<ReportType> get(final List<Long> defects) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The IN list gets one placeholder per element, so the SQL text differs per list size; two ids
    // produce SELECT * from report_types WHERE id IN (?,?).
    _stringBuilder.append("SELECT * from report_types WHERE id IN (");
    final int _inputSize = defects.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // acquire takes a pooled query sized for exactly _inputSize arguments; the finally block at
    // the end hands it back with release, and it must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // Long values bind as they are; a null entry binds NULL and matches nothing, and a repeated id
    // still returns its row once because IN only tests membership.
    for (Long _item : defects) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // Same guard as in save: this blocking read refuses to run from a coroutine context that
    // belongs to a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    // The false argument reads the cursor directly without copying it into memory first, and the
    // null argument means this query has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, before the loop, so each row is read by index;
      // getColumnIndexOrThrow throws if any of the twenty columns is absent from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
      final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
      final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
      final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
      final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
      final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
      final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
      // getCount sizes the list up front, so for three matching rows the list holds exactly three
      // slots and never grows while rows are added.
      final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
      // Each step of the cursor maps one row into one new ReportType; an empty cursor skips the
      // loop and leaves the list empty.
      while (_cursor.moveToNext()) {
        final ReportType _item_1;
        final String _tmpColor;
        // Text columns are checked with isNull first so that SQL NULL becomes a Java null instead
        // of whatever getString would give for a NULL column.
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpColorToolbar;
        if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
          _tmpColorToolbar = null;
        } else {
          _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
        }
        // ViewData is rebuilt before the entity and is constructed even when both colors are NULL,
        // so the entity never receives a null ViewData from this path.
        final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
        // The entity starts empty and receives each column through its setter below.
        _item_1 = new ReportType();
        final int _tmpId;
        // id, category and position are read with getInt, matching the int fields they were
        // written from.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item_1.setId(_tmpId);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item_1.setCategory(_tmpCategory);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item_1.setPosition(_tmpPosition);
        final String _tmpName;
        // name, description, pinName, btnName and source each use the same isNull check, keeping a
        // stored NULL as null on the entity.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item_1.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.setDescription(_tmpDescription);
        final String _tmpPinName;
        if (_cursor.isNull(_cursorIndexOfPinName)) {
          _tmpPinName = null;
        } else {
          _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
        }
        _item_1.setPinName(_tmpPinName);
        final String _tmpBtnName;
        if (_cursor.isNull(_cursorIndexOfBtnName)) {
          _tmpBtnName = null;
        } else {
          _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        }
        _item_1.setBtnName(_tmpBtnName);
        final long _tmpUpdated;
        // updated is read with getLong to match the long that bind wrote, keeping values outside
        // the int range intact.
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _item_1.setUpdated(_tmpUpdated);
        final boolean _tmpDefaultVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
        // Any nonzero value reads as true: a stored 1 gives true, 0 gives false, and a stored 2
        // would also give true.
        _tmpDefaultVisible = _tmp != 0;
        _item_1.setDefaultVisible(_tmpDefaultVisible);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item_1.setActive(_tmpActive);
        final int _tmpNeighboursVisible;
        // The visibility and default ints are copied straight from their columns, mirroring how
        // bind wrote them with no conversion.
        _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
        _item_1.setNeighboursVisible(_tmpNeighboursVisible);
        final int _tmpNeighboursDefault;
        _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
        _item_1.setNeighboursDefault(_tmpNeighboursDefault);
        final int _tmpAnonymousVisible;
        _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
        _item_1.setAnonymousVisible(_tmpAnonymousVisible);
        final int _tmpAnonymousDefault;
        _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
        _item_1.setAnonymousDefault(_tmpAnonymousDefault);
        final int _tmpPrivateVisible;
        _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
        _item_1.setPrivateVisible(_tmpPrivateVisible);
        final int _tmpPrivateDefault;
        _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
        _item_1.setPrivateDefault(_tmpPrivateDefault);
        final int _tmpHasCustomForm;
        // hasCustomForm returns as the same int that was written, with no mapping applied.
        _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
        _item_1.setHasCustomForm(_tmpHasCustomForm);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item_1.setSource(_tmpSource);
        // The ViewData built at the top of this iteration is attached last, so every item in the
        // result carries a non-null ViewData.
        _item_1.setViewData(_tmpViewData);
        _result.add(_item_1);
      }
      // The list is never null; when no row matched the IN list, an empty list is returned.
      return _result;
    } finally {
      // The cursor is closed and then the pooled query released on every path, including when
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads only the name column for one id and resumes the coroutine with it.
   */
  @Override
  public Object getNameBy(final int id, final Continuation<? super String> arg1) {
    // The id is bound before the callable is created, so the query value is fixed by the time the
    // work is scheduled.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM report_types WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The cancellation signal lets CoroutinesRoom abort the running query when the calling
    // coroutine is cancelled.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // The false argument means this read needs no transaction, so it runs on Room's query
    // dispatcher instead of its transaction dispatcher.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<String>() {
      @Override
      public String call() throws Exception {
        // The query runs inside the callable, on the thread CoroutinesRoom picks, never on the
        // thread that called getNameBy.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final String _result;
          // null is returned both when no row has this id and when the row exists with a NULL
          // name, so the result alone cannot tell these two cases apart.
          if (_cursor.moveToFirst()) {
            // Column 0 is the only selected column, so the index is fixed and needs no lookup by
            // name.
            if (_cursor.isNull(0)) {
              _result = null;
            } else {
              _result = _cursor.getString(0);
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing and releasing happen inside the callable after the read finishes, so the
          // pooled query stays bound until the query has actually run.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Blocking lookup of one full row by id; returns null when no row has that id.
   */
  @Override
  public ReportType getSync(final int reportTypeId) {
    // The WHERE clause tests only id, so an inactive report type is returned too, unlike the
    // active-only queries further down.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reportTypeId);
    // Same transaction-context guard as the other blocking reads in this class.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twenty column positions are resolved even though at most one row is mapped, so the
      // entity is filled the same way as in the list queries.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
      final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
      final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
      final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
      final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
      final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
      final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
      final ReportType _result;
      // moveToFirst maps at most one row; if the query produced more than one, only the first
      // returned row is read.
      if (_cursor.moveToFirst()) {
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpColorToolbar;
        if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
          _tmpColorToolbar = null;
        } else {
          _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
        }
        // As in the list queries, ViewData is rebuilt from the two color columns before the entity
        // and is never null on a found result.
        final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
        _result = new ReportType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _result.setCategory(_tmpCategory);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _result.setPosition(_tmpPosition);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpPinName;
        if (_cursor.isNull(_cursorIndexOfPinName)) {
          _tmpPinName = null;
        } else {
          _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
        }
        _result.setPinName(_tmpPinName);
        final String _tmpBtnName;
        if (_cursor.isNull(_cursorIndexOfBtnName)) {
          _tmpBtnName = null;
        } else {
          _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        }
        _result.setBtnName(_tmpBtnName);
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _result.setUpdated(_tmpUpdated);
        final boolean _tmpDefaultVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
        _tmpDefaultVisible = _tmp != 0;
        _result.setDefaultVisible(_tmpDefaultVisible);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        // active is decoded by the nonzero-is-true rule, so the returned entity reports whatever
        // flag the row holds, active or not.
        _tmpActive = _tmp_1 != 0;
        _result.setActive(_tmpActive);
        final int _tmpNeighboursVisible;
        _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
        _result.setNeighboursVisible(_tmpNeighboursVisible);
        final int _tmpNeighboursDefault;
        _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
        _result.setNeighboursDefault(_tmpNeighboursDefault);
        final int _tmpAnonymousVisible;
        _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
        _result.setAnonymousVisible(_tmpAnonymousVisible);
        final int _tmpAnonymousDefault;
        _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
        _result.setAnonymousDefault(_tmpAnonymousDefault);
        final int _tmpPrivateVisible;
        _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
        _result.setPrivateVisible(_tmpPrivateVisible);
        final int _tmpPrivateDefault;
        _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
        _result.setPrivateDefault(_tmpPrivateDefault);
        final int _tmpHasCustomForm;
        _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
        _result.setHasCustomForm(_tmpHasCustomForm);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _result.setSource(_tmpSource);
        _result.setViewData(_tmpViewData);
      } else {
        // No row for this id leaves _result null, which is this method's not-found value.
        _result = null;
      }
      return _result;
    } finally {
      // Cursor first, then the pooled query, on every path out of the try block.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every row whose active column equals 1, in no fixed order, resuming the coroutine with
   * the list.
   */
  @Override
  public Object getActive(final Continuation<? super List<ReportType>> arg0) {
    // The query has no parameters, so acquire gets an argument count of 0 and nothing is bound;
    // only rows whose active column holds exactly 1 match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE active = 1", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // Like getNameBy, this read runs without a transaction on Room's query dispatcher and can be
    // cancelled through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReportType>>() {
      @Override
      public List<ReportType> call() throws Exception {
        // The cursor is opened inside the callable, so the read happens when CoroutinesRoom runs
        // the work, not when getActive is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
          final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
          final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
          final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
          final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
          final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
          final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
          final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
          // The list is sized from the cursor; when no row is active, it stays empty and is
          // returned empty rather than null.
          final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
          // Each cursor row produces one new ReportType, mapped with the same steps as the
          // blocking list queries.
          while (_cursor.moveToNext()) {
            final ReportType _item;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpColorToolbar;
            if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
              _tmpColorToolbar = null;
            } else {
              _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
            }
            final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
            _item = new ReportType();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item.setPinName(_tmpPinName);
            final String _tmpBtnName;
            if (_cursor.isNull(_cursorIndexOfBtnName)) {
              _tmpBtnName = null;
            } else {
              _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
            }
            _item.setBtnName(_tmpBtnName);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            final boolean _tmpDefaultVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
            _tmpDefaultVisible = _tmp != 0;
            _item.setDefaultVisible(_tmpDefaultVisible);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            // Every row here passed active = 1, so this reads true for each returned item.
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
            final int _tmpNeighboursVisible;
            _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
            _item.setNeighboursVisible(_tmpNeighboursVisible);
            final int _tmpNeighboursDefault;
            _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
            _item.setNeighboursDefault(_tmpNeighboursDefault);
            final int _tmpAnonymousVisible;
            _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
            _item.setAnonymousVisible(_tmpAnonymousVisible);
            final int _tmpAnonymousDefault;
            _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
            _item.setAnonymousDefault(_tmpAnonymousDefault);
            final int _tmpPrivateVisible;
            _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
            _item.setPrivateVisible(_tmpPrivateVisible);
            final int _tmpPrivateDefault;
            _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
            _item.setPrivateDefault(_tmpPrivateDefault);
            final int _tmpHasCustomForm;
            _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
            _item.setHasCustomForm(_tmpHasCustomForm);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            // ViewData from the color columns of this iteration is attached last, as in every
            // other mapping in this class.
            _item.setViewData(_tmpViewData);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing and releasing inside the callable's finally block frees the cursor and the
          // pooled query even when mapping throws.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Returns active report types whose id is among the given values; although the parameter is
   * called categories, its values are compared with the id column, not the category column.
   */
  @Override
  public Object getActiveAsync(final List<Integer> categories,
      final Continuation<? super List<ReportType>> arg0) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Both conditions must hold: a row needs active = 1 and an id in the list. For values [4, 5]
    // the SQL ends in id IN (?,?), and a row with id 5 but active 0 is left out.
    _stringBuilder.append("SELECT * from report_types WHERE active = 1 AND id IN (");
    final int _inputSize = categories.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count is 0 plus the list size because the fixed part of the query has no
    // placeholders of its own.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0 + _inputSize);
    int _argIndex = 1;
    // Values are bound before the callable is created, so changing the list after this method
    // returns does not change the query that runs.
    for (Integer _item : categories) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal ties the query's lifetime to the coroutine, so cancelling the caller aborts a
    // read still in progress.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReportType>>() {
      @Override
      public List<ReportType> call() throws Exception {
        // The query acquired and bound above runs here and is released in this callable's finally
        // block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
          final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
          final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
          final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
          final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
          final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
          final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
          final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
          // Sized from the cursor count; if no listed id belongs to an active row, the list stays
          // empty.
          final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportType _item_1;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpColorToolbar;
            if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
              _tmpColorToolbar = null;
            } else {
              _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
            }
            final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
            _item_1 = new ReportType();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item_1.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            _item_1.setCategory(_tmpCategory);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item_1.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item_1.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item_1.setDescription(_tmpDescription);
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item_1.setPinName(_tmpPinName);
            final String _tmpBtnName;
            if (_cursor.isNull(_cursorIndexOfBtnName)) {
              _tmpBtnName = null;
            } else {
              _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
            }
            _item_1.setBtnName(_tmpBtnName);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item_1.setUpdated(_tmpUpdated);
            final boolean _tmpDefaultVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
            _tmpDefaultVisible = _tmp != 0;
            _item_1.setDefaultVisible(_tmpDefaultVisible);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            // Rows here all satisfied active = 1, so _tmpActive is true for every item returned.
            _tmpActive = _tmp_1 != 0;
            _item_1.setActive(_tmpActive);
            final int _tmpNeighboursVisible;
            _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
            _item_1.setNeighboursVisible(_tmpNeighboursVisible);
            final int _tmpNeighboursDefault;
            _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
            _item_1.setNeighboursDefault(_tmpNeighboursDefault);
            final int _tmpAnonymousVisible;
            _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
            _item_1.setAnonymousVisible(_tmpAnonymousVisible);
            final int _tmpAnonymousDefault;
            _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
            _item_1.setAnonymousDefault(_tmpAnonymousDefault);
            final int _tmpPrivateVisible;
            _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
            _item_1.setPrivateVisible(_tmpPrivateVisible);
            final int _tmpPrivateDefault;
            _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
            _item_1.setPrivateDefault(_tmpPrivateDefault);
            final int _tmpHasCustomForm;
            _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
            _item_1.setHasCustomForm(_tmpHasCustomForm);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item_1.setSource(_tmpSource);
            _item_1.setViewData(_tmpViewData);
            _result.add(_item_1);
          }
          // The list keeps the cursor's order; with no ORDER BY, that order is not guaranteed to
          // follow the input values.
          return _result;
        } finally {
          // Cleanup runs whether the loop finished or a column read threw.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Blocking read of the active report types in one category, sorted by name.
   */
  @Override
  public List<ReportType> getByCategorySync(final int category) {
    // ORDER BY name ASC uses SQLite's default binary collation with NULLs first, so uppercase
    // sorts before lowercase; names Zeta, alpha and NULL come back as NULL, Zeta, alpha.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE active = 1 AND category = ? ORDER BY name ASC", 1);
    int _argIndex = 1;
    // category fills the single placeholder, widened to long.
    _statement.bindLong(_argIndex, category);
    // Same guard as the other blocking methods against running inside a suspending transaction's
    // context.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
      final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
      final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
      final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
      final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
      final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
      final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
      // Sized from the cursor count; a category with no active rows yields an empty list.
      final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReportType _item;
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpColorToolbar;
        if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
          _tmpColorToolbar = null;
        } else {
          _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
        }
        final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
        _item = new ReportType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpPinName;
        if (_cursor.isNull(_cursorIndexOfPinName)) {
          _tmpPinName = null;
        } else {
          _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
        }
        _item.setPinName(_tmpPinName);
        final String _tmpBtnName;
        if (_cursor.isNull(_cursorIndexOfBtnName)) {
          _tmpBtnName = null;
        } else {
          _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        }
        _item.setBtnName(_tmpBtnName);
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _item.setUpdated(_tmpUpdated);
        final boolean _tmpDefaultVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
        _tmpDefaultVisible = _tmp != 0;
        _item.setDefaultVisible(_tmpDefaultVisible);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        // Every returned row passed active = 1, so this is true for each item.
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final int _tmpNeighboursVisible;
        _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
        _item.setNeighboursVisible(_tmpNeighboursVisible);
        final int _tmpNeighboursDefault;
        _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
        _item.setNeighboursDefault(_tmpNeighboursDefault);
        final int _tmpAnonymousVisible;
        _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
        _item.setAnonymousVisible(_tmpAnonymousVisible);
        final int _tmpAnonymousDefault;
        _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
        _item.setAnonymousDefault(_tmpAnonymousDefault);
        final int _tmpPrivateVisible;
        _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
        _item.setPrivateVisible(_tmpPrivateVisible);
        final int _tmpPrivateDefault;
        _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
        _item.setPrivateDefault(_tmpPrivateDefault);
        final int _tmpHasCustomForm;
        _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
        _item.setHasCustomForm(_tmpHasCustomForm);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setViewData(_tmpViewData);
        _result.add(_item);
      }
      // Rows were appended in cursor order, so the returned list keeps the name order set by the
      // query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Observable counterpart of getByCategorySync without its ORDER BY, so list order is whatever
   * SQLite returns. The LiveData runs the callable when it becomes active and again whenever
   * report_types is invalidated by a write while it is observed.
   */
  @Override
  public LiveData<List<ReportType>> getByCategory(final int category) {
    // The category is bound once per call to getByCategory; every rerun of this LiveData uses the
    // same value, so another category needs another call and another LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE active = 1 AND category = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    // report_types is the only table the query reads, so it is the only table watched; writes made
    // through save or delete invalidate it and trigger a rerun. The false argument runs the
    // callable outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"report_types"}, false, new Callable<List<ReportType>>() {
      @Override
      public List<ReportType> call() throws Exception {
        // Each rerun opens a fresh cursor over the same bound query.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
          final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
          final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
          final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
          final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
          final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
          final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
          final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
          // Each run builds a new list, so a list already delivered to observers is not modified
          // by later runs.
          final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportType _item;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpColorToolbar;
            if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
              _tmpColorToolbar = null;
            } else {
              _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
            }
            final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
            _item = new ReportType();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item.setPinName(_tmpPinName);
            final String _tmpBtnName;
            if (_cursor.isNull(_cursorIndexOfBtnName)) {
              _tmpBtnName = null;
            } else {
              _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
            }
            _item.setBtnName(_tmpBtnName);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            final boolean _tmpDefaultVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
            _tmpDefaultVisible = _tmp != 0;
            _item.setDefaultVisible(_tmpDefaultVisible);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
            final int _tmpNeighboursVisible;
            _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
            _item.setNeighboursVisible(_tmpNeighboursVisible);
            final int _tmpNeighboursDefault;
            _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
            _item.setNeighboursDefault(_tmpNeighboursDefault);
            final int _tmpAnonymousVisible;
            _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
            _item.setAnonymousVisible(_tmpAnonymousVisible);
            final int _tmpAnonymousDefault;
            _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
            _item.setAnonymousDefault(_tmpAnonymousDefault);
            final int _tmpPrivateVisible;
            _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
            _item.setPrivateVisible(_tmpPrivateVisible);
            final int _tmpPrivateDefault;
            _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
            _item.setPrivateDefault(_tmpPrivateDefault);
            final int _tmpHasCustomForm;
            _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
            _item.setHasCustomForm(_tmpHasCustomForm);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            _item.setViewData(_tmpViewData);
            _result.add(_item);
          }
          // The newly mapped list becomes the next value the LiveData emits.
          return _result;
        } finally {
          // The cursor is closed after every run, including one that throws while mapping, so
          // repeated invalidations do not leave cursors open.
          _cursor.close();
        }
      }

      // The query is reused on every invalidation, so it is only released once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Suspending counterpart of getSync: same query by id and same null when no row matches, run on
   * Room's query dispatcher with a cancellation signal.
   */
  @Override
  public Object getAsync(final int id, final Continuation<? super ReportType> arg1) {
    // Like getSync, the filter is on id alone, so inactive rows are returned as well.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE id = ?", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Cancelling the calling coroutine cancels the query through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<ReportType>() {
      @Override
      public ReportType call() throws Exception {
        // The query runs inside the callable, on the thread CoroutinesRoom selects.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
          final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
          final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
          final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
          final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
          final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
          final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
          final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
          final ReportType _result;
          // Only the first row is mapped; an unknown id resumes the coroutine with null.
          if (_cursor.moveToFirst()) {
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpColorToolbar;
            if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
              _tmpColorToolbar = null;
            } else {
              _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
            }
            // ViewData is never null on a found result, even when both color columns hold NULL.
            final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
            _result = new ReportType();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            _result.setCategory(_tmpCategory);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _result.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _result.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _result.setPinName(_tmpPinName);
            final String _tmpBtnName;
            if (_cursor.isNull(_cursorIndexOfBtnName)) {
              _tmpBtnName = null;
            } else {
              _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
            }
            _result.setBtnName(_tmpBtnName);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _result.setUpdated(_tmpUpdated);
            final boolean _tmpDefaultVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
            _tmpDefaultVisible = _tmp != 0;
            _result.setDefaultVisible(_tmpDefaultVisible);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            _tmpActive = _tmp_1 != 0;
            _result.setActive(_tmpActive);
            final int _tmpNeighboursVisible;
            _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
            _result.setNeighboursVisible(_tmpNeighboursVisible);
            final int _tmpNeighboursDefault;
            _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
            _result.setNeighboursDefault(_tmpNeighboursDefault);
            final int _tmpAnonymousVisible;
            _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
            _result.setAnonymousVisible(_tmpAnonymousVisible);
            final int _tmpAnonymousDefault;
            _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
            _result.setAnonymousDefault(_tmpAnonymousDefault);
            final int _tmpPrivateVisible;
            _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
            _result.setPrivateVisible(_tmpPrivateVisible);
            final int _tmpPrivateDefault;
            _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
            _result.setPrivateDefault(_tmpPrivateDefault);
            final int _tmpHasCustomForm;
            _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
            _result.setHasCustomForm(_tmpHasCustomForm);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _result.setSource(_tmpSource);
            _result.setViewData(_tmpViewData);
          } else {
            // null here is the not-found value the coroutine resumes with.
            _result = null;
          }
          return _result;
        } finally {
          // Cursor closed, then the pooled query released, on both the found and the not-found
          // paths.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  /**
   * Returns only rows where both active and defaultVisible are 1, in no fixed order; inactive
   * report types and those not visible by default are excluded.
   */
  @Override
  public Object getAll(final Continuation<? super List<ReportType>> arg0) {
    // bind writes both flags as 1 or 0, so a report type saved with active true and defaultVisible
    // false is stored as 1 and 0 and is left out here.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE active = 1 AND defaultVisible = 1", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // A parameterless read run on Room's query dispatcher, cancellable through the signal.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReportType>>() {
      @Override
      public List<ReportType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
          final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
          final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
          final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
          final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
          final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
          final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
          final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
          final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
          final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
          final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
          final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
          final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
          final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
          final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
          final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
          final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final ReportType _item;
            final String _tmpColor;
            if (_cursor.isNull(_cursorIndexOfColor)) {
              _tmpColor = null;
            } else {
              _tmpColor = _cursor.getString(_cursorIndexOfColor);
            }
            final String _tmpColorToolbar;
            if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
              _tmpColorToolbar = null;
            } else {
              _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
            }
            final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
            _item = new ReportType();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            _item.setId(_tmpId);
            final int _tmpCategory;
            _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
            _item.setCategory(_tmpCategory);
            final int _tmpPosition;
            _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
            _item.setPosition(_tmpPosition);
            final String _tmpName;
            if (_cursor.isNull(_cursorIndexOfName)) {
              _tmpName = null;
            } else {
              _tmpName = _cursor.getString(_cursorIndexOfName);
            }
            _item.setName(_tmpName);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _item.setDescription(_tmpDescription);
            final String _tmpPinName;
            if (_cursor.isNull(_cursorIndexOfPinName)) {
              _tmpPinName = null;
            } else {
              _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
            }
            _item.setPinName(_tmpPinName);
            final String _tmpBtnName;
            if (_cursor.isNull(_cursorIndexOfBtnName)) {
              _tmpBtnName = null;
            } else {
              _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
            }
            _item.setBtnName(_tmpBtnName);
            final long _tmpUpdated;
            _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
            _item.setUpdated(_tmpUpdated);
            final boolean _tmpDefaultVisible;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
            // Every row here passed defaultVisible = 1, so this reads true for each item.
            _tmpDefaultVisible = _tmp != 0;
            _item.setDefaultVisible(_tmpDefaultVisible);
            final boolean _tmpActive;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
            // Likewise every row passed active = 1, so _tmpActive is true for each returned item.
            _tmpActive = _tmp_1 != 0;
            _item.setActive(_tmpActive);
            final int _tmpNeighboursVisible;
            _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
            _item.setNeighboursVisible(_tmpNeighboursVisible);
            final int _tmpNeighboursDefault;
            _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
            _item.setNeighboursDefault(_tmpNeighboursDefault);
            final int _tmpAnonymousVisible;
            _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
            _item.setAnonymousVisible(_tmpAnonymousVisible);
            final int _tmpAnonymousDefault;
            _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
            _item.setAnonymousDefault(_tmpAnonymousDefault);
            final int _tmpPrivateVisible;
            _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
            _item.setPrivateVisible(_tmpPrivateVisible);
            final int _tmpPrivateDefault;
            _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
            _item.setPrivateDefault(_tmpPrivateDefault);
            final int _tmpHasCustomForm;
            _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
            _item.setHasCustomForm(_tmpHasCustomForm);
            final String _tmpSource;
            if (_cursor.isNull(_cursorIndexOfSource)) {
              _tmpSource = null;
            } else {
              _tmpSource = _cursor.getString(_cursorIndexOfSource);
            }
            _item.setSource(_tmpSource);
            _item.setViewData(_tmpViewData);
            _result.add(_item);
          }
          // An empty list, not null, comes back when no row has both flags set.
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, arg0);
  }

  /**
   * Blocking read of the active, default-visible report types in one category, sorted by position.
   */
  @Override
  public List<ReportType> getDefaultsByCategory(final int category) {
    // ORDER BY position ASC sorts numerically, so positions 3, 1 and 2 come back as 1, 2, 3; rows
    // sharing a position have no defined order among themselves.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM report_types WHERE active = 1 AND category = ? AND defaultVisible = 1 ORDER BY position ASC", 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, category);
    // Same guard as the other blocking reads in this class.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPinName = CursorUtil.getColumnIndexOrThrow(_cursor, "pinName");
      final int _cursorIndexOfBtnName = CursorUtil.getColumnIndexOrThrow(_cursor, "btnName");
      final int _cursorIndexOfUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "updated");
      final int _cursorIndexOfDefaultVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "defaultVisible");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfNeighboursVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursVisible");
      final int _cursorIndexOfNeighboursDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "neighboursDefault");
      final int _cursorIndexOfAnonymousVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousVisible");
      final int _cursorIndexOfAnonymousDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymousDefault");
      final int _cursorIndexOfPrivateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "privateVisible");
      final int _cursorIndexOfPrivateDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "privateDefault");
      final int _cursorIndexOfHasCustomForm = CursorUtil.getColumnIndexOrThrow(_cursor, "hasCustomForm");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfColorToolbar = CursorUtil.getColumnIndexOrThrow(_cursor, "colorToolbar");
      // Sized from the cursor count; a category with no matching rows yields an empty list.
      final List<ReportType> _result = new ArrayList<ReportType>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReportType _item;
        final String _tmpColor;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _tmpColor = null;
        } else {
          _tmpColor = _cursor.getString(_cursorIndexOfColor);
        }
        final String _tmpColorToolbar;
        if (_cursor.isNull(_cursorIndexOfColorToolbar)) {
          _tmpColorToolbar = null;
        } else {
          _tmpColorToolbar = _cursor.getString(_cursorIndexOfColorToolbar);
        }
        final ViewData _tmpViewData = new ViewData(_tmpColor,_tmpColorToolbar);
        _item = new ReportType();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final int _tmpCategory;
        _tmpCategory = _cursor.getInt(_cursorIndexOfCategory);
        _item.setCategory(_tmpCategory);
        final int _tmpPosition;
        _tmpPosition = _cursor.getInt(_cursorIndexOfPosition);
        _item.setPosition(_tmpPosition);
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _item.setName(_tmpName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpPinName;
        if (_cursor.isNull(_cursorIndexOfPinName)) {
          _tmpPinName = null;
        } else {
          _tmpPinName = _cursor.getString(_cursorIndexOfPinName);
        }
        _item.setPinName(_tmpPinName);
        final String _tmpBtnName;
        if (_cursor.isNull(_cursorIndexOfBtnName)) {
          _tmpBtnName = null;
        } else {
          _tmpBtnName = _cursor.getString(_cursorIndexOfBtnName);
        }
        _item.setBtnName(_tmpBtnName);
        final long _tmpUpdated;
        _tmpUpdated = _cursor.getLong(_cursorIndexOfUpdated);
        _item.setUpdated(_tmpUpdated);
        final boolean _tmpDefaultVisible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDefaultVisible);
        // Every row here passed defaultVisible = 1, so this is true for each item returned.
        _tmpDefaultVisible = _tmp != 0;
        _item.setDefaultVisible(_tmpDefaultVisible);
        final boolean _tmpActive;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp_1 != 0;
        _item.setActive(_tmpActive);
        final int _tmpNeighboursVisible;
        _tmpNeighboursVisible = _cursor.getInt(_cursorIndexOfNeighboursVisible);
        _item.setNeighboursVisible(_tmpNeighboursVisible);
        final int _tmpNeighboursDefault;
        _tmpNeighboursDefault = _cursor.getInt(_cursorIndexOfNeighboursDefault);
        _item.setNeighboursDefault(_tmpNeighboursDefault);
        final int _tmpAnonymousVisible;
        _tmpAnonymousVisible = _cursor.getInt(_cursorIndexOfAnonymousVisible);
        _item.setAnonymousVisible(_tmpAnonymousVisible);
        final int _tmpAnonymousDefault;
        _tmpAnonymousDefault = _cursor.getInt(_cursorIndexOfAnonymousDefault);
        _item.setAnonymousDefault(_tmpAnonymousDefault);
        final int _tmpPrivateVisible;
        _tmpPrivateVisible = _cursor.getInt(_cursorIndexOfPrivateVisible);
        _item.setPrivateVisible(_tmpPrivateVisible);
        final int _tmpPrivateDefault;
        _tmpPrivateDefault = _cursor.getInt(_cursorIndexOfPrivateDefault);
        _item.setPrivateDefault(_tmpPrivateDefault);
        final int _tmpHasCustomForm;
        _tmpHasCustomForm = _cursor.getInt(_cursorIndexOfHasCustomForm);
        _item.setHasCustomForm(_tmpHasCustomForm);
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        _item.setSource(_tmpSource);
        _item.setViewData(_tmpViewData);
        _result.add(_item);
      }
      // Rows were appended as the cursor yielded them, so the list keeps the position order set by
      // the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts every row in report_types, blocking the caller.
   */
  @Override
  public long getReportTypeCount() {
    // count(*) without a WHERE clause counts all rows, including inactive ones and those not
    // visible by default.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(*) FROM report_types", 0);
    // Same guard as the other blocking methods.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An aggregate query yields one row even for an empty table, where that row holds 0; the
      // else branch returns 0 only if the cursor has no row at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the count itself, read with getLong to match the return type.
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }
}
