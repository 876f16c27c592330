/*
 * Turns a report's stored media into pre-selected MediaObject entries, and formats a report's
 * creation time as relative text with a localized month name. Media whose acc is "remove" are left
 * out, and only the last kept entry is flagged as the final one from the report.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.getFullPath
import cl.lorviria.panicbuttonandroid.app.ui.report.media.MediaObject
import cl.lorviria.shared.data.database.entities.reports.Report
import app.util.toCalendar
import app.core.DeviceUtils
import java.util.Calendar

object ReportExtensions {

    @JvmStatic
    fun Report?.getMediaObjectsFromMedia(): ArrayList<MediaObject> {
        val mediaObjects: ArrayList<MediaObject> = arrayListOf()
        // A null receiver yields an empty list rather than failing.
        if (this == null) return mediaObjects
        this.mediaObjects?.forEach { media ->
            if (media.acc != "remove") {
                val mediaObject = MediaObject().apply {
                    this.path = media.getFullPath()
                    this.fromReport = true
                    this.selected = true
                    this.name = media.name
                }
                mediaObjects.add(mediaObject)
            }
        }
        // Only the final kept entry gets lastFromReport; e.g. three media with the middle one
        // removed gives two objects, and the second is flagged.
        if (!mediaObjects.isEmpty())
            mediaObjects.last().lastFromReport = true

        return mediaObjects
    }

    fun getDateTime(report: Report, context: Context): String {
        // Throws if createdAt cannot be converted to a calendar.
        val calendar = report.createdAt.toCalendar()!!
        // Calendar.MONTH is zero-based, so it indexes the months array directly; January picks
        // element 0.
        val printableMonth = context.resources.getStringArray(R.array.months)[calendar.get(Calendar.MONTH)]
        return DeviceUtils.formatRelativeTime(context, calendar, Calendar.getInstance(), printableMonth)
    }
}
