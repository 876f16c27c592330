/*
 * Maps Report objects, each with an embedded author User, to and from rows of the SQLite reports
 * table through Room. The constructor builds one insert adapter, one delete adapter, one update
 * adapter and five reusable single-statement writes, all tied to one shared RoomDatabase. Each
 * public method then borrows one of these, or builds a query on the spot, binds its arguments and
 * runs it, wrapping writes in a transaction. Methods that take a Continuation are Kotlin suspend
 * functions run through CoroutinesRoom.execute; the others run on the calling thread and first
 * assert they are not inside a suspending transaction. Row readers rebuild a Report column by
 * column, turning stored integers back into booleans and media strings back into lists through
 * ReportMediaConverter, while getReportsMarkerDataAsLiveData returns LiveData that reruns its
 * query whenever the reports table is invalidated.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.lifecycle.LiveData;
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

import cl.lorviria.shared.data.database.converters.ReportMediaConverter;
import cl.lorviria.shared.data.database.entities.reports.Report;
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData;
import cl.lorviria.shared.data.database.entities.reports.ReportSeenQueryResult;
import cl.lorviria.shared.data.database.entities.reports.User;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Implements ReportDao against the single RoomDatabase handed to the constructor. Every adapter,
 * shared statement and converter below belongs to that database, so an instance must not be reused
 * with another one.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReportDao_Impl implements ReportDao {
  // Shared by every adapter, statement and query in this class. Each write brackets its work with
  // beginTransaction and endTransaction on this object, so an exception thrown before
  // setTransactionSuccessful rolls the change back instead of leaving a half-applied write.
  private final RoomDatabase __db;

  // Used by both save overloads. Its INSERT OR REPLACE means saving a Report that collides with an
  // existing row on a unique constraint overwrites that row instead of failing, so save doubles as
  // an upsert.
  private final EntityInsertionAdapter<Report> __insertionAdapterOfReport;

  // Deletes by id alone. Every other field of the passed Report is ignored, so a Report that
  // carries only the right id is enough to remove its row.
  private final EntityDeletionOrUpdateAdapter<Report> __deletionAdapterOfReport;

  // Rewrites all 36 columns of the row whose id equals the Report's id; used only by update.
  private final EntityDeletionOrUpdateAdapter<Report> __updateAdapterOfReport;

  // Sets seen to 1 for one id. Like the four statement holders that follow, it compiles its SQL
  // once and hands the same statement out on acquire, so each caller must release it again in a
  // finally block before the next caller can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsSeen;

  // Overwrites shares_counter for one id with a caller-supplied value rather than incrementing it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateSharesCount;

  // Removes rows whose id is 0; takes no arguments.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithoutId;

  // Clears has_restricted_comments (sets it to 0) for the row matching a uuid.
  private final SharedSQLiteStatement __preparedStmtOfEnableComments;

  // Sets has_restricted_comments to 1 for the row matching a uuid, the counterpart of the
  // statement above.
  private final SharedSQLiteStatement __preparedStmtOfDisableComments;

  // Turns a list of media objects into one string column and back. The same instance serves the
  // insert and update binders and all three full-row readers, so both media columns are written
  // and read with the same format.
  private final ReportMediaConverter __reportMediaConverter = new ReportMediaConverter();

  // Wires every adapter and statement holder to the same database. Each createQuery below supplies
  // only the SQL text; the bind methods supply the values when the adapter is used.
  public ReportDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReport = new EntityInsertionAdapter<Report>(__db) {
      @Override
      public String createQuery() {
        // Lists 36 columns with 36 placeholders. Placeholder n takes the nth column, so the bind
        // method below must bind indices 1 to 36 in exactly this order; the author_ columns 28 to
        // 36 hold the flattened embedded User.
        return "INSERT OR REPLACE INTO `reports` (`id`,`uuid`,`type`,`title`,`description`,`location`,`created_at`,`notify_neighbours`,`latitude`,`longitude`,`visible`,`confirmed`,`latGps`,`longGps`,`accuracy`,`share_url`,`shares_counter`,`anonymous`,`privateReport`,`mediaObjects`,`seen`,`subscribed`,`feedMedia`,`has_restricted_comments`,`is_moderator`,`creation_mode`,`is_company_report`,`author_id`,`author_uuid`,`author`,`author_avatar`,`author_is_verified`,`author_allows_to_receive_direct_messages`,`author_is_blocked`,`author_is_blocked_by_me`,`author_has_this_user_blocked_me`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Report value) {
        // The id is bound as a plain long and never null, so a Report that was never given an id
        // is stored under whatever value getId returns.
        stmt.bindLong(1, value.getId());
        // Nullable strings are bound through bindNull because bindString on SupportSQLiteStatement
        // does not accept a null value; the same check repeats for every string column.
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindLong(3, value.getType());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedAt());
        }
        // Numeric fields go in unchanged: integers through bindLong, coordinates and accuracy
        // through bindDouble, with no null check since they are primitives here.
        stmt.bindLong(8, value.getNotifyNeighbours());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        stmt.bindLong(11, value.getVisible());
        stmt.bindLong(12, value.getConfirmed());
        stmt.bindDouble(13, value.getLatGps());
        stmt.bindDouble(14, value.getLongGps());
        stmt.bindDouble(15, value.getAccuracy());
        if (value.getShareUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShareUrl());
        }
        stmt.bindLong(17, value.getSharesCounter());
        stmt.bindLong(18, value.getAnonymous());
        final int _tmp;
        // SQLite has no boolean type, so each boolean is stored as 1 for true and 0 for false; the
        // readers reverse this with a non-zero test.
        _tmp = value.getPrivateReport() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final String _tmp_1;
        // The media list is serialised to a single string. If the converter returns null, column
        // 20 stores NULL and the reader later passes that null back into stringToMediaObjectList.
        _tmp_1 = __reportMediaConverter.mediaObjectListToString(value.getMediaObjects());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        // seen is stored as an integer as given, not as a boolean, so values other than 0 and 1
        // survive the round trip.
        stmt.bindLong(21, value.getSeen());
        final int _tmp_2;
        _tmp_2 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final String _tmp_3;
        // feedMedia goes through the same converter as mediaObjects, into column 23.
        _tmp_3 = __reportMediaConverter.mediaObjectListToString(value.getFeedMedia());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getHasRestrictedComments() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isModerator() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        if (value.getCreationMode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCreationMode());
        }
        final int _tmp_6;
        _tmp_6 = value.isCompanyReport() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        // Read once into a local so the null test and all nine reads below see the same User.
        final User _tmpUser = value.getUser();
        // With an author present, columns 28 to 36 take its id, uuid, first name, cover and five
        // boolean flags (as 1 or 0) in that order, matching the author_ column names.
        if (_tmpUser != null) {
          stmt.bindLong(28, _tmpUser.getId());
          if (_tmpUser.getUuid() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpUser.getUuid());
          }
          if (_tmpUser.getFirst_name() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpUser.getFirst_name());
          }
          if (_tmpUser.getCover() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpUser.getCover());
          }
          final int _tmp_7;
          _tmp_7 = _tmpUser.isVerified() ? 1 : 0;
          stmt.bindLong(32, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpUser.getAllowsReceiveDirectMessages() ? 1 : 0;
          stmt.bindLong(33, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpUser.isBlockedByLorviria() ? 1 : 0;
          stmt.bindLong(34, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpUser.isBlockedByMe() ? 1 : 0;
          stmt.bindLong(35, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpUser.getHasThisUserBlockedMe() ? 1 : 0;
          stmt.bindLong(36, _tmp_11);
        } else {
          // Without an author all nine author columns become NULL, so the row still binds all 36
          // placeholders and the insert does not fail on a missing value.
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
      }
    };
    this.__deletionAdapterOfReport = new EntityDeletionOrUpdateAdapter<Report>(__db) {
      @Override
      public String createQuery() {
        // Deletes exactly the rows whose id equals the bound value; the adapter reports how many
        // rows went, 0 when the id no longer exists.
        return "DELETE FROM `reports` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Report value) {
        // Index 1 is the only placeholder, filled with the Report's id.
        stmt.bindLong(1, value.getId());
      }
    };
    this.__updateAdapterOfReport = new EntityDeletionOrUpdateAdapter<Report>(__db) {
      @Override
      public String createQuery() {
        // Assigns all 36 columns and adds a 37th placeholder for the WHERE clause. UPDATE OR
        // REPLACE means that if the new values collide with another row on a unique constraint,
        // that other row is deleted so this update can go through.
        return "UPDATE OR REPLACE `reports` SET `id` = ?,`uuid` = ?,`type` = ?,`title` = ?,`description` = ?,`location` = ?,`created_at` = ?,`notify_neighbours` = ?,`latitude` = ?,`longitude` = ?,`visible` = ?,`confirmed` = ?,`latGps` = ?,`longGps` = ?,`accuracy` = ?,`share_url` = ?,`shares_counter` = ?,`anonymous` = ?,`privateReport` = ?,`mediaObjects` = ?,`seen` = ?,`subscribed` = ?,`feedMedia` = ?,`has_restricted_comments` = ?,`is_moderator` = ?,`creation_mode` = ?,`is_company_report` = ?,`author_id` = ?,`author_uuid` = ?,`author` = ?,`author_avatar` = ?,`author_is_verified` = ?,`author_allows_to_receive_direct_messages` = ?,`author_is_blocked` = ?,`author_is_blocked_by_me` = ?,`author_has_this_user_blocked_me` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Report value) {
        // Indices 1 to 36 follow the same column order and the same null, boolean and converter
        // rules as the insert binder; a change to one binder's order must be mirrored in the
        // other.
        stmt.bindLong(1, value.getId());
        if (value.getUuid() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUuid());
        }
        stmt.bindLong(3, value.getType());
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getLocation() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getLocation());
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getCreatedAt());
        }
        stmt.bindLong(8, value.getNotifyNeighbours());
        stmt.bindDouble(9, value.getLatitude());
        stmt.bindDouble(10, value.getLongitude());
        stmt.bindLong(11, value.getVisible());
        stmt.bindLong(12, value.getConfirmed());
        stmt.bindDouble(13, value.getLatGps());
        stmt.bindDouble(14, value.getLongGps());
        stmt.bindDouble(15, value.getAccuracy());
        if (value.getShareUrl() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getShareUrl());
        }
        stmt.bindLong(17, value.getSharesCounter());
        stmt.bindLong(18, value.getAnonymous());
        final int _tmp;
        _tmp = value.getPrivateReport() ? 1 : 0;
        stmt.bindLong(19, _tmp);
        final String _tmp_1;
        _tmp_1 = __reportMediaConverter.mediaObjectListToString(value.getMediaObjects());
        if (_tmp_1 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, _tmp_1);
        }
        stmt.bindLong(21, value.getSeen());
        final int _tmp_2;
        _tmp_2 = value.getSubscribed() ? 1 : 0;
        stmt.bindLong(22, _tmp_2);
        final String _tmp_3;
        _tmp_3 = __reportMediaConverter.mediaObjectListToString(value.getFeedMedia());
        if (_tmp_3 == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getHasRestrictedComments() ? 1 : 0;
        stmt.bindLong(24, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.isModerator() ? 1 : 0;
        stmt.bindLong(25, _tmp_5);
        if (value.getCreationMode() == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.getCreationMode());
        }
        final int _tmp_6;
        _tmp_6 = value.isCompanyReport() ? 1 : 0;
        stmt.bindLong(27, _tmp_6);
        final User _tmpUser = value.getUser();
        if (_tmpUser != null) {
          stmt.bindLong(28, _tmpUser.getId());
          if (_tmpUser.getUuid() == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpUser.getUuid());
          }
          if (_tmpUser.getFirst_name() == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpUser.getFirst_name());
          }
          if (_tmpUser.getCover() == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpUser.getCover());
          }
          final int _tmp_7;
          _tmp_7 = _tmpUser.isVerified() ? 1 : 0;
          stmt.bindLong(32, _tmp_7);
          final int _tmp_8;
          _tmp_8 = _tmpUser.getAllowsReceiveDirectMessages() ? 1 : 0;
          stmt.bindLong(33, _tmp_8);
          final int _tmp_9;
          _tmp_9 = _tmpUser.isBlockedByLorviria() ? 1 : 0;
          stmt.bindLong(34, _tmp_9);
          final int _tmp_10;
          _tmp_10 = _tmpUser.isBlockedByMe() ? 1 : 0;
          stmt.bindLong(35, _tmp_10);
          final int _tmp_11;
          _tmp_11 = _tmpUser.getHasThisUserBlockedMe() ? 1 : 0;
          stmt.bindLong(36, _tmp_11);
        } else {
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
          stmt.bindNull(35);
          stmt.bindNull(36);
        }
        // Index 37 fills WHERE id = ? with the same getId value as index 1, so the update always
        // targets the row already stored under this Report's id and rewrites it in place.
        stmt.bindLong(37, value.getId());
      }
    };
    this.__preparedStmtOfMarkAsSeen = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Writes a fixed 1, so calling it again on the same id leaves the row unchanged.
        final String _query = "UPDATE reports SET seen = 1 WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateSharesCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is the new counter and the second the id; updateSharesCount binds
        // them in that order.
        final String _query = "UPDATE reports SET shares_counter = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithoutId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no placeholders, so the statement can be executed straight after acquire.
        final String _query = "DELETE FROM reports where id = 0";
        return _query;
      }
    };
    this.__preparedStmtOfEnableComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Matches by uuid, not id; a uuid with no row simply changes nothing.
        final String _query = "UPDATE reports SET has_restricted_comments = 0 WHERE uuid = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDisableComments = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE reports SET has_restricted_comments = 1 WHERE uuid = ?";
        return _query;
      }
    };
  }

  // Declares no converter types for the database to supply; the ReportMediaConverter used here is
  // created directly in its field instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public Object save(final List<Report> entity, Continuation<? super List<Long>> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // Wrapping the whole batch means it lands all or nothing: if the third of three inserts
        // throws, endTransaction runs without setTransactionSuccessful and the first two are
        // rolled back as well.
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfReport.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object save(final Report entity, Continuation<? super Long> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // insertAndReturnId yields the rowid SQLite assigned, which is the id column's value
          // when that column is the table's integer key.
          long _result = __insertionAdapterOfReport.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object delete(final List<Report> entity, Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        __db.beginTransaction();
        try {
          // handleMultiple runs the delete once per Report and sums the changed-row counts.
          // Example: three reports where one is already gone gives 1 + 1 + 0 = 2.
          _total +=__deletionAdapterOfReport.handleMultiple(entity);
          __db.setTransactionSuccessful();
          return _total;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public int update(final Report report) {
    // Room throws here if this blocking call is made from inside a suspending transaction, keeping
    // blocking and suspending transaction styles apart.
    __db.assertNotSuspendingTransaction();
    int _total = 0;
    __db.beginTransaction();
    try {
      // handle binds the Report through the update adapter and returns the number of rows changed.
      _total +=__updateAdapterOfReport.handle(report);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public Object markAsSeen(final long reportId, Continuation<? super Unit> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is acquired and bound before the transaction starts; the release in
        // the finally block below returns it for the next caller even if the update throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsSeen.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, reportId);
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
          // Release comes after endTransaction so the statement is handed back only once this
          // caller is completely done with it.
          __preparedStmtOfMarkAsSeen.release(_stmt);
        }
      }
    }, arg1);
  }

  @Override
  public int updateSharesCount(final long reportId, final int counter) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateSharesCount.acquire();
    int _argIndex = 1;
    // counter goes to index 1 (the SET value) and reportId to index 2 (the WHERE value). Swapping
    // them would write the id into shares_counter of whatever row has the counter's value as id.
    _stmt.bindLong(_argIndex, counter);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, reportId);
    __db.beginTransaction();
    try {
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateSharesCount.release(_stmt);
    }
  }

  @Override
  public int deleteWithoutId() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithoutId.acquire();
    __db.beginTransaction();
    try {
      // No binding is needed since the SQL has no placeholders.
      int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithoutId.release(_stmt);
    }
  }

  @Override
  public Object delete(final String[] id, Continuation<? super Integer> arg1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The IN list needs one placeholder per uuid, so the SQL is rebuilt per call. Example:
        // three uuids give DELETE FROM reports WHERE uuid IN (?,?,?).
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM reports WHERE uuid IN (");
        final int _inputSize = id.length;
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        // Compiled fresh for this call rather than taken from a shared holder, because its text
        // changes with the array length.
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : id) {
          // A null uuid binds NULL, and uuid IN (NULL) never matches a row, so null entries delete
          // nothing.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        __db.beginTransaction();
        try {
          // executeUpdateDelete returns the number of rows the delete removed, which becomes the
          // suspend result.
          Integer _result = _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, arg1);
  }

  @Override
  public Object get(final int reportId, Continuation<? super Report> arg1) {
    final String _sql = "SELECT * FROM reports WHERE id = ?";
    // Borrows a pooled query object with room for one argument; it is bound here on the caller's
    // thread and released in the finally block after the read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reportId);
    // The cancellation signal lets cancelling the calling coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<Report>() {
      @Override
      public Report call() throws Exception {
        // The false argument means this read is not run inside a transaction.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once, before any row is read.
          // getColumnIndexOrThrow throws if SELECT * lacks a column, so a renamed column fails
          // here rather than reading the wrong data.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
          final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
          final int _cursorIndexOfNotifyNeighbours = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_neighbours");
          final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
          final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
          final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
          final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
          final int _cursorIndexOfLatGps = CursorUtil.getColumnIndexOrThrow(_cursor, "latGps");
          final int _cursorIndexOfLongGps = CursorUtil.getColumnIndexOrThrow(_cursor, "longGps");
          final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
          final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
          final int _cursorIndexOfSharesCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "shares_counter");
          final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
          final int _cursorIndexOfPrivateReport = CursorUtil.getColumnIndexOrThrow(_cursor, "privateReport");
          final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
          final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
          final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
          final int _cursorIndexOfLocalMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMedia");
          final int _cursorIndexOfRestrictedComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_restricted_comments");
          final int _cursorIndexOfIsModerator = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderator");
          final int _cursorIndexOfCreationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_mode");
          final int _cursorIndexOfIsCompanyReport = CursorUtil.getColumnIndexOrThrow(_cursor, "is_company_report");
          // The _1 suffixes separate the author's id and uuid columns from the report's own id and
          // uuid columns looked up above.
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
          final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_uuid");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
          final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar");
          final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_verified");
          final int _cursorIndexOfAllowsDMs = CursorUtil.getColumnIndexOrThrow(_cursor, "author_allows_to_receive_direct_messages");
          final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked");
          final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked_by_me");
          final int _cursorIndexOfHasThisUserBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_has_this_user_blocked_me");
          final Report _result;
          // Only the first row is mapped; since the query filters on id, any further rows would be
          // ignored.
          if(_cursor.moveToFirst()) {
            final User _tmpUser;
            // A User is always created and attached, even if every author column is NULL, so a
            // report saved without an author reads back with a User object rather than null.
            _tmpUser = new User();
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId_1);
            _tmpUser.setId(_tmpId);
            final String _tmpUuid;
            if (_cursor.isNull(_cursorIndexOfUuid_1)) {
              _tmpUuid = null;
            } else {
              _tmpUuid = _cursor.getString(_cursorIndexOfUuid_1);
            }
            _tmpUser.setUuid(_tmpUuid);
            final String _tmpFirst_name;
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirst_name = null;
            } else {
              _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
            }
            _tmpUser.setFirst_name(_tmpFirst_name);
            final String _tmpCover;
            if (_cursor.isNull(_cursorIndexOfCover)) {
              _tmpCover = null;
            } else {
              _tmpCover = _cursor.getString(_cursorIndexOfCover);
            }
            _tmpUser.setCover(_tmpCover);
            final boolean _tmpIsVerified;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
            // Any non-zero stored value reads as true. Example: 1 gives true, 0 gives false, and 2
            // would also give true.
            _tmpIsVerified = _tmp != 0;
            _tmpUser.setVerified(_tmpIsVerified);
            final boolean _tmpAllowsReceiveDirectMessages;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfAllowsDMs);
            _tmpAllowsReceiveDirectMessages = _tmp_1 != 0;
            _tmpUser.setAllowsReceiveDirectMessages(_tmpAllowsReceiveDirectMessages);
            final boolean _tmpIsBlockedByLorviria;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
            _tmpIsBlockedByLorviria = _tmp_2 != 0;
            _tmpUser.setBlockedByLorviria(_tmpIsBlockedByLorviria);
            final boolean _tmpIsBlockedByMe;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
            _tmpIsBlockedByMe = _tmp_3 != 0;
            _tmpUser.setBlockedByMe(_tmpIsBlockedByMe);
            final boolean _tmpHasThisUserBlockedMe;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfHasThisUserBlockedMe);
            _tmpHasThisUserBlockedMe = _tmp_4 != 0;
            _tmpUser.setHasThisUserBlockedMe(_tmpHasThisUserBlockedMe);
            _result = new Report();
            final int _tmpId_1;
            // Reading switches to the report's own columns, using the indices without the _1
            // suffix.
            _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
            _result.setId(_tmpId_1);
            final String _tmpUuid_1;
            if (_cursor.isNull(_cursorIndexOfUuid)) {
              _tmpUuid_1 = null;
            } else {
              _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid);
            }
            _result.setUuid(_tmpUuid_1);
            final int _tmpType;
            _tmpType = _cursor.getInt(_cursorIndexOfType);
            _result.setType(_tmpType);
            final String _tmpTitle;
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null;
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            }
            _result.setTitle(_tmpTitle);
            final String _tmpDescription;
            if (_cursor.isNull(_cursorIndexOfDescription)) {
              _tmpDescription = null;
            } else {
              _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            }
            _result.setDescription(_tmpDescription);
            final String _tmpLocation;
            if (_cursor.isNull(_cursorIndexOfLocation)) {
              _tmpLocation = null;
            } else {
              _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
            }
            _result.setLocation(_tmpLocation);
            final String _tmpCreatedAt;
            if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
              _tmpCreatedAt = null;
            } else {
              _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
            }
            _result.setCreatedAt(_tmpCreatedAt);
            final int _tmpNotifyNeighbours;
            _tmpNotifyNeighbours = _cursor.getInt(_cursorIndexOfNotifyNeighbours);
            _result.setNotifyNeighbours(_tmpNotifyNeighbours);
            final double _tmpLatitude;
            _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
            _result.setLatitude(_tmpLatitude);
            final double _tmpLongitude;
            _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
            _result.setLongitude(_tmpLongitude);
            final int _tmpVisible;
            _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
            _result.setVisible(_tmpVisible);
            final int _tmpConfirmed;
            _tmpConfirmed = _cursor.getInt(_cursorIndexOfConfirmed);
            _result.setConfirmed(_tmpConfirmed);
            final double _tmpLatGps;
            _tmpLatGps = _cursor.getDouble(_cursorIndexOfLatGps);
            _result.setLatGps(_tmpLatGps);
            final double _tmpLongGps;
            _tmpLongGps = _cursor.getDouble(_cursorIndexOfLongGps);
            _result.setLongGps(_tmpLongGps);
            final double _tmpAccuracy;
            _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
            _result.setAccuracy(_tmpAccuracy);
            final String _tmpShareUrl;
            if (_cursor.isNull(_cursorIndexOfShareUrl)) {
              _tmpShareUrl = null;
            } else {
              _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
            }
            _result.setShareUrl(_tmpShareUrl);
            final int _tmpSharesCounter;
            _tmpSharesCounter = _cursor.getInt(_cursorIndexOfSharesCounter);
            _result.setSharesCounter(_tmpSharesCounter);
            final int _tmpAnonymous;
            _tmpAnonymous = _cursor.getInt(_cursorIndexOfAnonymous);
            _result.setAnonymous(_tmpAnonymous);
            final boolean _tmpPrivateReport;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfPrivateReport);
            _tmpPrivateReport = _tmp_5 != 0;
            _result.setPrivateReport(_tmpPrivateReport);
            final String _tmp_6;
            if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getString(_cursorIndexOfMediaObjects);
            }
            // A NULL media column passes null into the converter, so the converter decides what an
            // absent list becomes.
            _result.setMediaObjects(__reportMediaConverter.stringToMediaObjectList(_tmp_6));
            final int _tmpSeen;
            _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
            _result.setSeen(_tmpSeen);
            final boolean _tmpSubscribed;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfSubscribed);
            _tmpSubscribed = _tmp_7 != 0;
            _result.setSubscribed(_tmpSubscribed);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfLocalMediaData)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfLocalMediaData);
            }
            // feedMedia is read from the column looked up above as _cursorIndexOfLocalMediaData
            // and converted the same way as mediaObjects.
            _result.setFeedMedia(__reportMediaConverter.stringToMediaObjectList(_tmp_8));
            final boolean _tmpHasRestrictedComments;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfRestrictedComments);
            _tmpHasRestrictedComments = _tmp_9 != 0;
            _result.setHasRestrictedComments(_tmpHasRestrictedComments);
            final boolean _tmpIsModerator;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsModerator);
            _tmpIsModerator = _tmp_10 != 0;
            _result.setModerator(_tmpIsModerator);
            final String _tmpCreationMode;
            if (_cursor.isNull(_cursorIndexOfCreationMode)) {
              _tmpCreationMode = null;
            } else {
              _tmpCreationMode = _cursor.getString(_cursorIndexOfCreationMode);
            }
            _result.setCreationMode(_tmpCreationMode);
            final boolean _tmpIsCompanyReport;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfIsCompanyReport);
            _tmpIsCompanyReport = _tmp_11 != 0;
            _result.setCompanyReport(_tmpIsCompanyReport);
            // The author built at the start of this branch is attached last.
            _result.setUser(_tmpUser);
          } else {
            // No matching row yields null, which the suspend call returns to the caller.
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed and the query object released even if mapping a column throws, so
          // neither stays open after an error.
          _cursor.close();
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public List<Report> getAll() {
    final String _sql = "SELECT * FROM reports WHERE visible = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfNotifyNeighbours = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_neighbours");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfLatGps = CursorUtil.getColumnIndexOrThrow(_cursor, "latGps");
      final int _cursorIndexOfLongGps = CursorUtil.getColumnIndexOrThrow(_cursor, "longGps");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
      final int _cursorIndexOfSharesCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "shares_counter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      final int _cursorIndexOfPrivateReport = CursorUtil.getColumnIndexOrThrow(_cursor, "privateReport");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
      final int _cursorIndexOfLocalMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMedia");
      final int _cursorIndexOfRestrictedComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_restricted_comments");
      final int _cursorIndexOfIsModerator = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderator");
      final int _cursorIndexOfCreationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_mode");
      final int _cursorIndexOfIsCompanyReport = CursorUtil.getColumnIndexOrThrow(_cursor, "is_company_report");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_uuid");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_verified");
      final int _cursorIndexOfAllowsDMs = CursorUtil.getColumnIndexOrThrow(_cursor, "author_allows_to_receive_direct_messages");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked");
      final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked_by_me");
      final int _cursorIndexOfHasThisUserBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_has_this_user_blocked_me");
      // The list is sized to the cursor's row count up front; an empty result returns an empty
      // list, never null.
      final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
      // Each row is mapped exactly as in get: author first, then the report fields, then the
      // author is attached and the report appended.
      while(_cursor.moveToNext()) {
        final User _tmpUser;
        // As in get, every row receives a new User object even when its author columns are NULL.
        _tmpUser = new User();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId_1);
        _tmpUser.setId(_tmpId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid_1)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid_1);
        }
        _tmpUser.setUuid(_tmpUuid);
        final String _tmpFirst_name;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirst_name = null;
        } else {
          _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        _tmpUser.setFirst_name(_tmpFirst_name);
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _tmpUser.setCover(_tmpCover);
        final boolean _tmpIsVerified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp != 0;
        _tmpUser.setVerified(_tmpIsVerified);
        final boolean _tmpAllowsReceiveDirectMessages;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowsDMs);
        _tmpAllowsReceiveDirectMessages = _tmp_1 != 0;
        _tmpUser.setAllowsReceiveDirectMessages(_tmpAllowsReceiveDirectMessages);
        final boolean _tmpIsBlockedByLorviria;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlockedByLorviria = _tmp_2 != 0;
        _tmpUser.setBlockedByLorviria(_tmpIsBlockedByLorviria);
        final boolean _tmpIsBlockedByMe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
        _tmpIsBlockedByMe = _tmp_3 != 0;
        _tmpUser.setBlockedByMe(_tmpIsBlockedByMe);
        final boolean _tmpHasThisUserBlockedMe;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasThisUserBlockedMe);
        _tmpHasThisUserBlockedMe = _tmp_4 != 0;
        _tmpUser.setHasThisUserBlockedMe(_tmpHasThisUserBlockedMe);
        final Report _item;
        _item = new Report();
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId_1);
        final String _tmpUuid_1;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid_1 = null;
        } else {
          _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid_1);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final int _tmpNotifyNeighbours;
        _tmpNotifyNeighbours = _cursor.getInt(_cursorIndexOfNotifyNeighbours);
        _item.setNotifyNeighbours(_tmpNotifyNeighbours);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item.setVisible(_tmpVisible);
        final int _tmpConfirmed;
        _tmpConfirmed = _cursor.getInt(_cursorIndexOfConfirmed);
        _item.setConfirmed(_tmpConfirmed);
        final double _tmpLatGps;
        _tmpLatGps = _cursor.getDouble(_cursorIndexOfLatGps);
        _item.setLatGps(_tmpLatGps);
        final double _tmpLongGps;
        _tmpLongGps = _cursor.getDouble(_cursorIndexOfLongGps);
        _item.setLongGps(_tmpLongGps);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        _item.setAccuracy(_tmpAccuracy);
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        _item.setShareUrl(_tmpShareUrl);
        final int _tmpSharesCounter;
        _tmpSharesCounter = _cursor.getInt(_cursorIndexOfSharesCounter);
        _item.setSharesCounter(_tmpSharesCounter);
        final int _tmpAnonymous;
        _tmpAnonymous = _cursor.getInt(_cursorIndexOfAnonymous);
        _item.setAnonymous(_tmpAnonymous);
        final boolean _tmpPrivateReport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPrivateReport);
        // privateReport is stored as 1 or 0 by the binders and restored here with a non-zero test.
        _tmpPrivateReport = _tmp_5 != 0;
        _item.setPrivateReport(_tmpPrivateReport);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // Each row gets its own list from the converter, so the reports in the result do not share
        // media lists.
        _item.setMediaObjects(__reportMediaConverter.stringToMediaObjectList(_tmp_6));
        final int _tmpSeen;
        _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
        _item.setSeen(_tmpSeen);
        final boolean _tmpSubscribed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSubscribed);
        _tmpSubscribed = _tmp_7 != 0;
        _item.setSubscribed(_tmpSubscribed);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLocalMediaData)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLocalMediaData);
        }
        _item.setFeedMedia(__reportMediaConverter.stringToMediaObjectList(_tmp_8));
        final boolean _tmpHasRestrictedComments;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRestrictedComments);
        _tmpHasRestrictedComments = _tmp_9 != 0;
        _item.setHasRestrictedComments(_tmpHasRestrictedComments);
        final boolean _tmpIsModerator;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsModerator);
        _tmpIsModerator = _tmp_10 != 0;
        _item.setModerator(_tmpIsModerator);
        final String _tmpCreationMode;
        if (_cursor.isNull(_cursorIndexOfCreationMode)) {
          _tmpCreationMode = null;
        } else {
          _tmpCreationMode = _cursor.getString(_cursorIndexOfCreationMode);
        }
        _item.setCreationMode(_tmpCreationMode);
        final boolean _tmpIsCompanyReport;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsCompanyReport);
        _tmpIsCompanyReport = _tmp_11 != 0;
        _item.setCompanyReport(_tmpIsCompanyReport);
        _item.setUser(_tmpUser);
        // Rows are appended in cursor order; the query has no ORDER BY, so that order is whatever
        // SQLite returns.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query here ensures both happen even if a row fails to
      // map.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Report> getReportsInRegion(double northEastLatitude, double southWestLatitude,
      double northEastLongitude, double southWestLongitude) {
    // The first two placeholders bound latitude from below and above, the last two bound longitude
    // the same way; a row must satisfy all four checks.
    final String _sql = "SELECT * FROM reports WHERE visible = 1 AND latitude >= ? AND latitude <= ? AND longitude >= ? AND longitude <= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // Arguments bind in declaration order. Example: (10, 20, 30, 40) keeps rows with latitude from
    // 10 to 20 and longitude from 30 to 40, edges included; if a lower value exceeds its upper
    // value, no row passes.
    _statement.bindDouble(_argIndex, northEastLatitude);
    _argIndex = 2;
    _statement.bindDouble(_argIndex, southWestLatitude);
    _argIndex = 3;
    _statement.bindDouble(_argIndex, northEastLongitude);
    _argIndex = 4;
    _statement.bindDouble(_argIndex, southWestLongitude);
    // Checked after binding but before querying, so a blocking call from inside a suspending
    // transaction fails before any read.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfNotifyNeighbours = CursorUtil.getColumnIndexOrThrow(_cursor, "notify_neighbours");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfConfirmed = CursorUtil.getColumnIndexOrThrow(_cursor, "confirmed");
      final int _cursorIndexOfLatGps = CursorUtil.getColumnIndexOrThrow(_cursor, "latGps");
      final int _cursorIndexOfLongGps = CursorUtil.getColumnIndexOrThrow(_cursor, "longGps");
      final int _cursorIndexOfAccuracy = CursorUtil.getColumnIndexOrThrow(_cursor, "accuracy");
      final int _cursorIndexOfShareUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "share_url");
      final int _cursorIndexOfSharesCounter = CursorUtil.getColumnIndexOrThrow(_cursor, "shares_counter");
      final int _cursorIndexOfAnonymous = CursorUtil.getColumnIndexOrThrow(_cursor, "anonymous");
      final int _cursorIndexOfPrivateReport = CursorUtil.getColumnIndexOrThrow(_cursor, "privateReport");
      final int _cursorIndexOfMediaObjects = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaObjects");
      final int _cursorIndexOfSeen = CursorUtil.getColumnIndexOrThrow(_cursor, "seen");
      final int _cursorIndexOfSubscribed = CursorUtil.getColumnIndexOrThrow(_cursor, "subscribed");
      final int _cursorIndexOfLocalMediaData = CursorUtil.getColumnIndexOrThrow(_cursor, "feedMedia");
      final int _cursorIndexOfRestrictedComments = CursorUtil.getColumnIndexOrThrow(_cursor, "has_restricted_comments");
      final int _cursorIndexOfIsModerator = CursorUtil.getColumnIndexOrThrow(_cursor, "is_moderator");
      final int _cursorIndexOfCreationMode = CursorUtil.getColumnIndexOrThrow(_cursor, "creation_mode");
      final int _cursorIndexOfIsCompanyReport = CursorUtil.getColumnIndexOrThrow(_cursor, "is_company_report");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_id");
      final int _cursorIndexOfUuid_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "author_uuid");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfCover = CursorUtil.getColumnIndexOrThrow(_cursor, "author_avatar");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_verified");
      final int _cursorIndexOfAllowsDMs = CursorUtil.getColumnIndexOrThrow(_cursor, "author_allows_to_receive_direct_messages");
      final int _cursorIndexOfIsBlocked = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked");
      final int _cursorIndexOfIsBlockedByMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_is_blocked_by_me");
      final int _cursorIndexOfHasThisUserBlockedMe = CursorUtil.getColumnIndexOrThrow(_cursor, "author_has_this_user_blocked_me");
      // Sized from the cursor count; an empty region gives an empty list.
      final List<Report> _result = new ArrayList<Report>(_cursor.getCount());
      // Mapping per row mirrors getAll, including the always-present User built from the author
      // columns.
      while(_cursor.moveToNext()) {
        final User _tmpUser;
        _tmpUser = new User();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId_1);
        _tmpUser.setId(_tmpId);
        final String _tmpUuid;
        if (_cursor.isNull(_cursorIndexOfUuid_1)) {
          _tmpUuid = null;
        } else {
          _tmpUuid = _cursor.getString(_cursorIndexOfUuid_1);
        }
        _tmpUser.setUuid(_tmpUuid);
        final String _tmpFirst_name;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirst_name = null;
        } else {
          _tmpFirst_name = _cursor.getString(_cursorIndexOfFirstName);
        }
        _tmpUser.setFirst_name(_tmpFirst_name);
        final String _tmpCover;
        if (_cursor.isNull(_cursorIndexOfCover)) {
          _tmpCover = null;
        } else {
          _tmpCover = _cursor.getString(_cursorIndexOfCover);
        }
        _tmpUser.setCover(_tmpCover);
        final boolean _tmpIsVerified;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsVerified);
        _tmpIsVerified = _tmp != 0;
        _tmpUser.setVerified(_tmpIsVerified);
        final boolean _tmpAllowsReceiveDirectMessages;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowsDMs);
        _tmpAllowsReceiveDirectMessages = _tmp_1 != 0;
        _tmpUser.setAllowsReceiveDirectMessages(_tmpAllowsReceiveDirectMessages);
        final boolean _tmpIsBlockedByLorviria;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked);
        _tmpIsBlockedByLorviria = _tmp_2 != 0;
        _tmpUser.setBlockedByLorviria(_tmpIsBlockedByLorviria);
        final boolean _tmpIsBlockedByMe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsBlockedByMe);
        _tmpIsBlockedByMe = _tmp_3 != 0;
        _tmpUser.setBlockedByMe(_tmpIsBlockedByMe);
        final boolean _tmpHasThisUserBlockedMe;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfHasThisUserBlockedMe);
        _tmpHasThisUserBlockedMe = _tmp_4 != 0;
        _tmpUser.setHasThisUserBlockedMe(_tmpHasThisUserBlockedMe);
        final Report _item;
        _item = new Report();
        final int _tmpId_1;
        _tmpId_1 = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId_1);
        final String _tmpUuid_1;
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _tmpUuid_1 = null;
        } else {
          _tmpUuid_1 = _cursor.getString(_cursorIndexOfUuid);
        }
        _item.setUuid(_tmpUuid_1);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        _item.setType(_tmpType);
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        _item.setTitle(_tmpTitle);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.setDescription(_tmpDescription);
        final String _tmpLocation;
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _tmpLocation = null;
        } else {
          _tmpLocation = _cursor.getString(_cursorIndexOfLocation);
        }
        _item.setLocation(_tmpLocation);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item.setCreatedAt(_tmpCreatedAt);
        final int _tmpNotifyNeighbours;
        _tmpNotifyNeighbours = _cursor.getInt(_cursorIndexOfNotifyNeighbours);
        _item.setNotifyNeighbours(_tmpNotifyNeighbours);
        final double _tmpLatitude;
        _tmpLatitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.setLatitude(_tmpLatitude);
        final double _tmpLongitude;
        _tmpLongitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.setLongitude(_tmpLongitude);
        final int _tmpVisible;
        _tmpVisible = _cursor.getInt(_cursorIndexOfVisible);
        _item.setVisible(_tmpVisible);
        final int _tmpConfirmed;
        _tmpConfirmed = _cursor.getInt(_cursorIndexOfConfirmed);
        _item.setConfirmed(_tmpConfirmed);
        final double _tmpLatGps;
        _tmpLatGps = _cursor.getDouble(_cursorIndexOfLatGps);
        _item.setLatGps(_tmpLatGps);
        final double _tmpLongGps;
        _tmpLongGps = _cursor.getDouble(_cursorIndexOfLongGps);
        _item.setLongGps(_tmpLongGps);
        final double _tmpAccuracy;
        _tmpAccuracy = _cursor.getDouble(_cursorIndexOfAccuracy);
        _item.setAccuracy(_tmpAccuracy);
        final String _tmpShareUrl;
        if (_cursor.isNull(_cursorIndexOfShareUrl)) {
          _tmpShareUrl = null;
        } else {
          _tmpShareUrl = _cursor.getString(_cursorIndexOfShareUrl);
        }
        _item.setShareUrl(_tmpShareUrl);
        final int _tmpSharesCounter;
        _tmpSharesCounter = _cursor.getInt(_cursorIndexOfSharesCounter);
        _item.setSharesCounter(_tmpSharesCounter);
        final int _tmpAnonymous;
        _tmpAnonymous = _cursor.getInt(_cursorIndexOfAnonymous);
        _item.setAnonymous(_tmpAnonymous);
        final boolean _tmpPrivateReport;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfPrivateReport);
        _tmpPrivateReport = _tmp_5 != 0;
        _item.setPrivateReport(_tmpPrivateReport);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfMediaObjects)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfMediaObjects);
        }
        // A NULL mediaObjects column reaches the converter as null, as in the other readers.
        _item.setMediaObjects(__reportMediaConverter.stringToMediaObjectList(_tmp_6));
        final int _tmpSeen;
        _tmpSeen = _cursor.getInt(_cursorIndexOfSeen);
        _item.setSeen(_tmpSeen);
        final boolean _tmpSubscribed;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfSubscribed);
        _tmpSubscribed = _tmp_7 != 0;
        _item.setSubscribed(_tmpSubscribed);
        final String _tmp_8;
        if (_cursor.isNull(_cursorIndexOfLocalMediaData)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getString(_cursorIndexOfLocalMediaData);
        }
        _item.setFeedMedia(__reportMediaConverter.stringToMediaObjectList(_tmp_8));
        final boolean _tmpHasRestrictedComments;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfRestrictedComments);
        _tmpHasRestrictedComments = _tmp_9 != 0;
        _item.setHasRestrictedComments(_tmpHasRestrictedComments);
        final boolean _tmpIsModerator;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsModerator);
        _tmpIsModerator = _tmp_10 != 0;
        _item.setModerator(_tmpIsModerator);
        final String _tmpCreationMode;
        if (_cursor.isNull(_cursorIndexOfCreationMode)) {
          _tmpCreationMode = null;
        } else {
          _tmpCreationMode = _cursor.getString(_cursorIndexOfCreationMode);
        }
        _item.setCreationMode(_tmpCreationMode);
        final boolean _tmpIsCompanyReport;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfIsCompanyReport);
        _tmpIsCompanyReport = _tmp_11 != 0;
        _item.setCompanyReport(_tmpIsCompanyReport);
        _item.setUser(_tmpUser);
        // Appended in cursor order; the query sets no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Released in a finally block so an exception while mapping still frees the cursor and
      // query.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<ReportMarkerData>> getDistinct(int cursor) {
    return ReportDao.DefaultImpls.getDistinct(this, cursor);
  }

  @Override
  public LiveData<List<ReportMarkerData>> getReportsMarkerDataAsLiveData(int cursor) {
    // The cursor argument is the LIMIT. Example: 50 yields the 50 visible reports with the highest
    // ids; in SQLite a negative LIMIT means no upper bound.
    final String _sql = "SELECT id, type, latitude, longitude, seen FROM reports WHERE visible = 1 ORDER BY id DESC LIMIT ?";
    // Bound once here; the same bound query is reused every time the LiveData recomputes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cursor);
    // Watches only the reports table: every invalidation of that table reruns the callable while
    // the LiveData is active. The false flag means each rerun is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"reports"}, false, new Callable<List<ReportMarkerData>>() {
      @Override
      public List<ReportMarkerData> call() throws Exception {
        // Each rerun opens a new cursor on the same bound query object.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ReportMarkerData> _result = new ArrayList<ReportMarkerData>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportMarkerData _item;
            _item = new ReportMarkerData();
            // Columns are read by position, so positions 0 to 4 must match the SELECT order id,
            // type, latitude, longitude, seen; reordering the SELECT would silently swap fields.
            _item.setId(_cursor.getInt(0));
            _item.setType(_cursor.getInt(1));
            _item.setLatitude(_cursor.getDouble(2));
            _item.setLongitude(_cursor.getDouble(3));
            _item.setSeen(_cursor.getInt(4));
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the query object must survive for later
          // reruns.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Object getFieldSeenByIds(List<Integer> ids,
      Continuation<? super List<ReportSeenQueryResult>> arg1) {
    // Built per call with one placeholder per id. Example: ids [4, 7, 9] give SELECT id,seen FROM
    // reports WHERE id IN (?,?,?).
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT ");
    _stringBuilder.append("id,seen");
    _stringBuilder.append(" FROM reports WHERE id IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the placeholder count, since the IN list is the only parameter.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (Integer _item : ids) {
      // A null id binds NULL, which matches no row under IN, so null entries add nothing to the
      // result.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Binding happens eagerly on the caller's thread; only the query itself runs later inside the
    // callable, which cancellation can abort through this signal.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<ReportSeenQueryResult>>() {
      @Override
      public List<ReportSeenQueryResult> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final List<ReportSeenQueryResult> _result = new ArrayList<ReportSeenQueryResult>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final ReportSeenQueryResult _item;
            final int _tmpId;
            // Read by position: 0 is id and 1 is seen, following the SELECT order.
            _tmpId = _cursor.getInt(0);
            final int _tmpSeen;
            _tmpSeen = _cursor.getInt(1);
            // Built through the constructor rather than setters, so id and seen are fixed when the
            // object is created.
            _item = new ReportSeenQueryResult(_tmpId,_tmpSeen);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The pooled query object is released after this single run, unlike the LiveData
          // variant, which keeps its query for reruns.
          _statement.release();
        }
      }
    }, arg1);
  }

  @Override
  public void disableComments(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDisableComments.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, which is why the method can be void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the shared statement is returned even when the update
      // throws.
      __preparedStmtOfDisableComments.release(_stmt);
    }
  }

  @Override
  public void enableComments(final String uuid) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfEnableComments.acquire();
    int _argIndex = 1;
    if (uuid == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, uuid);
    }
    __db.beginTransaction();
    try {
      // As in disableComments, the number of changed rows is ignored.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the shared enable statement for reuse once this call's transaction has ended.
      __preparedStmtOfEnableComments.release(_stmt);
    }
  }
}
