/*
 * Collects Firestore listener registrations so reset can remove every one and then empty the list,
 * leaving the state reusable for new subscriptions.
 */
package cl.lorviria.messages.data.datasources.firestore.rooms

import com.google.firebase.firestore.ListenerRegistration
import timber.log.Timber

internal data class QueryState(val roomSubscriptions: MutableList<ListenerRegistration> = mutableListOf()) {
    fun addSubscription(subscription: ListenerRegistration) {
        roomSubscriptions.add(subscription)
    }

    fun reset() {
        Timber.d("Resetting firestore subscriptions {${roomSubscriptions.size}}")
        roomSubscriptions.forEach { it.remove() }
        roomSubscriptions.clear()
    }

}
