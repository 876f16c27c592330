/*
 * Stores and maintains notifications in a Room-managed SQLite table. The constructor prepares five
 * reusable statements: an INSERT OR IGNORE adapter, a delete-by-id adapter, an update-by-id
 * adapter, a delete-all statement and a mark-seen statement. Each write method runs one of them
 * inside its own transaction, and getNotifications queries the table directly. Every instance
 * method that touches the database blocks, and it first asserts that it is not inside a suspending
 * transaction. Shared statements are acquired and released in pairs, so the cached compiled SQL
 * can be handed out again on the next call.
 */
package cl.lorviria.shared.data.database.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import androidx.sqlite.db.SupportSQLiteStatement;

import cl.lorviria.shared.data.database.entities.Notification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NotificationDao_Impl implements NotificationDao {
    private final RoomDatabase __db;
    private final EntityDeletionOrUpdateAdapter<Notification> __deletionAdapterOfNotification;
    private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;
    private final EntityDeletionOrUpdateAdapter<Notification> __updateAdapterOfNotification;
    /**
     * Holds one compiled statement per DAO instance. acquire hands it out and release returns it,
     * so each acquire in the methods below is matched by a release in a finally block.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;
    private final SharedSQLiteStatement __preparedStmtOfMarkAsSeen;

    public NotificationDao_Impl(final RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(roomDatabase) {
            @Override // androidx.room.EntityInsertionAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Notification notification) {
                // The id is bound exactly as given, with no mapping of 0 to NULL as in the
                // newsfeed insert, so the caller's id is the one stored.
                supportSQLiteStatement.bindLong(1, notification.getId());
                if (notification.getUuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, notification.getUuid());
                }
                if (notification.getHeadline() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, notification.getHeadline());
                }
                if (notification.getSubhead() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, notification.getSubhead());
                }
                if (notification.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, notification.getImageUrl());
                }
                if (notification.getBadgeUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, notification.getBadgeUrl());
                }
                if (notification.getLink() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, notification.getLink());
                }
                // seen is a number here; markAsSeen is the only statement in this class that
                // changes it, setting it to 1.
                supportSQLiteStatement.bindLong(8, notification.getSeen());
                if (notification.getCreatedAt() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, notification.getCreatedAt());
                }
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR IGNORE, a row that would break a unique constraint, such as an id that
                // already exists, is skipped silently, and the stored row is left as it was.
                return "INSERT OR IGNORE INTO `notifications` (`id`,`uuid`,`headline`,`subhead`,`image_url`,`badge_url`,`link`,`seen`,`created_at`) VALUES (?,?,?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Notification notification) {
                // Only the id is bound. Deleting a notification that is not in the table affects
                // zero rows and does not fail.
                supportSQLiteStatement.bindLong(1, notification.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM `notifications` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfNotification = new EntityDeletionOrUpdateAdapter<Notification>(roomDatabase) {
            @Override // androidx.room.EntityDeletionOrUpdateAdapter
            public void bind(SupportSQLiteStatement supportSQLiteStatement, Notification notification) {
                // Parameters 1 to 9 set every column, including id. Parameter 10 binds the id
                // again for the WHERE clause, so the row is located by its id and rewritten with
                // that same id.
                supportSQLiteStatement.bindLong(1, notification.getId());
                if (notification.getUuid() == null) {
                    supportSQLiteStatement.bindNull(2);
                } else {
                    supportSQLiteStatement.bindString(2, notification.getUuid());
                }
                if (notification.getHeadline() == null) {
                    supportSQLiteStatement.bindNull(3);
                } else {
                    supportSQLiteStatement.bindString(3, notification.getHeadline());
                }
                if (notification.getSubhead() == null) {
                    supportSQLiteStatement.bindNull(4);
                } else {
                    supportSQLiteStatement.bindString(4, notification.getSubhead());
                }
                if (notification.getImageUrl() == null) {
                    supportSQLiteStatement.bindNull(5);
                } else {
                    supportSQLiteStatement.bindString(5, notification.getImageUrl());
                }
                if (notification.getBadgeUrl() == null) {
                    supportSQLiteStatement.bindNull(6);
                } else {
                    supportSQLiteStatement.bindString(6, notification.getBadgeUrl());
                }
                if (notification.getLink() == null) {
                    supportSQLiteStatement.bindNull(7);
                } else {
                    supportSQLiteStatement.bindString(7, notification.getLink());
                }
                supportSQLiteStatement.bindLong(8, notification.getSeen());
                if (notification.getCreatedAt() == null) {
                    supportSQLiteStatement.bindNull(9);
                } else {
                    supportSQLiteStatement.bindString(9, notification.getCreatedAt());
                }
                supportSQLiteStatement.bindLong(10, notification.getId());
            }

            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // With OR ABORT, an update that breaks a constraint throws. The exception
                // propagates out of updateNotification before setTransactionSuccessful, so the
                // whole batch is rolled back.
                return "UPDATE OR ABORT `notifications` SET `id` = ?,`uuid` = ?,`headline` = ?,`subhead` = ?,`image_url` = ?,`badge_url` = ?,`link` = ?,`seen` = ?,`created_at` = ? WHERE `id` = ?";
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                return "DELETE FROM notifications";
            }
        };
        this.__preparedStmtOfMarkAsSeen = new SharedSQLiteStatement(roomDatabase) {
            @Override // androidx.room.SharedSQLiteStatement
            public String createQuery() {
                // The match is on link, so every notification that shares the given link is marked
                // seen in one statement.
                return "UPDATE notifications SET seen = 1 WHERE link = ?";
            }
        };
    }
    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public void deleteAll() {
        this.__db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction starts and released in the finally
        // block after endTransaction, so it returns to the pool even when the delete throws.
        SupportSQLiteStatement acquire = this.__preparedStmtOfDeleteAll.acquire();
        this.__db.beginTransaction();
        try {
            // The count of affected rows is discarded; clearing an empty table is not an error.
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAll.release(acquire);
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public void deleteNotification(List<Notification> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple runs the delete once for each element, and all deletions commit
            // together. If one throws, none of them are kept, and an empty list does nothing.
            this.__deletionAdapterOfNotification.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public List<Notification> getNotifications() {
        // Sorted by created_at descending. SQLite treats NULL as smaller than any value, so
        // notifications with no created_at come last.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM notifications ORDER BY created_at DESC", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(this.__db, query, false, null);
        try {
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "uuid");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "headline");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "subhead");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "image_url");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "badge_url");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "link");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "seen");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
            ArrayList<Notification> arrayList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Built through setters rather than a constructor, with one setter per column in
                // the same order as the indexes above.
                Notification notification = new Notification();
                // The id is read with getLong, matching the long it was bound from in the
                // adapters.
                notification.setId(cursor.getLong(columnIndexOrThrow));
                notification.setUuid(cursor.isNull(columnIndexOrThrow2) ? null : cursor.getString(columnIndexOrThrow2));
                notification.setHeadline(cursor.isNull(columnIndexOrThrow3) ? null : cursor.getString(columnIndexOrThrow3));
                notification.setSubhead(cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4));
                notification.setImageUrl(cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5));
                notification.setBadgeUrl(cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6));
                notification.setLink(cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7));
                // seen is read back as an int, 1 after markAsSeen has matched the row's link.
                notification.setSeen(cursor.getInt(columnIndexOrThrow8));
                notification.setCreatedAt(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
                arrayList.add(notification);
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public void insertNotification(Notification notification) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Inserts a single row. Because of OR IGNORE, a duplicate id is skipped without any
            // sign to the caller.
            this.__insertionAdapterOfNotification.insert(notification);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public List<Long> insertNotifications(List<Notification> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Returns one row id per input, in order. Rows skipped by OR IGNORE come back as -1
            // instead of causing an exception, so a caller can tell which ones were already
            // present.
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfNotification.insertAndReturnIdsList(list);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public void markAsSeen(String uuid) {
        this.__db.assertNotSuspendingTransaction();
        // The argument is bound as the value compared against the link column.
        SupportSQLiteStatement acquire = this.__preparedStmtOfMarkAsSeen.acquire();
        // A null uuid is bound as SQL NULL, which makes the update match no rows.
        if (uuid == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, uuid);
        }
        // Nothing is returned. A value that matches no notification's link leaves the table
        // unchanged and still commits.
        this.__db.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfMarkAsSeen.release(acquire);
        }
    }

    @Override // cl.lorviria.shared.data.database.daos.NotificationDao
    public void updateNotification(List<Notification> list) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // Each element is updated by its own id, and an element whose id has no row changes
            // nothing. A constraint failure aborts the update and rolls back the whole list.
            this.__updateAdapterOfNotification.handleMultiple(list);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    /**
     * An empty list, because no Notification field needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
