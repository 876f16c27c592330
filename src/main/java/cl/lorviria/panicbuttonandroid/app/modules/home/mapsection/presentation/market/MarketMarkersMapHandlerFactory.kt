/*
 * Wires a MarketMarkersMapHandler from concrete collaborators. A single MarkerStore is shared by
 * the renderer and the handler's click lookup, so taps resolve against the markers the renderer
 * stored. URLs open in a custom tab that uses the new-task flag and the primary toolbar colour.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market

import android.content.Context
import cl.lorviria.panicbuttonandroid.app.R
import analytics.Analytics
import analytics.AnalyticsWrapper
import app.crash.CrashReporter
import browser.BrowserTabConfig
import browser.CustomTabLauncher
import pelralix.markers.render.MarkerStore
import pelralix.markers.render.RenderMarkersOnMap

object MarketMarkersMapHandlerFactory {
    fun create(context: Context): MarketMarkersMapHandler {
        // Creating two stores here would leave onClicked searching an empty store.
        val uiSource = MarkerStore<MarketMarkerUiModel>()
        return MarketMarkersMapHandler(
            RenderMarkersOnMap(
                uiSource,
                MarketMarkersMapHandler.MARKET_MARKER_TAG,
                false
            ),
            uiSource,
            WebViewNavigation(
                CustomTabLauncher(
                    context,
                    BrowserTabConfig(
                        addNewTaskFlag = true,
                        toolbarColorId = R.color.colorPrimary
                    )
                )
            ),
            MarketStaticMarkersAnalytics(Analytics),
            AnalyticsWrapper(Analytics),
            CrashReporter
        )
    }
}
