package cl.lorviria.shared.infrastructure.providers.notifications

/**
 * Counters are persisted locally, so ids continue across restarts. A fresh tag starts at 1; with
 * maxPerTag 3, successive generate calls give 1, 2, 3, then 1 again. A stored 0 is read as no id.
 */
interface PushNotificationIdGenerator {
    /**
     * Generates a new notification id, given a specific [tagKey]. Each new generated notification id
     * for a given [tagKey] will be bigger than the previously generated id, unless the limit
     * [maxPerTag] was reached, in which case the ids start again from 1.
     *
     * Optionally, [maxPerTag] can be established as a limit for notification ids per [tagKey].
     * Passing [maxPerTag] = 0 means there is no limit.
     *
     * Generated notification ids are persisted locally.
     */
    fun generate(tagKey: String, maxPerTag: Int = PushNotificationConfig.MAX_PER_TAG): Int

    /**
     * This function returns the current notification id for a given [tagKey].
     */
    fun current(tagKey: String): Int

    /**
     * This function returns the same notification id for a given [tagKey] unless it does not
     * exists, so you won't get a new id every time. Otherwise it will retrieve the persisted local
     * notification id. For other notification id generation purpose, consider using [generate].
     */
    fun getOrGenerate(tagKey: String, maxPerTag: Int = PushNotificationConfig.MAX_PER_TAG): Int

    /**
     * This function resets the persisted notification id for a given [tagKey]
     */
    fun reset(tagKey: String)

    /**
     * This function resets all the persisted notification ids of the app.
     */
    fun resetAll()
}
