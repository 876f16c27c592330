/*
 * Parameterless analytics events for main-menu views and the store redirect, one singleton each.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class MainMenuEvents {

    object RedirectToStore : AnalyticsEvent("redirect_to_store")

    object ViewedConnectCompany : AnalyticsEvent("Viewed Connect business")

    object ViewedMenu : AnalyticsEvent("Viewed Menu")

}
