/*
 * Reads user documents from the Firestore users collection and keeps a shared UsersCache in front
 * of them. Callback methods report through Result or FirestoreUsersResult, while the suspend
 * methods turn Task listeners into coroutines with suspendCoroutine. getUserDataFor checks the
 * cache first, queries only the missing ids by their uuid field, saves what comes back and returns
 * cached plus fetched users together. resetState empties the cache, so later lookups go back to
 * Firestore.
 */
package cl.lorviria.messages.data.datasources.firestore.users

import cl.lorviria.messages.data.datasources.firestore.Collection
import cl.lorviria.messages.data.datasources.firestore.FirestoreErrorHandler
import cl.lorviria.messages.data.datasources.firestore.StateResettable
import cl.lorviria.messages.data.datasources.firestore.extensions.toUserDto
import cl.lorviria.messages.data.dtos.MessageDto
import cl.lorviria.messages.data.dtos.TextMessageDto
import cl.lorviria.messages.data.dtos.UserDto
import cl.lorviria.messages.data.repositories.UsersCache
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import app.crash.CrashReporter
import result.Result
import timber.log.Timber
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FirestoreUsersDataSource(
    private val firestore: FirebaseFirestore,
    internal val usersCache: UsersCache,
    private val crashTracker: CrashReporter = CrashReporter
) : StateResettable {

    /**
     * Fetches one document by its id, unlike getUsersSnapshot, which matches the uuid field with
     * whereIn.
     */
    private fun getUserSnapshot(userUuid: String) =
        firestore.collection(Collection.USERS.get())
            .document(userUuid)
            .get()

    private fun getUsersSnapshot(usersUuids: List<String>) =
        firestore.collection(Collection.USERS.get())
            .whereIn("uuid", usersUuids)
            .get()

    private fun noNeedToRequestAnyOf(usersUuids: List<String>) = usersUuids.isEmpty()

    /**
     * Handles three snapshot outcomes: null fails, a missing document is sent to the crash
     * reporter yet yields an empty success, and an existing document yields its activeRooms, with
     * null or empty turned into an empty list.
     */
    fun getActiveRoomIds(userUuid: String, onCompleted: (result: Result<List<String>>) -> Unit) {
        getUserSnapshot(userUuid)
            .addOnSuccessListener { snapshot ->
                when {
                    snapshot == null -> {
                        Timber.w("User document is null")
                        onCompleted(Result.Failure(NullPointerException("User document is null. UUID: $userUuid")))
                    }
                    !snapshot.exists() -> {
                        Timber.w("Nonexistent user document: $snapshot")
                        CrashReporter.logException(IllegalStateException("Nonexistent user document: $snapshot"))
                        onCompleted(Result.Success(emptyList()))
                    }
                    else -> {
                        val activeRooms = parseDocumentToUser(document = snapshot).activeRooms
                        if (activeRooms.isNullOrEmpty()) {
                            Timber.i("Active rooms is null or empty")
                            onCompleted(Result.Success(emptyList()))
                        } else {
                            onCompleted(Result.Success(activeRooms))
                        }
                    }
                }
            }
            .addOnFailureListener { error ->
                Timber.e(error)
                // Only this failure path converts the error; getUserDataFor passes the raw
                // Throwable on.
                onCompleted(Result.Failure(FirestoreErrorHandler.parse(error)))
            }
    }

    fun getUserDataFor(messages: List<MessageDto>, onCompleted: (result: FirestoreUsersResult) -> Unit) {
        // Empty input answers at once without touching the cache or Firestore.
        if (messages.isEmpty()) {
            onCompleted(FirestoreUsersResult.Success(emptyList()))
            return
        }

        // Messages without a userUuid are skipped and repeats collapse, e.g. authors A, A, B, C
        // give [A, B, C].
        val userUuids = messages.mapNotNull { (it as TextMessageDto).userUuid }.distinct()

        // Continuing the example with only A cached: local is [A] and [B, C] is requested.
        val (localUserUuids: List<String>, usersUuidsToRequest: List<String>) = userUuids.partition {
            usersCache.contains(it)
        }

        val localUsers = getUserDataFromCache(usersUuids = localUserUuids)

        // When every author is cached no query runs, which also keeps an empty list out of
        // whereIn.
        if (noNeedToRequestAnyOf(usersUuidsToRequest)) {
            onCompleted(FirestoreUsersResult.Success(localUsers))
            return
        }

        // At most the first ten missing ids are queried.
        val userUuidsToRequest = prepareUserUuidsToRequest(usersUuidsToRequest)

        getUsersSnapshot(userUuidsToRequest)
            .addOnSuccessListener { snapshot ->
                with(snapshot.documents) {
                    val users = parseDocumentsToUsers(this)
                    // Cached users come first; distinct drops entries that compare equal.
                    val allUsers = concatenate(localUsers, users)
                    // Only fetched users are saved, so the next call finds them locally.
                    addUsersToCache(users)
                    onCompleted(FirestoreUsersResult.Success(allUsers))
                }
            }
            .addOnFailureListener { error -> onCompleted(FirestoreUsersResult.Failed(error)) }
    }

    internal fun prepareUserUuidsToRequest(userUuids: List<String>): List<String> {
        var firestoreCollectionSizeLimitToPerformQuery = 10 // Firebase only accepts a maximum of 10 elements
                                                            // for a collection to perform a query on it
        var ids = userUuids.toList()

        // Example: 13 ids log an exception and only the first 10 are kept, so the other 3 users
        // are absent from the result and stay uncached.
        if(ids.size > firestoreCollectionSizeLimitToPerformQuery) {
            CrashReporter.logException(IllegalArgumentException(
                "userUuids list {${userUuids.size}} exceeds max number of elements {$firestoreCollectionSizeLimitToPerformQuery} for a firestore query | ids: $userUuids"))

            ids = userUuids.subList(0, firestoreCollectionSizeLimitToPerformQuery)
        }

        return ids
    }

    private fun concatenate(localUsers: List<UserDto>, users: List<UserDto>) = (localUsers + users).distinct()

    private fun addUsersToCache(users: List<UserDto>) = usersCache.save(users)

    private fun getUserDataFromCache(usersUuids: List<String>): List<UserDto> {
        return usersCache.getUsers(
            userUuids = usersUuids.toList()
        )
    }

    /**
     * With withCache false the cache is neither read nor written; with true a cache hit resumes
     * immediately and a fetched user is saved.
     */
    suspend fun getUserDto(userUuid: String, withCache: Boolean = false) = suspendCoroutine<UserDto> { continuation ->
        val cachedObj = if (withCache && usersCache.contains(userUuid)) usersCache.getBy(userUuid) else null

        if (cachedObj != null) continuation.resume(cachedObj)
        else getUserSnapshot(userUuid)
            .addOnSuccessListener { snapshot ->
                when (snapshot) {
                    null -> {
                        Timber.w("Snapshot is null")
                        // Every branch resumes the continuation exactly once; a path that did not
                        // would leave the caller suspended.
                        continuation.resumeWithException(NullPointerException("User snapshot is null"))
                    }

                    else -> parseDocumentToUser(document = snapshot).let {
                        if(withCache) usersCache.save(listOf(it))
                        continuation.resume(it)
                    }
                }
            }
            .addOnFailureListener { error ->
                Timber.e(error)
                continuation.resumeWithException(error)
            }
    }

    suspend fun getUserDtos(userUuids: List<String>) =
        suspendCoroutine<List<UserDto>> { continuation ->
            if (userUuids.size > 10) {
                val error = IllegalArgumentException(
                    "userUuids list {${userUuids.size}} exceeds max number of elements {10} for a firestore query | ids: $userUuids")
                CrashReporter.logException(error)
                continuation.resumeWithException(error)
            } else {
                getUsersSnapshot(usersUuids = userUuids).addOnSuccessListener { snapshot ->
                    when (snapshot) {
                        null -> {
                            Timber.w("Snapshot is null")
                            continuation.resumeWithException(NullPointerException("Users snapshot is null"))
                        }

                        else -> parseDocumentsToUsers(snapshot.documents).let {
                            continuation.resume(it)
                        }
                    }
                }
                .addOnFailureListener { error ->
                    Timber.e(error)
                    continuation.resumeWithException(error)
                }
            }
    }

    private fun parseDocumentsToUsers(documents: List<DocumentSnapshot>) = documents.map { parseDocumentToUser(it) }

    internal fun parseDocumentToUser(document: DocumentSnapshot) = document.toUserDto()

    /**
     * Drops every cached user, which also affects anyone else holding this usersCache.
     */
    override fun resetState() {
        usersCache.clearAll()
    }

}
