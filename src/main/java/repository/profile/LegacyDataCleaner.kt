package repository.profile

import android.content.Context

/**
 * Local per-user flags kept from earlier versions (such as which first-visit intros were seen,
 * by key prefix), and their removal on logout.
 */
class LegacyDataCleaner(context: Context) {

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    fun hasSeen(prefix: String): Boolean = prefs.getBoolean(prefix + SEEN_SUFFIX, false)

    fun markSeen(prefix: String) {
        prefs.edit().putBoolean(prefix + SEEN_SUFFIX, true).apply()
    }

    fun clear() {
        prefs.edit().clear().apply()
    }

    fun clean() = clear()

    private companion object {
        const val PREFS_NAME = "legacy_data"
        const val SEEN_SUFFIX = "seen"
    }
}
