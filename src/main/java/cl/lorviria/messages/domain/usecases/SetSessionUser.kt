/*
 * Stores the given session user in SessionUserCache; null is passed on to the cache as is.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.data.repositories.SessionUserCache
import cl.lorviria.messages.domain.entities.RoomSessionUser

class SetSessionUser(
    private val sessionUserCache: SessionUserCache,
) {

    operator fun invoke(user: RoomSessionUser?) {
        sessionUserCache.set(user = user)
    }
}
