/*
 * Holds one user report as Gson parses it, with its attached files; getDateTime renders the
 * creation time as relative text, and isPhoto sorts files by MIME type.
 */
package cl.lorviria.panicbuttonandroid.app.models.profile

import android.content.Context
import app.util.toCalendar
import cl.lorviria.panicbuttonandroid.app.R
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import app.core.DeviceUtils
import java.util.Calendar

/**
 * One report of a user, as GET user-reports/{user_uuid} lists it.
 */
data class UserReport(
    @Expose val id: Int,
    @Expose val uuid: String,
    @Expose val type: Int,
    @Expose val description: String?,
    @Expose val location: String,
    @Expose @SerializedName("created_at") val createdAt: String,
    @Expose @SerializedName("files_media") val filesMedia: List<UserReportMedia> = emptyList(),
) {

    fun getDateTime(context: Context): String {
        // If toCalendar gives null for createdAt, the !! throws a NullPointerException.
        val calendar = createdAt.toCalendar()!!
        // Calendar.MONTH is zero-based, so January (0) picks the first entry of months, which
        // needs twelve entries.
        val month = context.resources.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)]
        return DeviceUtils.formatRelativeTime(context, calendar, Calendar.getInstance(), month)
    }
}

/**
 * A file attached to a user's report.
 */
data class UserReportMedia(
    @Expose val name: String?,
    @Expose val source: String,
    @Expose val type: String,
) {
    /**
     * Only the exact type "image/jpeg" counts as a photo.
     */
    fun isPhoto(): Boolean = type == "image/jpeg"
}
