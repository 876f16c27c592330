/*
 * Immutable home-screen state that pairs connection status with the selected section, and defaults
 * to IDLE on the MAP section with no map sub-item.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem

data class HomeConnectionViewState(
    val connectionState: ConnectionState = ConnectionState.IDLE,
    val isConnectedAlertPresented: Boolean = false,
    val homeSectionItem: HomeSectionItem = HomeSectionItem.MAP,
    val mapSectionItem: HomeMapSectionItem? = null
) {
    /**
     * Checks only homeSectionItem and ignores mapSectionItem, which may be null.
     */
    val isMapSection: Boolean get() = homeSectionItem == HomeSectionItem.MAP

    enum class ConnectionState {
        IDLE,
        CONNECTED,
        RECONNECTED,
        DISCONNECTED,
        ERROR
    }
}
