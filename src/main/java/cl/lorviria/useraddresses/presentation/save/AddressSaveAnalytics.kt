/*
 * Reports an added address as an add_address event, sent with the ALL provider target.
 */
package cl.lorviria.useraddresses.presentation.save

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2 as AnalyticsProvider

class AddressSaveAnalytics(private val analytics: Analytics) {

    fun trackAddressAdded() {
        analytics.trackEvent(AnalyticsProvider.ALL, AddAddressEvent())
    }

    internal class AddAddressEvent : AnalyticsEvent("add_address")
}
