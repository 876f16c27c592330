/*
 * Base for per-room-type helpers holding the selected room and user, with setters limited to
 * module code. The public builder throws IllegalStateException while currentUserRoom is null, else
 * delegates to the subclass overload.
 */
package cl.lorviria.messages.presentation.rooms

import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserRoom
import app.messaging.MessageNavigator

abstract class RoomsViewDataManager {

  var currentUser: User? = null
    internal set

  var currentUserRoom: UserRoom? = null
    internal set

  abstract val tag: String

  protected abstract fun buildMessagesNavigationArgs(userRoom: UserRoom): MessageNavigator.MessagesArgs

  fun buildMessagesNavigationArgs(): MessageNavigator.MessagesArgs {
    val userRoom = currentUserRoom
      ?: throw IllegalStateException("Invalid user room")
    return buildMessagesNavigationArgs(userRoom)
  }

}
