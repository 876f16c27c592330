/*
 * Analytics event named "Viewed Menu", carrying the optional source string as its only property.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import analytics2.AnalyticsEvent

class ViewedMenuEvent(
    source: String?
) : AnalyticsEvent(
    name = "Viewed Menu",
    properties = mapOf("source" to source)
)
