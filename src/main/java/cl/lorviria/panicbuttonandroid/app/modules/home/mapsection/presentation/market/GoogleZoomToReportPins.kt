/*
 * Asks mapFragment to zoom in; does nothing while mapFragment is null.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

private fun MarketFragment.googleZoomToReportPins() {
    mapFragment?.zoomIn()
}
