/*
 * Holds two integer zoom constants for the home map section.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.common

object MapConstants {
    const val ZOOM_LEVEL_NEEDED_TO_REQUEST_REPORTS: Int = 12
    const val INVALID_ZOOM_TO_REQUEST_REPORTS: Int = -99
}
