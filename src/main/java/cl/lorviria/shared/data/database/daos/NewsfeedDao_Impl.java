/*
 * Persists and reads newsfeed items in a Room-managed SQLite table. The constructor builds one
 * insertion adapter that maps each DatabaseFeedItem field to a positional parameter of an INSERT
 * OR REPLACE statement. save hands a whole batch to that adapter inside one transaction on Room's
 * coroutine path. get reads every row synchronously and rebuilds each item column by column. The
 * two methods share the database handle, and the adapter is reused by every save.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import cl.lorviria.shared.data.database.entities.DatabaseFeedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

public final class NewsfeedDao_Impl implements NewsfeedDao {
    private final RoomDatabase __db;
    /**
     * Built once per DAO instance so that repeated saves reuse one compiled insert statement
     * rather than recompiling the SQL each time.
     */
    private final EntityInsertionAdapter<DatabaseFeedItem> __insertionAdapterOfDatabaseFeedItem;

    public NewsfeedDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfDatabaseFeedItem = new EntityInsertionAdapter<DatabaseFeedItem>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, DatabaseFeedItem databaseFeedItem) {
                // The id is bound as a long and passed through nullif(?, 0) in the query, so an
                // item with id 0 is written with a NULL id, while an item with id 5 keeps 5.
                supportSQLiteStatement.bindLong(1, databaseFeedItem.getId());
                // Each nullable String column is bound as SQL NULL when absent instead of passing
                // null to bindString; the same pattern repeats for columns 3 and 6 to 11.
                if (databaseFeedItem.getType() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, databaseFeedItem.getType());
                }
                if (databaseFeedItem.getReportUuid() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, databaseFeedItem.getReportUuid());
                }
                // report_id and report_type come from primitive ints, so they are never bound as
                // NULL.
                supportSQLiteStatement.bindLong(4, databaseFeedItem.getReportId());
                supportSQLiteStatement.bindLong(5, databaseFeedItem.getReportType());
                if (databaseFeedItem.getDate() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, databaseFeedItem.getDate());
                }
                if (databaseFeedItem.getAddress() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, databaseFeedItem.getAddress());
                }
                if (databaseFeedItem.getText() == null) {
                    supportSQLiteStatement.bindNull(8);
                } else {
                    supportSQLiteStatement.bindString(8, databaseFeedItem.getText());
                }
                if (databaseFeedItem.getReportTypeImage() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, databaseFeedItem.getReportTypeImage());
                }
                if (databaseFeedItem.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(10);
                } else {
                    supportSQLiteStatement.bindString(10, databaseFeedItem.getImageUrl());
                }
                if (databaseFeedItem.getShareUrl() == null) {
                    supportSQLiteStatement.bindNull(11);
                } else {
                    supportSQLiteStatement.bindString(11, databaseFeedItem.getShareUrl());
                }
                // The boolean is stored as 1 or 0; get turns it back with != 0, so any nonzero
                // stored value reads as true.
                supportSQLiteStatement.bindLong(12, databaseFeedItem.getUserLike() ? 1L : 0L);
                supportSQLiteStatement.bindLong(13, databaseFeedItem.getCommentsCount());
                supportSQLiteStatement.bindLong(14, databaseFeedItem.getLikesCount());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The placeholder order must match bind indexes 1 to 14 above. With OR REPLACE, a
                // row that collides on a unique constraint is removed and the new one written, so
                // saving an item with an existing id overwrites it.
                return "INSERT OR REPLACE INTO `newsfeed` (`id`,`type`,`report_uuid`,`report_id`,`report_type`,`date`,`address`,`text`,`report_type_image`,`image_url`,`share_url`,`user_like`,`comments_count`,`likes_count`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }
        };
    }
    @Override // cl.lorviria.shared.data.database.daos.NewsfeedDao
    public Object save(final List<DatabaseFeedItem> list, Continuation<? super List<Long>> continuation) {
        // The true argument marks the work as a transaction, so Room runs the callable on its
        // transaction executor, and save suspends until the callable finishes.
        return CoroutinesRoom.execute(this.__db, true, new Callable<List<Long>>() {
            @Override // java.util.concurrent.Callable
            public List<Long> call() throws Exception {
                // The whole batch is written as one unit: if any insert throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every item in
                // the list.
                NewsfeedDao_Impl.this.__db.beginTransaction();
                try {
                    // Yields one row id per item, in list order. An empty list writes nothing and
                    // returns an empty list.
                    List<Long> insertAndReturnIdsList = NewsfeedDao_Impl.this.__insertionAdapterOfDatabaseFeedItem.insertAndReturnIdsList(list);
                    NewsfeedDao_Impl.this.__db.setTransactionSuccessful();
                    return insertAndReturnIdsList;
                } finally {
                    NewsfeedDao_Impl.this.__db.endTransaction();
                }
            }
        }, continuation);
    }

    @Override // cl.lorviria.shared.data.database.daos.NewsfeedDao
    public List<DatabaseFeedItem> get() {
        // The query has no bind arguments, hence 0. It has no ORDER BY, so rows come back in
        // whatever order SQLite scans them.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM newsfeed", 0);
        // get blocks its caller, and Room checks here that it is not being called inside a
        // suspending transaction, throwing if it is.
        this.__db.assertNotSuspendingTransaction();
        // The cursor is used directly rather than copied, and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            // Each column index is looked up by name once, before the loop, so the mapping does
            // not depend on the table's column order; a missing column throws.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "report_uuid");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "report_id");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "report_type");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "date");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "address");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "text");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "report_type_image");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "share_url");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "user_like");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(cursor, "comments_count");
            int columnIndexOrThrow14 = CursorUtil.getColumnIndexOrThrow(cursor, "likes_count");
            // Presized to the row count; a table with no rows yields an empty list, not null.
            ArrayList<DatabaseFeedItem> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Constructor arguments follow the entity's field order. Text columns go through
                // isNull so that NULL becomes a Java null, integer columns are read with getInt,
                // and user_like is turned back into a boolean.
                arrayList.add(new DatabaseFeedItem(cursor.getInt(columnIndexOrThrow), cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2), cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3), cursor.getInt(columnIndexOrThrow4), cursor.getInt(columnIndexOrThrow5), cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6), cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7), cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8), cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9), cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10), cursor.isNull(columnIndexOrThrow11) ? null : cursor.getString(columnIndexOrThrow11), cursor.getInt(columnIndexOrThrow12) != 0, cursor.getInt(columnIndexOrThrow13), cursor.getInt(columnIndexOrThrow14)));
            }
            return arrayList;
        } finally {
            // Both the cursor and the pooled query object are released even when mapping a row
            // throws, and the query object must not be used afterwards.
            cursor.close();
            query.release();
        }
    }

    /**
     * An empty list, because no entity field here needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
