/*
 * Appends reportId to addedReportIds through +=, the same as googleAddReportId.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

private fun MarketFragment.huaweiAddReportId(reportId: Int) {
    addedReportIds += reportId
}
