/*
 * Contract for a user store keyed by uuid, queried for one user, for a list of uuids, or for all
 * uuids.
 */
package cl.lorviria.messages.data.repositories

import cl.lorviria.messages.data.dtos.UserDto

interface UsersCache {
    fun clearAll()
    fun contains(uuid: String): Boolean
    fun getBy(uuid: String): UserDto?
    fun getUserUuids(): List<String>
    fun getUsers(userUuids: List<String>): List<UserDto>
    fun save(users: List<UserDto>)
}
