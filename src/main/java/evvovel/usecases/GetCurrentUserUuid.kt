package evvovel.usecases

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import result.Result
import result.mapToResult

/**
 * Uses [AuthenticationStoreAdapter] to fetch the stored user uuid, performs basic validation and exposes one access
 * point for all classes which require access to the currently logged in user.
 */
class GetCurrentUserUuid(
    private val authStore: AuthenticationStoreAdapter,
    private val cacheEnabled: Boolean = false
) {

    /**
     * Written only when cacheEnabled is true, and only with a uuid that passed isUserUuidValid.
     */
    private var cachedUuid: String? = null

    suspend fun getValueOrNull(): String? {
        val result = invokeAsResult()
        // Any failure, including an invalid uuid, becomes null here.
        return if (result is Result.Success) result.value else null
    }

    /**
     * @throws IllegalStateException if the fetched user uuid is not valid.
     */
    suspend operator fun invoke(): String {
        // A cached uuid skips both the store read and validation. This class never clears it, so
        // while caching is on the first valid uuid is returned for the life of the instance.
        if (cacheEnabled && cachedUuid != null) {
            return cachedUuid!!
        }

        return withContext(Dispatchers.IO) {
            authStore.getUserUuid().let {
                if (it != null && authStore.isUserUuidValid(it)) {
                    if (cacheEnabled) cachedUuid = it
                    return@withContext it!!
                }
                throw IllegalStateException("Invalid userUuid")
            }
        }
    }

    /**
     * Attempts to fetch current user id and encapsulates the results into a [Result] object.
     */
    suspend fun invokeAsResult(): Result<String> {
        // This turns the IllegalStateException from invoke into a Failure, so callers get a Result
        // instead of a throw.
        return runCatching {
            invoke()
        }.mapToResult()
    }

    /**
     * True if current user is valid and if its id is equals to the passed [uuid], false otherwise.
     */
    suspend fun isValidAndEqualsTo(uuid: String?): Boolean {
        if (uuid == null) return false
        // A null argument and a missing or invalid current uuid both give false.
        return getValueOrNull()?.equals(uuid) ?: false
    }
}
