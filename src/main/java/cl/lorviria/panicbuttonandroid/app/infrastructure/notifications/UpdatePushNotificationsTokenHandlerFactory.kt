/*
 * Builds an UpdatePushNotificationsTokenHandler from a context, leaving every other dependency at
 * its constructor default.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.content.Context

object UpdatePushNotificationsTokenHandlerFactory {

    fun create(context: Context) = UpdatePushNotificationsTokenHandler(context)

}
