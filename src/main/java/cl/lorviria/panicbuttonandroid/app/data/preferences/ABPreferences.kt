/*
 * Tracks whether the newsfeed badge was last seen on an earlier calendar day, keeping the
 * last-seen instant in a private shared preferences file. The check reads the stored millis and
 * compares year and day of year with now in the device's default time zone. The update writes the
 * current instant, so calling it after showing the badge makes the check return false until the
 * date changes.
 */
package cl.lorviria.panicbuttonandroid.app.data.preferences

import android.content.Context
import java.util.Calendar

class ABPreferences(val context: Context) {

    // region CONSTANTS
    companion object {
        const val PREFERENCES_NAME = "ab_preferences"
        const val LAST_DAY_SAW_NEWSFEED_BADGE_IN_MILLIS = "last_day_saw_newsfeed_badge_in_millis"
    }
    // endregion

    fun aDayPassedSinceBeSawNewsfeedBadge(): Boolean {
        val sharedPrefs =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        val today = Calendar.getInstance()
        // With nothing stored the default 0 is the epoch, whose year differs from today's, so a
        // first check reports that a day has passed.
        val lastDaySeenNewsfeed =
            sharedPrefs.getLong(LAST_DAY_SAW_NEWSFEED_BADGE_IN_MILLIS, 0)
        val cal = Calendar.getInstance()
        cal.timeInMillis = lastDaySeenNewsfeed

        // Calendar DAY_OF_YEAR: 1..366
        return cal.get(Calendar.YEAR) != today.get(Calendar.YEAR) ||
            cal.get(Calendar.DAY_OF_YEAR) != today.get(Calendar.DAY_OF_YEAR)
    }

    /**
     * Stores the current instant; the check above compares its year and day of year.
     */
    fun updateLastDaySawNewsfeedBadge() {
        val today = Calendar.getInstance()
        val sharedPrefs =
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        // apply writes the edit to memory at once and to disk in the background, so a check right
        // after sees the new value.
        with(sharedPrefs.edit()) {
            putLong(LAST_DAY_SAW_NEWSFEED_BADGE_IN_MILLIS, today.timeInMillis)
                .apply()
        }
    }
}
