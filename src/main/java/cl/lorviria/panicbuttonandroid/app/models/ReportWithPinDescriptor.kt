package cl.lorviria.panicbuttonandroid.app.models

import app.media.ImageSource
import cl.lorviria.shared.data.database.entities.reports.ReportMarkerData

/**
 * A report marker together with the pin image resolved for its report type; a null
 * [markerAssetModel] means no pin image could be resolved.
 */
data class ReportWithPinDescriptor(
    val report: ReportMarkerData,
    val markerAssetModel: ImageSource?
)
