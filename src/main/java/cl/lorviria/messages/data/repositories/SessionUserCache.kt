package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.domain.entities.RoomSessionUser

/**
 * Holds at most one session user; setting null clears it.
 */
internal interface SessionUserCache {
    fun get(): RoomSessionUser?
    fun set(user: RoomSessionUser?)
}
