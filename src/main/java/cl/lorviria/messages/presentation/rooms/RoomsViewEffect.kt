/*
 * One-off screen events; RoomsActivity opens messages with the carried arguments.
 */
package cl.lorviria.messages.presentation.rooms

import app.messaging.MessageNavigator

sealed class RoomsViewEffect {
  data class NavigateToMessages(val navigationArgs: MessageNavigator.MessagesArgs)
    : RoomsViewEffect()
}
