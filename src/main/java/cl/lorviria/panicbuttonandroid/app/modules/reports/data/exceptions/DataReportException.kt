/*
 * Exception for failures with report data, able to carry the report's location as a GeoPoint.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.data.exceptions

import map.model.GeoPoint

class DataReportException(
    message: String? = null,
    cause: Throwable? = null,
    val reportLatLng: GeoPoint? = null
) : Exception(message, cause)
