/*
 * Holds one session user in memory; set stores the result of copy(), and passing null clears it.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.domain.entities.RoomSessionUser

internal class InMemorySessionUser : SessionUserCache {
    private var sessionUser: RoomSessionUser? = null

    override fun get(): RoomSessionUser? =
        sessionUser

    override fun set(user: RoomSessionUser?) {
        sessionUser = user?.copy()
    }
}
