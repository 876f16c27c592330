/*
 * Callbacks through which the search map reports camera movement and taps on report and business
 * markers.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.search

import business.BusinessMarker
import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.SearchTapSource

interface SearchMapListener {
    fun onCameraMoveStarted()
    fun onReportMarkerClicked(reportId: Int, reportType: Int)
    /**
     * Business taps default to the MAP tap source.
     */
    fun onBusinessMarkerClicked(businessMarker: BusinessMarker, source: SearchTapSource = SearchTapSource.MAP)
}
