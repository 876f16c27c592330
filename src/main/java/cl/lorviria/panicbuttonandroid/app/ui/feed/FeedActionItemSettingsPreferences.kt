/*
 * Keeps, in one private SharedPreferences file, when the home and notifications feed action items
 * were last closed and how many times the notifications item was closed. Each getter rereads the
 * file, so it returns whatever the latest edit wrote.
 */
package cl.lorviria.panicbuttonandroid.app.ui.feed

import android.content.Context

import result.TimeInMillis

class FeedActionItemSettingsPreferences(val context: Context) {
    companion object {
        const val PREFERENCES_NAME = "action_item_settings_preferences"
        const val ENABLE_HOME_FEED_ITEM_CLOSED_AT = "enable_home_feed_item_closed_at"
        const val TIMES_THE_NOTIFICATIONS_ITEM_WAS_CLOSED = "times_the_notifications_item_was_closed"
        const val ENABLE_NOTIFICATIONS_FEED_ITEM_CLOSED_AT = "enable_notifications_feed_item_closed_at"
    }
    /**
     * Returns 0 if the home item has never been closed.
     */
    val lastTimeFeedHomeItemClosed: TimeInMillis
        get() = TimeInMillis(
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getLong(ENABLE_HOME_FEED_ITEM_CLOSED_AT, 0)
        )

    fun updateLastTimeHomeFeedItemClosed(time: TimeInMillis) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .edit()
            .putLong(ENABLE_HOME_FEED_ITEM_CLOSED_AT, time.value)
            .apply()
    }

    /**
     * Stored under its own key, so closing one item never changes the other item's time.
     */
    val lastTimeFeedNotificationsItemClosed: TimeInMillis
        get() = TimeInMillis(
            context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                .getLong(ENABLE_NOTIFICATIONS_FEED_ITEM_CLOSED_AT, 0)
        )

    fun updateLastTimeNotificationsFeedItemClosed(time: TimeInMillis) {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        sharedPreferences
            .edit()
            .putLong(ENABLE_NOTIFICATIONS_FEED_ITEM_CLOSED_AT, time.value)
            .apply()

        // apply updates the in-memory values at once, so this read sees the current count, and a
        // stored 2 becomes 3. The time and the count are written in two separate edits, not as a
        // single one.
        val timesClosed = sharedPreferences.getInt(TIMES_THE_NOTIFICATIONS_ITEM_WAS_CLOSED, 0)
        sharedPreferences
            .edit()
            .putInt(TIMES_THE_NOTIFICATIONS_ITEM_WAS_CLOSED, timesClosed + 1)
            .apply()
    }

    /**
     * Stays 0 until the first close, and only updateLastTimeNotificationsFeedItemClosed increments
     * it.
     */
    val timesNotificationsItemWasClosed: Int
        get() = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getInt(TIMES_THE_NOTIFICATIONS_ITEM_WAS_CLOSED, 0)
}
