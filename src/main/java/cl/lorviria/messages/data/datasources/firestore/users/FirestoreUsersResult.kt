/*
 * Outcome of getUserDataFor: the users found, or the query's error.
 */
package cl.lorviria.messages.data.datasources.firestore.users

import cl.lorviria.messages.data.dtos.UserDto

sealed class FirestoreUsersResult {
    data class Success(val users: List<UserDto>?) : FirestoreUsersResult()
    data class Failed(val error: Throwable) : FirestoreUsersResult()
}
