/*
 * Checks whether an id or UUID belongs to the user held in the authentication store.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.actions

import cl.lorviria.shared.data.authstore.AuthenticationStoreAdapter

class IsSameUser(private val authStore: AuthenticationStoreAdapter) {

    /**
     * Only the argument is trimmed; the stored UUID is compared as returned.
     */
    operator fun invoke(userUuid: String) = userUuid.trim() == authStore.getUserUuid()

    operator fun invoke(userId: Int): Boolean = userId == authStore.getUserId()

}
