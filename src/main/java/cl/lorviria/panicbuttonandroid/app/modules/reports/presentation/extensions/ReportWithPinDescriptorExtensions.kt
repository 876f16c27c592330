/*
 * Maps a report paired with its pin descriptor into a report cluster item for the home map,
 * carrying over the report data and its marker asset model.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.extensions

import cl.lorviria.panicbuttonandroid.app.models.ReportWithPinDescriptor
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.HomeMapClusterItemModel

object ReportWithPinDescriptorExtensions {
  fun ReportWithPinDescriptor.toHomeMapClusterItemModel(): HomeMapClusterItemModel {
    return HomeMapClusterItemModel.Report(
      reportMarkerData = report,
      markerAssetModel = markerAssetModel
    )
  }
}
