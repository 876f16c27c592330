package datastore

/**
 * Switches of the app's data stores read once at startup: whether analytics events are stored and
 * sent, and whether the messages repository (Firestore) logs its calls.
 */
object StoreConfig {

    val isAnalyticsEnabled: Boolean = true

    /** Firestore logging of the messages repository; off in release use. */
    val messagesRepository: Boolean = false
}
