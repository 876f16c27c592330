/*
 * Loads the newest images, and optionally videos, from MediaStore as MediaObject lists.
 * readMediaFiles runs on the IO dispatcher and calls queryMediaObjects. That method gets a cursor
 * from queryMediaCursor, which builds the projection, type filter and newest-first sort and passes
 * them to queryContentResolver. mapCursorToMedia then turns each row into a MediaObject and closes
 * the cursor. A failure while building or running the query is logged and reported, and the result
 * is an empty list.
 */
package app.media2

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import app.crash.CrashReporter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.ArrayList
import java.util.Date
import java.util.concurrent.TimeUnit

class MediaGalleryHelper(
    private val context: Context
) {
    private fun queryMediaObjects(hasVideo: Boolean, limit: Int): ArrayList<MediaObject> {
        val cursor = queryMediaCursor(hasVideo, limit)

        // A null cursor comes from a caught query error or a provider returning nothing, and
        // either way yields an empty list.
        if (cursor == null) {
            return arrayListOf()
        }

        return mapCursorToMedia(cursor)
    }

    private fun queryMediaCursor(hasVideo: Boolean, limit: Int): Cursor? {
        return try {
            val projection = arrayOf(
                MediaStore.Files.FileColumns._ID,
                MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.DATE_ADDED,
                MediaStore.Files.FileColumns.MEDIA_TYPE
            )

            // With videos the filter matches either type, for example "media_type = 1 OR
            // media_type = 3"; otherwise only images match.
            val selection = if (hasVideo) buildString {
                append("${MediaStore.Files.FileColumns.MEDIA_TYPE} = ")
                append(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE)
                append(" OR ")
                append(MediaStore.Files.FileColumns.MEDIA_TYPE)
                append(" = ")
                append(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO)
            } else {
                "${MediaStore.Files.FileColumns.MEDIA_TYPE} = ${MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE}"
            }

            // Sorting on DATE_ADDED descending puts the most recently added files first.
            val sortCriteria = Pair(MediaStore.Files.FileColumns.DATE_ADDED, "DESC")
            val uri = MediaStore.Files.getContentUri("external")

            queryContentResolver(
                uri = uri,
                projection = projection,
                selection = selection,
                sortCriteria = sortCriteria,
                limit = limit
            )
        } catch (e: Throwable) {
            Timber.e(e, "An error occurred in getMediaFilesCursor().")
            CrashReporter.logThrowable(e)
            // Returning null here makes queryMediaObjects fall back to an empty list instead of
            // throwing.
            null
        }
    }

    private fun mapCursorToMedia(cursor: Cursor): ArrayList<MediaObject> {
        val mediaList: ArrayList<MediaObject> = arrayListOf()
        val dateColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATE_ADDED)
        val dataColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA)
        val mediaTypeColumn = cursor.getColumnIndex(MediaStore.Files.FileColumns.MEDIA_TYPE)
        // The row count is read once and rows are visited by index, so each list position matches
        // the cursor position.
        val cursorSize = cursor.count

        for (position in 0 until cursorSize) {
            cursor.moveToPosition(position)

            val path = cursor.getString(dataColumn)
            val type = cursor.getInt(mediaTypeColumn)
            val value = cursor.getLong(dateColumn)

            mediaList.add(
                MediaObject().apply {
                    // The position is the row index in newest-first order, so 0 is the most
                    // recently added file.
                    galleryPosition = position
                    this.path = path
                    isVideo = type == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO
                    // DATE_ADDED is stored in seconds, so it is converted to milliseconds; for
                    // example 90 becomes 90000.
                    date = Date(TimeUnit.SECONDS.toMillis(value))
                }
            )
        }
        // This method closes the cursor it receives, so callers must not use it afterwards.
        cursor.close()
        return mediaList
    }

    fun queryContentResolver(
        uri: Uri,
        projection: Array<String>,
        selection: String?,
        sortCriteria: Pair<String, String>,
        limit: Int
    ): Cursor? {

        // The Bundle query, which can carry a limit, is used only on API 26 and above with a
        // positive limit; otherwise the legacy query runs without a limit.
        val cursor =
            if (limit > 0 && Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                // Only the exact string "DESC" gives descending order (1); any other value sorts
                // ascending (0).
                val isDirectionDescending = sortCriteria.second == "DESC"
                val bundle = Bundle()
                bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                bundle.putStringArray(
                    ContentResolver.QUERY_ARG_SORT_COLUMNS,
                    arrayOf(sortCriteria.first)
                )
                bundle.putInt(
                    ContentResolver.QUERY_ARG_SORT_DIRECTION,
                    if (isDirectionDescending) 1 else 0
                )
                bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit)
                context.contentResolver.query(uri, projection, bundle, null)
            } else {
                // The legacy path joins column and direction into an SQL order clause such as
                // "date_added DESC" and applies no limit.
                val sortCriteria = "${sortCriteria.first} ${sortCriteria.second}"
                context.contentResolver.query(uri, projection, selection, null, sortCriteria)
            }

        return cursor
    }

    /**
     * A limit of zero or less means all matching rows are returned.
     */
    suspend fun readMediaFiles(limit: Int, loadVideos: Boolean): ArrayList<MediaObject> =
        withContext(Dispatchers.IO) {
            val mediaList: ArrayList<MediaObject> = arrayListOf()
            mediaList.addAll(queryMediaObjects(loadVideos, limit))
            // The query may not apply the limit on every API level, so the list is trimmed here
            if (limit > 0) {
                // For example, with limit 20 and 35 rows returned, only the 20 newest are kept.
                val list = mediaList.take(limit)
                val newArrayList = ArrayList<MediaObject>(list)
                return@withContext newArrayList
            } else {
                val newArrayLIst = ArrayList<MediaObject>(mediaList)
                return@withContext newArrayLIst
            }
        }
}
