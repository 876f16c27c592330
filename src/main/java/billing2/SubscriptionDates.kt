package billing2

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Reads the raw dates of a UserSubscription and the status they give.
 */
object SubscriptionDates {
    private const val DISPLAY_DATE_FORMAT = "dd/MM/yyyy"

    private val dateParser = UtcDateParser()

    /**
     * No subscription gives UnknownStatus. An active subscription whose expiry date has passed
     * counts as inactive; any other keeps its state. A date that can't be read throws.
     */
    fun statusOf(userSubscription: UserSubscription?): UserSubscription.SubscriptionStatus {
        if (userSubscription == null) return UserSubscription.SubscriptionStatus.UnknownStatus()
        val state = userSubscription.state
        val expiresAt = parseRawExpiresAt(userSubscription)
        if (state is UserSubscription.SubscriptionStatus.ActiveStatus &&
            expiresAt != null && expiresAt.isBefore(LocalDateTime.now())
        ) {
            return UserSubscription.SubscriptionStatus.InactiveStatus(state.code)
        }
        return state
    }

    /**
     * The expiry in the device time zone, or null when there is none.
     */
    fun parseRawExpiresAt(userSubscription: UserSubscription?): LocalDateTime? =
        userSubscription?.rawExpiresAt?.let { dateParser.parseUtcDate(it) }

    fun UserSubscription.formatExpiresAt(): String? =
        parseRawExpiresAt(this)?.format(DateTimeFormatter.ofPattern(DISPLAY_DATE_FORMAT))
}
