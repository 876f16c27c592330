/*
 * Shows a web-link notification and, on tap, opens its URL in one of three ways chosen by the
 * payload's browserMode. buildNotification delegates the content to the injected builder and uses
 * the type's raw value as both the id and the channel id. buildTaskResult narrows the payload to
 * WebBrowserPushNotification and picks a custom-tab launcher, the in-app WebView screen or a plain
 * ACTION_VIEW intent. It then places the chosen intent after the app home intent in a task stack.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri

import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.BrowserMode
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.WebBrowserPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.presentation.notifications.ChromeCustomTabLauncherActivity
import cl.lorviria.panicbuttonandroid.app.ui.WebViewActivity
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import app.home.intent.AppHomeIntents

class WebBrowserNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context)
    ) : NotificationTypeStrategy {

    override val notificationType: NotificationType = NotificationType.WEB_VIEW

    override fun buildNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData {
        val notification = notificationBuilder.build(notificationModel = notificationModel, intent = intent)
        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = notification
        )
    }

    override fun buildTaskResult(
        notification: PushNotification
    ): NotificationTaskResult {
        val appHomeIntent = AppHomeIntents.createAppHomeIntent(context = context)
        // A payload of another subclass returns a Failure with the WEB_VIEW type id rather than
        // throwing.
        val webViewNotification = notification as? WebBrowserPushNotification ?: return NotificationTaskResult.Failure(
            exception = PushNotificationCastException(
                errorMessage = "${PushNotification::class.java.simpleName} cannot be cast to ${WebBrowserPushNotification::class.java.simpleName}",
                notificationTypeId = notificationType.rawValue
            )
        )
        // The when is used as an expression, so every BrowserMode needs a branch, and a new mode
        // without one won't compile.
        val intent = when(webViewNotification.browserMode) {
            BrowserMode.CHROME -> {
                // The custom-tab launcher and the WebView screen both get the notification uuid
                // plus the url and title extras.
                Intent(context, ChromeCustomTabLauncherActivity::class.java)
                    .addFromNotificationExtras(notification.uuid)
                    .addCommonExtras(notification = webViewNotification)
            }
            BrowserMode.WEB_VIEW -> {
                Intent(context, WebViewActivity::class.java)
                    .addFromNotificationExtras(notification.uuid)
                    .addCommonExtras(notification = webViewNotification)
            }
            BrowserMode.SYSTEM -> {
                // System mode hands the URL to whatever app handles ACTION_VIEW for it. Unlike the
                // other two branches, it carries no uuid, url or title extras, only the parsed URL
                // as data.
                Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(webViewNotification.url)
                }
            }
        }

        // Whichever intent the when produced is passed after the home intent, which is the start
        // intent.
        val stackBuilderActions = createStackBuilderWith(
            context = context,
            startIntent = appHomeIntent,
            intent
        )
        return NotificationTaskResult.StackTask(
            stackBuilder = stackBuilderActions
        )
    }

    /**
     * The keys are plain string literals, so renaming one here means changing it everywhere the
     * extras are read.
     */
    private fun Intent.addCommonExtras(notification: WebBrowserPushNotification) = apply {
        putExtra("url", notification.url)
        putExtra("title", notification.title)
    }

    /**
     * The tag is ignored, so every notification from this strategy shares one id.
     */
    override fun getId(tag: String?): Int = notificationType.rawValue
}
