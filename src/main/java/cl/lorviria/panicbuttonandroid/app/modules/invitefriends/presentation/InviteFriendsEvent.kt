/*
 * An analytics event carrying its name plus a single "source" parameter.
 */
package cl.lorviria.panicbuttonandroid.app.modules.invitefriends.presentation

import analytics2.AnalyticsEvent

internal data class InviteFriendsEvent(val event: String, val source: String) : AnalyticsEvent(
    event,
    mapOf(
        "source" to source,
    ),
)
