package cl.lorviria.panicbuttonandroid.app.bl

import com.google.firebase.firestore.ListenerRegistration

/**
 * The app-level Firestore snapshot listeners, removed together when the home screen stops.
 */
class FirestoreListenerService {

    private val registrations = mutableListOf<ListenerRegistration>()

    fun add(registration: ListenerRegistration) {
        synchronized(registrations) { registrations.add(registration) }
    }

    /** Removes every held listener; later snapshots reach none of them. */
    fun remove() {
        val toRemove = synchronized(registrations) { registrations.toList().also { registrations.clear() } }
        toRemove.forEach { it.remove() }
    }
}
