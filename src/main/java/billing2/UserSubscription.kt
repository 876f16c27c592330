package billing2

/**
 * A user's subscription as the app keeps it: dates stay as the raw UTC strings that the backend or
 * the store gave ("yyyy-MM-dd HH:mm:ss"); SubscriptionDates reads them.
 */
data class UserSubscription(
    val subscriptionId: String,
    val description: String?,
    val rawCreatedAt: String,
    val rawExpiresAt: String?,
    val syncSource: SyncSource,
    val state: SubscriptionStatus,
) {

    /**
     * Where the record came from; code is what the database stores.
     */
    enum class SyncSource(val code: Int) {
        STORE(1),
        BACKEND(2);

        companion object {
            fun fromCode(code: Int?): SyncSource =
                entries.firstOrNull { it.code == code }
                    ?: throw IllegalArgumentException("Unknown sync source code {$code}")
        }
    }

    /**
     * The raw type of a status; code is what the database stores.
     */
    enum class StatusType(val code: String) {
        ACTIVE("active"),
        INACTIVE("inactive"),
        UNKNOWN("unknown"),
        MISSING("missing"),
    }

    /**
     * code is the backend's own state code, when it sent one.
     */
    sealed class SubscriptionStatus(val rawValue: StatusType, open val code: String?) {

        fun isActive(): Boolean = this is ActiveStatus

        fun isKnown(): Boolean = this !is UnknownStatus

        data class ActiveStatus(override val code: String?) : SubscriptionStatus(StatusType.ACTIVE, code)

        data class InactiveStatus(override val code: String?) : SubscriptionStatus(StatusType.INACTIVE, code)

        open class UnknownStatus(type: StatusType = StatusType.UNKNOWN) : SubscriptionStatus(type, null) {
            override fun equals(other: Any?): Boolean =
                other is UnknownStatus && other.rawValue == rawValue

            override fun hashCode(): Int = rawValue.hashCode()

            override fun toString(): String = "${javaClass.simpleName}()"
        }

        /**
         * The backend sent no state at all.
         */
        class MissingStatus : UnknownStatus(StatusType.MISSING)

        companion object {
            val factory = Factory
        }

        object Factory {
            fun create(): SubscriptionStatus = UnknownStatus()

            /**
             * Builds the status stored under rawType; null when rawType names none.
             */
            fun create(rawType: String?, code: String?): SubscriptionStatus? =
                when (StatusType.entries.firstOrNull { it.code == rawType }) {
                    StatusType.ACTIVE -> ActiveStatus(code)
                    StatusType.INACTIVE -> InactiveStatus(code)
                    StatusType.UNKNOWN -> UnknownStatus()
                    StatusType.MISSING -> MissingStatus()
                    null -> null
                }
        }
    }
}
