/*
 * Analytics event recording a notifications view, with the nullable source stored under the
 * "source" property key.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation

import analytics2.AnalyticsEvent

class ViewedNotificationsEvent(
    source: String?
) : AnalyticsEvent(
    name = "Viewed Notifications",
    properties = mapOf("source" to source)
)
