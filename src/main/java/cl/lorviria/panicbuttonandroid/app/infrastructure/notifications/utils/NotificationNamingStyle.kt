/*
 * Picks how a payload key is spelled: snake case, lower camel case, or whichever of those the
 * sending provider uses.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils

import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationProviderType

sealed class NotificationNamingStyle {

    object Snake : NotificationNamingStyle()
    object LowerCamel : NotificationNamingStyle()
    data class ByProvider(val provider: NotificationProviderType) : NotificationNamingStyle()

}
