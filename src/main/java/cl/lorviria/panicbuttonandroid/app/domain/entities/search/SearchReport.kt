/*
 * Carries a report found by search, with its author, attached media and coordinates, and turns its
 * creation timestamp into relative display text.
 */
package cl.lorviria.panicbuttonandroid.app.domain.entities.search

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.shared.data.database.entities.reports.User
import cl.lorviria.shared.data.models.common.Media
import app.core.DeviceUtils
import app.util.toCalendar
import java.util.ArrayList
import java.util.Calendar

data class SearchReport(
    val id: Int,
    val uuid: String,
    val type: Int,
    val title: String,
    val isAnonymous: Boolean,
    val description: String,
    val location: String,
    val latitude: Double,
    val longitude: Double,
    val shareUrl: String,
    val createdAt: String,
    val seen: Boolean,
    val visible: Boolean,
    val companyId: Int,
    val user: User,
    val filesMedia: ArrayList<Media>,
    val reportTypeImageUrl: String
) {

    fun getDateTime(context: Context): String {
        // The !! throws if toCalendar returns null, so createdAt must always be parseable.
        val calendar = createdAt.toCalendar()!!
        val currentMonth = calendar.get(Calendar.MONTH)
        // Calendar.MONTH is zero-based, so January (0) reads the first entry of R.array.months,
        // and December (11) needs a twelfth entry.
        val month = context.resources.getStringArray(R.array.months)[currentMonth]
        return DeviceUtils.formatRelativeTime(context, calendar, Calendar.getInstance(), month)
    }

}
