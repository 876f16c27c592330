/*
 * Inputs of the keypad report-types use case, handed to its sync check and, through toSyncParams,
 * to the repository.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases

import map.model.GeoPoint
import infowindow.factory.Language

data class GetKeypadReportTypesParams(
    val currentLocation: GeoPoint,
    val lastSyncedLocation: GeoPoint?,
    val minDistanceToSyncCategories: Int,
    val language: Language,
)
