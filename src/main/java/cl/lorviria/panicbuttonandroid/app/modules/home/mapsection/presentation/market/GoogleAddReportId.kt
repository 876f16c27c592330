/*
 * Appends reportId to the fragment's addedReportIds through the += operator.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

private fun MarketFragment.googleAddReportId(reportId: Int) {
    addedReportIds += reportId
}
