package navargs

/**
 * Keys of the arguments the emergency alert screen is opened with.
 */
object NavArgs {
    enum class Key(val value: String) {
        NOTIFICATION_DATA("renvetra.notification_data")
    }
}
