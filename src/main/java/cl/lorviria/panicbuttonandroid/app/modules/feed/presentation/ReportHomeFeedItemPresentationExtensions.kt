package cl.lorviria.panicbuttonandroid.app.modules.feed.presentation

import android.content.Context
import android.content.res.Resources
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.feed.domain.HomeFeedItem
import java.util.Calendar
import app.core.DeviceUtils
import app.util.DateUtils3

object ReportHomeFeedItemPresentationExtensions {
    @Throws(
        NullPointerException::class,
        ArrayIndexOutOfBoundsException::class,
        Resources.NotFoundException::class,
    )
    /**
     * Throws NullPointerException when the date cannot become a Calendar. Calendar.MONTH is
     * zero-based (0 is January), so R.array.months must start at January and hold all 12 months.
     */
    fun HomeFeedItem.ReportHomeFeedItem.getDateTime(context: Context): String = DateUtils3
        .toCalendar(date)
        ?.let {
            val printableMonth = it[Calendar.MONTH].let { month ->
                context
                    .resources
                    .getStringArray(R.array.months)[month]
            }

            DeviceUtils.formatRelativeTime(
                context,
                it,
                Calendar.getInstance(),
                printableMonth,
            )
        } ?: throw NullPointerException("Cannot get calendar")

    /**
     * Any failure in getDateTime, including a bad date or a missing resource, becomes null.
     */
    fun HomeFeedItem.ReportHomeFeedItem.getDateTimeOrNull(context: Context): String? = try {
        getDateTime(context)
    } catch (e: Exception) {
        null
    }
}
