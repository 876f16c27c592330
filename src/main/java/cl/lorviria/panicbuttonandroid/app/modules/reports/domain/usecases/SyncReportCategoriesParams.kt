/*
 * Inputs for a report-category sync by location.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import map.model.GeoPoint
import infowindow.factory.Language

data class SyncReportCategoriesParams(
    val currentLocation: GeoPoint,
    val language: Language
)

/**
 * Copies location and language from the keypad report-types params so that request can start a
 * category sync.
 */
fun GetKeypadReportTypesParams.toSyncParams() =
    SyncReportCategoriesParams(
        currentLocation = currentLocation,
        language = language
    )
