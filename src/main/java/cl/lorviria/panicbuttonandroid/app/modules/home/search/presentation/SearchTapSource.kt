package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation

/**
 * Origin of a marker tap from the search UI (map pin vs. list card).
 */
enum class SearchTapSource {
    /**
     * Each value must also be mapped in toBusinessMarkerAnalyticSource().
     */
    MAP,
    LIST,
}
