package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models.SearchResultUiModel
import app.core.DeviceUtils
import java.util.Calendar
import app.util.DateUtils3

object SearchResultUiModelExtensions {
    private fun getDateTime(createdAt: String, context: Context): String {
        val calendar = DateUtils3.toCalendar(createdAt)
        if (calendar != null) {
            // Calendar.MONTH is zero-based (January = 0), so R.array.months must list twelve
            // months starting with January.
            val index = calendar.get(Calendar.MONTH)
            val printableMonth = context.resources.getStringArray(R.array.months)[index]
            return DeviceUtils.formatRelativeTime(context, calendar, Calendar.getInstance(), printableMonth)
        }

        // An unparseable createdAt gives "" rather than null.
        return ""
    }

    /**
     * Exceptions from parsing or formatting become null, so null means a failure and "" means an
     * unparsed date.
     */
    fun SearchResultUiModel.ReportSearchResult.getDateTimeOrNull(context: Context): String? =
        runCatching { getDateTime(createdAt, context) }.getOrNull()
}
