package cl.lorviria.messages.presentation

import app.messaging.MessageNavigator

import cl.lorviria.messages.domain.entities.RoomUserRole
import cl.lorviria.messages.domain.entities.User

/**
 * Different authorized UI effects to trigger on the UI (usually with toast or any UI interactions).
 */
sealed class MessagesViewEffect {

    /**
     * Shows a fatal error.
     */
    data class ShowFatalError(val errorKey: String) : MessagesViewEffect()

    /**
     * Shows a global loading indicator view.
     */
    object ShowLoadingView : MessagesViewEffect()

    /**
     * Special effect to navigate to the correct view room type (direct or group messages).
     */
    sealed class NavigateToSettings : MessagesViewEffect() {

        /**
         * Group settings receive the full navigation arguments. roomUserRole may be null when the
         * session user's role is not known.
         */
        data class Group(
            val navigationArgs: MessageNavigator.MessagesArgs,
            val roomUserRole: RoomUserRole?
        ) : NavigateToSettings()

        /**
         * otherUser is non-null, so a direct room needs its other participant resolved before this
         * effect can be emitted.
         */
        data class Direct(val roomId: String, val otherUser: User) : NavigateToSettings()
    }
}
