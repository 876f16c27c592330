/*
 * Extension helpers that convert a report's coordinates into an Android Location or a GeoPoint,
 * delegate date formatting to ReportExtensions, and read or write the creation mode as offline or
 * online.
 */
package cl.lorviria.panicbuttonandroid.app.models.room

import android.content.Context
import android.location.Location
import cl.lorviria.shared.data.database.entities.reports.Report
import map.model.GeoPoint

fun Report.getFrameworkLocation(): Location {
    return frameworkLocation("report-model")
}

/**
 * Only latitude and longitude are copied; the provider string is just the caller's label.
 */
fun Report.frameworkLocation(provider: String): Location {
    return Location(provider).apply {
        latitude = this@frameworkLocation.latitude
        longitude = this@frameworkLocation.longitude
    }
}

fun Report.getLocationModel(): GeoPoint {
    return GeoPoint(this.latitude, this.longitude)
}

fun Report.getDateTime(context: Context): String {
    return ReportExtensions.getDateTime(this, context)
}

fun Report.isCreatedModeOffline() =
    this.typedCreationMode === Report.CreationMode.OFFLINE

fun Report.setCreatedModeOffline(offline: Boolean) {
    this.creationMode =
        (if (offline) Report.CreationMode.OFFLINE else Report.CreationMode.ONLINE).rawValue
}
