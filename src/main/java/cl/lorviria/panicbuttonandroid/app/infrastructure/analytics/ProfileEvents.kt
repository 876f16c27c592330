/*
 * Declares one analytics event, with no properties, for viewing the profile editor.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.analytics

import analytics2.AnalyticsEvent

class ProfileEvents {
    object ViewedEditProfile : AnalyticsEvent(
        name = "Viewed Edit User Profile"
    )
}
