/*
 * Implemented by the host: it provides the region supplier, the camera supplier and the loading
 * mode, and receives the empty-state and back-to-map events.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

interface ReportsListListener {

    val reportsLoadingMode: ReportsLoadingMode

    fun requestRegionSupplier(): RegionSupplier?

    fun requestMapCameraSupplier(): MapCameraSupplier?

    fun onEmptyStateShown()

    fun onBackToMapPressed()
}
