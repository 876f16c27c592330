/*
 * Derives UI states from HomeConnectionViewState: transformBy advances the connection state on
 * each connectivity change, and asAlertViewState maps that state and the selected section to an
 * alert. asInternetViewState then converts an alert type into an InternetViewState. The alert
 * depends only on the state currently stored, so it reflects whatever transformBy last produced.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.main

import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import ui.connectivity.InternetViewState

object HomeConnectionViewStateExtensions {

    /**
     * Returns Hidden to suppress the alert, Presented to show one, or null for states that request
     * neither, such as IDLE, CONNECTED and a RECONNECTED state whose alert was already presented.
     */
    fun HomeConnectionViewState.asAlertViewState(): ConnectionAlertViewState? {
        // MARKET under the MAP section hides the alert before the connection state is considered
        // at all.
        if (homeSectionItem == HomeSectionItem.MAP && mapSectionItem == HomeMapSectionItem.MARKET) {
            return ConnectionAlertViewState.Hidden
        }
        return when {
            homeSectionItem != HomeSectionItem.MAP -> {
                ConnectionAlertViewState.Hidden
            }
            connectionState == HomeConnectionViewState.ConnectionState.IDLE -> {
                null
            }
            connectionState == HomeConnectionViewState.ConnectionState.CONNECTED -> {
                null
            }
            connectionState == HomeConnectionViewState.ConnectionState.DISCONNECTED -> {
                ConnectionAlertViewState.Presented(ConnectionAlertViewState.AlertType.DISCONNECTED)
            }
            // A RECONNECTED state shows the connected alert only while isConnectedAlertPresented
            // is false; once that flag is set, it falls to else and yields null.
            connectionState == HomeConnectionViewState.ConnectionState.RECONNECTED && !isConnectedAlertPresented -> {
                ConnectionAlertViewState.Presented(ConnectionAlertViewState.AlertType.CONNECTED)
            }
            connectionState == HomeConnectionViewState.ConnectionState.ERROR -> {
                ConnectionAlertViewState.Hidden
            }
            else -> {
                null
            }
        }
    }

    fun ConnectionAlertViewState.AlertType.asInternetViewState(): InternetViewState {
        return when (this) {
            ConnectionAlertViewState.AlertType.CONNECTED -> {
                InternetViewState.CONNECTED
            }
            ConnectionAlertViewState.AlertType.DISCONNECTED -> {
                InternetViewState.DISCONNECTED
            }
        }
    }

    /**
     * A false input yields DISCONNECTED from every state, while a true input turns IDLE and ERROR
     * into CONNECTED and DISCONNECTED into RECONNECTED. Example: IDLE with false becomes
     * DISCONNECTED, then true gives RECONNECTED, which asAlertViewState turns into a CONNECTED
     * alert on the MAP section. ERROR is never produced here.
     */
    fun HomeConnectionViewState.ConnectionState.transformBy(isConnected: Boolean)
    : HomeConnectionViewState.ConnectionState {
        return when {
            isConnected -> {
                when (this) {
                    HomeConnectionViewState.ConnectionState.IDLE -> {
                        HomeConnectionViewState.ConnectionState.CONNECTED
                    }
                    HomeConnectionViewState.ConnectionState.CONNECTED -> {
                        this
                    }
                    HomeConnectionViewState.ConnectionState.RECONNECTED -> {
                        this
                    }
                    HomeConnectionViewState.ConnectionState.DISCONNECTED -> {
                        HomeConnectionViewState.ConnectionState.RECONNECTED
                    }
                    HomeConnectionViewState.ConnectionState.ERROR -> {
                        HomeConnectionViewState.ConnectionState.CONNECTED
                    }
                }
            }
            else -> {
                HomeConnectionViewState.ConnectionState.DISCONNECTED
            }
        }
    }
}
