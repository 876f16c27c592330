/*
 * Picks one of four weekly-reminder title and body string resource pairs at random for the local
 * reminder notification.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.localnotifications

import cl.lorviria.panicbuttonandroid.app.R
import kotlin.random.Random

object LocalPushNotificationContentProvider {

    fun getRandomContent(): Pair<Int, Int> {
        val messages = listOf(
            R.string.push_notification_weekly_reminder_type_1_title to R.string.push_notification_weekly_reminder_type_1_body,
            R.string.push_notification_weekly_reminder_type_2_title to R.string.push_notification_weekly_reminder_type_2_body,
            R.string.push_notification_weekly_reminder_type_3_title to R.string.push_notification_weekly_reminder_type_3_body,
            R.string.push_notification_weekly_reminder_type_4_title to R.string.push_notification_weekly_reminder_type_4_body,
        )
        // The upper bound is exclusive, so with four entries the index runs from 0 to 3 and every
        // pair can be chosen.
        val randomIndex = Random.nextInt(0, messages.size)
        return messages[randomIndex]
    }
}
