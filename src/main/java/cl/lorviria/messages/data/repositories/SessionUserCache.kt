/*
 * Holds an optional current session user, read with get and replaced with set.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.domain.entities.RoomSessionUser

interface SessionUserCache {
    fun get(): RoomSessionUser?
    fun set(user: RoomSessionUser?)
}
