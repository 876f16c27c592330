/*
 * Names two loading modes, on demand or on view resume, with no behaviour of its own.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.list

enum class ReportsLoadingMode {

    ON_DEMAND,

    ON_VIEW_RESUMED

}
