/*
 * Gives the push-token refresh worker its repeat period as a value and unit pair: seven days.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.backgroundtasks

import java.util.concurrent.TimeUnit

object UpdateNotificationTokenConfig {
    fun repeatInterval() = 7L to TimeUnit.DAYS
}
