package cl.lorviria.messages.presentation.components.viewmodels

enum class ViewSyncStatus(val status: Int) {
    SYNC_NEEDED(-1),

    /**
     * Message send success.
     */
    COMPLETED(1),

    /**
     * Message delivery failed temporally.
     */
    FAILED_TEMPORALLY(2),

    /**
     * Message delivery failed permanently.
     */
    FAILED_PERMANENTLY(3),

    /**
     * The message is in progress.
     */
    IN_PROGRESS(4);

    companion object {
        private val map = values().associateBy(ViewSyncStatus::status)
        /**
         * Returns null for any code with no matching entry, such as 0 or 5.
         */
        fun fromInt(type: Int) = map[type]
    }
}
