/*
 * Sends a "Report On Map" Amplitude event counting the reports shown on either the market map or
 * the reports map, then records in tracking preferences that it was sent. Each map kind has its
 * own preference key, so the two are tracked independently. trackEventReportsOnMap always sends
 * without checking the flag, so avoiding repeats relies on callers checking
 * isEventReportsOnMapAlreadyTracked first. Preference reads and writes run on the injected
 * dispatcher, which is IO by default.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.analytics

import android.content.Context

import analytics.Analytics

import analytics2.AnalyticsProvider2 as AnalyticsProvider

import cl.lorviria.panicbuttonandroid.app.data.preferences.TrackingPreferences
import cl.lorviria.shared.data.database.entities.reports.Report

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchedReportsAnalytics(
    private val analytics: Analytics,
    private val trackingPreferences: TrackingPreferences,
    private val workDispatcher: CoroutineDispatcher
) {

    constructor(context: Context) : this(
        analytics = Analytics,
        trackingPreferences = TrackingPreferences(context),
        workDispatcher = Dispatchers.IO
    )

    suspend fun isEventReportsOnMapAlreadyTracked(fromMarket: Boolean): Boolean {
        return withContext(workDispatcher) {
            // A missing key reads as false, and the cast expects the stored value to be a Boolean.
            trackingPreferences.read(key = prefsKeyByIsFromMarket(fromMarket), default = false) as Boolean
        }
    }

    suspend fun trackEventReportsOnMap(reports: List<Report>, isFromMarket: Boolean) {
        val source = if (isFromMarket) "Market" else "Reports"
        // Only reports belonging to the chosen map are counted. For example, 5 reports with 2
        // market ones give a Count of 2 for Market and 3 for Reports.
        val reportsCount =
            if (isFromMarket) reports.count { it.isMarketReport } else reports.count { !it.isMarketReport }
        analytics.trackEventWithMap(
            AnalyticsProvider.AMPLITUDE, "Report On Map", mapOf(
                "Source" to source,
                "Count" to reportsCount
            )
        )
        markReportsOnMapEventAsTracked(isFromMarket)
    }

    private suspend fun markReportsOnMapEventAsTracked(fromMarket: Boolean) {
        return withContext(workDispatcher) {
            trackingPreferences.save(key = prefsKeyByIsFromMarket(fromMarket), data = true)
        }
    }

    private fun prefsKeyByIsFromMarket(fromMarket: Boolean): String {
        return if (fromMarket) PREFERENCES_KEY_EVENT_REPORTS_MARKET_ON_MAP else PREFERENCES_KEY_EVENT_REPORTS_ON_MAP
    }

}

private const val PREFERENCES_KEY_EVENT_REPORTS_ON_MAP = "reports_on_main_map_event_sent"
private const val PREFERENCES_KEY_EVENT_REPORTS_MARKET_ON_MAP = "reports_on_market_map_event_sent"
