package cl.lorviria.panicbuttonandroid.app.presentation.main

import session.LoginUserSession
import java.util.Date

/**
 * Represents the current state of user login operations, including user session information,
 * last sync time, and optional fetch listeners.
 *
 * @property [currentUserSession] The current user's session information, or null.
 * @property [lastSyncAt] The timestamp of the last user session fetch, or null if not yet fetched.
 * @property [fetchListeners] A map of listeners to be notified when user login data is fetched.
 */
data class UserLoginViewState(
    val currentUserSession: LoginUserSession? = null,
    private val lastSyncAt: Long? = null,
    private val fetchListeners: MutableMap<String, (LoginUserSession) -> Unit> = mutableMapOf()
) {
    /**
     * Returns true if user session has been fetched at least once, false otherwise.
     */
    val hasFetched: Boolean
        get() = lastSyncAt != null

    /**
     * Creates a copy of this [UserLoginViewState], setting [currentUserSession]
     * to the provided [userSession] and [lastSyncAt] to the current time.
     *
     * @param [userSession] The new [LoginUserSession] to set as the current user session.
     * @return A new [UserLoginViewState] instance with the updated user session data.
     */
    fun copyWith(userSession: LoginUserSession): UserLoginViewState =
        this.copy(
            currentUserSession = userSession,
            lastSyncAt = Date().time
        )

    /**
     * Invokes all registered fetch listeners with the provided [userSession].
     *
     * @param [userSession] The fetched [LoginUserSession] to notify listeners of.
     */
    fun notifyFetchListeners(userSession: LoginUserSession) = fetchListeners.forEach {
        // Listeners stay registered after being called, so each later notify invokes them again.
        // They run in the map's iteration order, which is insertion order for the default map.
        it.value.invoke(userSession)
    }

    /**
     * Adds a fetch listener to be notified when user login data is fetched.
     *
     * @param key The key identifying the listener in the map.
     * @param func The function to be invoked with the fetched [LoginUserSession].
     */
    fun setFetchListener(key: String, func: (LoginUserSession) -> Unit) {
        // The map is shared by every copy made with copy or copyWith, because data-class copying
        // is shallow, so a listener set here is seen by all of them. A repeated key replaces the
        // earlier listener.
        fetchListeners[key] = func
    }
}
