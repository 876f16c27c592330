/*
 * Picks GroupRoomsViewDataManager or DirectRoomsViewDataManager from the room's concrete type and
 * fills in its room and user, so building navigation arguments works right away; any other
 * UserRoom subtype throws IllegalArgumentException.
 */
package cl.lorviria.messages.presentation.rooms

import cl.lorviria.messages.domain.entities.DirectUserRoom
import cl.lorviria.messages.domain.entities.GroupUserRoom
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.entities.UserRoom

class RoomsViewDataManagerFactory {

  fun create(userRoom: UserRoom, user: User): RoomsViewDataManager {
    val forwardingManager = when (userRoom) {
      is GroupUserRoom -> GroupRoomsViewDataManager()
      is DirectUserRoom -> DirectRoomsViewDataManager()
      else -> throw IllegalArgumentException("Invalid user room")
    }
    forwardingManager.currentUserRoom = userRoom
    forwardingManager.currentUser = user
    return forwardingManager
  }

}
