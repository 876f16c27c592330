/*
 * Fetches the requester and receiver in one data-source call, maps each to a domain User and pairs
 * them.
 */
package cl.lorviria.messages.data.repositories.queryObjects

import app.crash.CrashReporter
import cl.lorviria.messages.data.datasources.firestore.users.FirestoreUsersDataSource
import cl.lorviria.messages.domain.entities.User

internal class GetRequesterAndReceiver(
    private val firestoreUsersDataSource: FirestoreUsersDataSource,
    private val crashTracker: CrashReporter,
) {
    suspend operator fun invoke(requesterId: String, receiverId: String): Pair<User, User> {
        val users = firestoreUsersDataSource.getUserDtos(listOf(requesterId, receiverId))
            .map { userDto -> userDto.toDomain(crashTracker::logThrowable) }

        // Matching by uuid makes the result order irrelevant; an id with no returned user makes
        // first throw NoSuchElementException.
        return users.first { it.uuid == requesterId } to users.first { it.uuid == receiverId }
    }
}
