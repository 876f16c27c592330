/*
 * Builds the display time for a comment: parses its deletion or creation timestamp, shifts it by
 * the device's current UTC offset, formats it against now, and adds a suffix to edited comments.
 */
package cl.lorviria.panicbuttonandroid.app.models;

import android.content.Context;

import cl.lorviria.shared.data.database.entities.Comment;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import app.core.DeviceUtils;

import app.util.DateUtils2;

public class CommentExtensions {

    public static String getCommentDate(Comment comment, Context context) {
        java.util.Date createdDate = new Date();
        long commentCreatedMillis;

        try {
            // Deleted comments show their deletion time instead of their creation time.
            commentCreatedMillis = comment.getDeleted()
                    ? DateUtils2.parseDateMillis(comment.getDeletedAt())
                    : DateUtils2.parseDateMillis(comment.getCreated_at());
        }
        catch (Exception e) {
            // Falls back to the current time when the date can't be parsed
            commentCreatedMillis = createdDate.getTime();
        }
        // The offset is taken at the current instant, not at the comment's own time; an offset of
        // -3 h adds -10,800,000 ms to the parsed value.
        long timeOffset = TimeZone.getDefault().getOffset(System.currentTimeMillis());
        createdDate.setTime(commentCreatedMillis + timeOffset);

        Calendar commentCalendar = Calendar.getInstance();
        commentCalendar.setTime(createdDate);

        Calendar now = Calendar.getInstance();
        String response = DeviceUtils.formatCommentTime(context, commentCalendar, now, comment);
        // Only comments that are edited and not deleted get the suffix: char 183 with a space on
        // each side.
        if (comment.getEdited() && !comment.getDeleted())
            response += " " + ((char)183) + " ";
        return response;
    }
}
