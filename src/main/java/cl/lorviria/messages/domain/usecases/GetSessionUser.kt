/*
 * Reads the cached session user and maps it to a domain User, returning null when the cache holds
 * none.
 */
package cl.lorviria.messages.domain.usecases

import cl.lorviria.messages.data.repositories.SessionUserCache
import cl.lorviria.messages.domain.entities.User
import cl.lorviria.messages.domain.mappers.toUser

class GetSessionUser(
    private val sessionUserCache: SessionUserCache,
) {

    operator fun invoke(): User? =
        sessionUserCache.get()?.toUser()
}
