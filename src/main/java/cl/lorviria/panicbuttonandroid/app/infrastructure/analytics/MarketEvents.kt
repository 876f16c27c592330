/*
 * Single parameterless analytics event for opening the market.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class MarketEvents {

    object ViewedMarket : AnalyticsEvent("Viewed Market")

}
