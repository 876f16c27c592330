/*
 * Analytics event "Viewed Groups" that records the possibly null source under the "source" key.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import analytics2.AnalyticsEvent

class ViewedGroupsEvent(source: String?) : AnalyticsEvent(
    NAME,
    mapOf("source" to source)
) {
    companion object {
        const val NAME = "Viewed Groups"
    }
}
