/*
 * Sends address-screen events to all analytics providers through the injected Analytics. Each call
 * builds a fresh event: an add-address intention with no properties, or an addresses view tagged
 * with where it came from.
 */
package addresses.ui

import analytics.Analytics
import analytics2.AnalyticsEvent
import analytics2.AnalyticsProvider2
import hostnavigation.HostIntentActions

class AddressAnalytics(
    private val analytics : Analytics
) {
    fun trackAddAddressIntention(){
        analytics.trackEvent(
            AnalyticsProvider2.ALL,
            AddAddressIntentionEvent()
        )
    }

    fun trackAddressesView(
        source: HostIntentActions.Source
    ){
        // A view whose source is Unspecified is dropped, so it records nothing at all.
        if (source == HostIntentActions.Source.Unspecified) return
        analytics.trackEvent(
            AnalyticsProvider2.ALL,
            AddressesViewEvent(source)
        )
    }

    /**
     * The source is reduced to its analyticsValue() under the "source" property key.
     */
    class AddressesViewEvent(
        source: HostIntentActions.Source
    ): AnalyticsEvent(
        name = "addresses_view",
        properties = mapOf("source" to source.analyticsValue())
    )

    class AddAddressIntentionEvent : AnalyticsEvent(
        name = "add_address_intention",
        properties = null
    )
}
