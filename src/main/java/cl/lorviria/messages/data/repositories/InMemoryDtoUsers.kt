/*
 * Holds users in memory keyed by uuid for UsersCache, and the entries stay until clearAll is
 * called.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.dtos.UserDto
import cl.lorviria.messages.data.extensions.getMatchesWith

internal class InMemoryDtoUsers: UsersCache {
    private val usersCache = mutableMapOf<String, UserDto>()

    override fun clearAll() {
        usersCache.clear()
    }

    override fun contains(uuid: String): Boolean =
        usersCache.contains(uuid)

    override fun getBy(uuid: String): UserDto? =
        usersCache[uuid]

    /**
     * Returns a new list of the keys, so later saves do not change a list already handed out.
     */
    override fun getUserUuids(): List<String> =
        usersCache.keys.toList()

    override fun getUsers(userUuids: List<String>): List<UserDto> =
        usersCache.getMatchesWith(userUuids)

    override fun save(users: List<UserDto>) {
        // When a uuid repeats, whether inside the list or against a stored entry, the last user
        // given for it wins.
        usersCache.putAll(users.associateBy { it.uuid })
    }
}
