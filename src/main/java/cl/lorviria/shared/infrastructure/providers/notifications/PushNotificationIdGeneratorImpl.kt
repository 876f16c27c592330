/*
 * Keeps a counter of notification ids for each tag in preferences, where 0 or a missing key means
 * no id; getOrGenerate reuses a tag's id or assigns one from the shared REF_KEY counter.
 */
package cl.lorviria.shared.infrastructure.providers.notifications

import android.content.Context

class PushNotificationIdGeneratorImpl(
    private val preferences: PushNotificationsIdPreferencesImpl
) : PushNotificationIdGenerator {

    private companion object {
        const val REF_KEY = "PushNotificationIdGenerator.ref"
    }

    constructor(context: Context) : this(PushNotificationsIdPreferencesImpl(context))

    override fun current(tagKey: String): Int {
        return preferences.getNotificationId(tagKey)
    }

    override fun generate(tagKey: String, maxPerTag: Int): Int {
        val current = preferences.getNotificationId(tagKey)
        // Example: with maxPerTag 3, a stored 3 gives 0.inc() = 1 and a stored 2 gives 3; with
        // maxPerTag 0 the counter never wraps.
        val next = if (maxPerTag > 0 && current >= maxPerTag) {
            0
        } else {
            current
        }.inc()
        preferences.saveNotificationId(tagKey, next)
        return next
    }

    override fun getOrGenerate(tagKey: String, maxPerTag: Int): Int {
        // The new REF_KEY value is also saved under tagKey, so later calls for that tag return it.
        return current(tagKey).takeIf { it > 0 }
            ?: generate(REF_KEY, maxPerTag).also { preferences.saveNotificationId(tagKey, it) }
    }

    override fun reset(tagKey: String) {
        preferences.removeNotificationId(tagKey)
    }

    override fun resetAll() {
        preferences.removeAll()
    }
}
