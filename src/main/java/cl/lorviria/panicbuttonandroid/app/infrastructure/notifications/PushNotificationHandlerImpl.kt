/*
 * Turns incoming push messages into posted system notifications and answers navigation queries
 * from launch bundles. Messages from the messaging service are normalised by toDataMap, parsed by
 * PushNotificationDataParser into a PushNotification and passed to handle(PushNotification). That
 * method picks a type-specific NotificationTypeStrategy, which supplies the navigation target, the
 * PendingIntent request id, the notification and an optional group summary. Errors from parsing or
 * strategy building are reported to CrashReporter instead of being thrown; a failed navigation
 * target falls back to the app home screen. Channel creation, token updates and cancellation by
 * tag and id are also handled here.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import bundle.toStringMap
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.NotificationParsingStrategyExtensions.toNotificationParsingStrategy
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.actions.UpdatePushNotificationsToken
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies.NotificationChannelData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies.NotificationData
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies.NotificationStrategyFactory
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies.NotificationTypeStrategy
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.NotificationLogger
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationNavigationModel
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.NotificationProvider
import cl.lorviria.shared.infrastructure.providers.notifications.contracts.PushNotificationHandler
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import com.google.firebase.messaging.RemoteMessage
import app.crash.CrashReporter
import app.home.intent.AppHomeIntents
import timber.log.Timber

/**
 * The crash reporter defaults to the shared CrashReporter.instance; the internal constructor lets
 * a different parser or reporter be passed in.
 */
class PushNotificationHandlerImpl internal constructor(
    private val context: Context,
    private val pushNotificationDataParser: PushNotificationDataParser,
    private val crashTracker: CrashReporter = CrashReporter.instance
) : PushNotificationHandler {

    init {
        // Runs on every construction, so collection is switched on before any of the handle
        // methods can log to the reporter.
        crashTracker.enableCollection()
    }

    /**
     * Public entry point: builds the parser from the same context and keeps the default crash
     * reporter.
     */
    constructor(
        context: Context,
    ) : this(
        context = context,
        pushNotificationDataParser = PushNotificationDataParser(context),
    )

    /**
     * Renders one parsed notification in a fixed order: report non-fatal parse errors, reject
     * unrenderable content, build the main intent and notification, build the optional summary,
     * then post the main notification before the summary.
     */
    override fun handle(pushNotification: PushNotification) {
        Timber.d("Received notification: $pushNotification")
        // Runs before the validity check, so non-fatal errors are reported even for a notification
        // that is then dropped.
        registerNonFatalErrorsIfExist(pushNotification)
        // Only a blank title together with a blank message is rejected: title "" and message " "
        // is dropped and logged, while title "" and message "Hi" is shown.
        if (!pushNotification.isValidForRendering()) {
            crashTracker.logException(IllegalArgumentException("Invalid push notification for rendering {$pushNotification}"))
            return
        }
        // The strategy is chosen from the raw type value carried by the notification.
        val strategy = NotificationStrategyFactory.create(
            rawValue = pushNotification.type,
            context = context
        )
        val notificationIntent = buildNavigationIntentBy(
            strategy = strategy,
            model = pushNotification.createNavigationModelWith(strategy),
            notification = pushNotification
        )
        val notificationData = strategy.buildNotification(
            notificationModel = pushNotification,
            intent = notificationIntent
        )
        // When the strategy has no summary target, summaryIntent stays null, but
        // buildGroupSummaryNotification is still called and may return null.
        val summaryIntent = pushNotification.createGroupSummaryNavigationModelWith(strategy)?.let {
            buildNavigationIntentBy(
                strategy = strategy,
                model = it,
                notification = pushNotification
            )
        }
        val summaryData = strategy.buildGroupSummaryNotification(
            notificationModel = pushNotification,
            intent = summaryIntent
        )
        notificationData.showNotification(notification = pushNotification)
        summaryData?.showNotification(notification = pushNotification)
    }

    /**
     * Wraps the new token with the provider's type and starts the update with PushService as the
     * source.
     */
    override fun updatePushNotificationsToken(
        newToken: String,
        provider: NotificationProvider
    ) {
        val pushNotificationsTokenData = PushNotificationsTokenData(
            provider = provider.toType(),
            token = newToken
        )
        UpdatePushNotificationsTokenHandler(context)
            .launchUpdate(
                source = UpdatePushNotificationsToken.Source.PushService,
                tokenData = pushNotificationsTokenData
            )
    }

    /**
     * Returns null for a null bundle, a bundle without notification data, or data the parser
     * cannot read; only the last case is logged. The provider comes from the parser's system
     * lookup, not from the caller.
     */
    override fun tryBuildNavigationModelWithBundle(bundle: Bundle?): NotificationNavigationModel? {
        val intentBundle = bundle ?: return null
        if (!pushNotificationDataParser.hasNotificationData(bundle = intentBundle)) {
            return null
        }
        val notification: PushNotification = tryBuildNotificationModel(
            messageData = intentBundle.toStringMap(),
            provider = pushNotificationDataParser.getProviderBySystem()
        ) ?: return null
        Timber.d("Notification model built with intent data: $notification")
        registerNonFatalErrorsIfExist(notification)
        // Uses the no-argument overload, which creates the strategy again from the notification's
        // type.
        return notification.createNavigationModelWith()
    }

    /**
     * Logs the notification part only when present, then passes the normalised data map on as a
     * GOOGLE message.
     */
    override fun handle(remoteMessage: RemoteMessage) {
        remoteMessage.notification?.let {
            NotificationLogger.logNotification(tag = "On message received => notification: ", notification = it, messageId = remoteMessage.messageId)
        }
        Timber.d("On message received => data: ${remoteMessage.data}")
        handle(
            messageData = remoteMessage.toDataMap(),
            provider = NotificationProvider.GOOGLE
        )
    }

    override fun hasNotificationData(bundle: Bundle?): Boolean {
        return if (bundle == null) {
            false
        } else {
            pushNotificationDataParser.hasNotificationData(bundle = bundle)
        }
    }

    override fun handle(messageData: Map<String, String?>?, provider: NotificationProvider) {
        // A null or empty map is reported as an exception and nothing is shown.
        if (messageData.isNullOrEmpty()) {
            crashTracker.logException(IllegalArgumentException("Received message data is null or empty | Provider: ${provider.name}"))
            return
        }
        val notification = tryBuildNotificationModel(
            messageData = messageData,
            provider = provider
        ) ?: return
        handle(pushNotification = notification)
    }

    /**
     * Both tag and id must match those used in notify for the notification to be removed;
     * showNotification posts with the notification's own tag.
     */
    override fun removeNotification(id: Int, tag: String?) {
        with(NotificationManagerCompat.from(context)) {
            cancel(tag, id)
        }
    }

    override fun removeNotifications(idList: Array<Int>, tag: String?) {
        idList.forEach { id ->
            removeNotification(id, tag)
        }
    }

    /**
     * runCatching turns anything the strategy throws into a Failure, so a broken strategy leads to
     * the home-screen fallback instead of stopping the notification.
     */
    private fun PushNotification.createNavigationModelWith(strategy: NotificationTypeStrategy): NotificationNavigationModel {
        val taskResult = runCatching {
            strategy.buildTaskResult(notification = this)
        }.getOrElse {
            NotificationTaskResult.Failure(exception = it)
        }
        return createNavigationModelWith(taskResult = taskResult)
    }

    /**
     * A null result from the strategy means there is no summary target. A thrown exception instead
     * becomes a Failure, so a summary is still given the home-screen fallback.
     */
    private fun PushNotification.createGroupSummaryNavigationModelWith(strategy: NotificationTypeStrategy): NotificationNavigationModel? {
        val navTaskResult = runCatching {
            strategy.buildGroupSummaryTaskResult(notificationModel = this)
        }.getOrElse {
            NotificationTaskResult.Failure(exception = it)
        } ?: return null
        return createNavigationModelWith(taskResult = navTaskResult)
    }

    private fun PushNotification.createNavigationModelWith(): NotificationNavigationModel {
        return createNavigationModelWith(strategy = NotificationStrategyFactory.create(type, context))
    }

    /**
     * Failure is reported to the crash reporter and then replaced by a back stack that starts at
     * the app home screen.
     */
    private fun createNavigationModelWith(
        taskResult: NotificationTaskResult
    ) = when (taskResult) {
        is NotificationTaskResult.StackTask -> NotificationNavigationModel.ByStackBuilder(taskResult.stackBuilder)
        is NotificationTaskResult.IntentTask -> NotificationNavigationModel.ByIntent(intent = taskResult.intent)
        is NotificationTaskResult.Failure -> {
            taskResult.exception.trackException()
            // Falls back to opening the app home screen
            NotificationNavigationModel.ByStackBuilder(
                createStackBuilderWith(
                    context = context,
                    startIntent = AppHomeIntents.createAppHomeIntent(context)
                )
            )
        }
    }

    /**
     * The request id comes from the strategy. With FLAG_UPDATE_CURRENT, an existing PendingIntent
     * with the same id and intent is updated with the new extras rather than duplicated.
     */
    private fun buildNavigationIntentBy(
        strategy: NotificationTypeStrategy,
        model: NotificationNavigationModel,
        notification: PushNotification
    ): PendingIntent? {
        val intentFlags = buildNotificationIntentFlags(strategy)
        return when (model) {
            is NotificationNavigationModel.ByIntent -> PendingIntent.getActivity(
                context,
                strategy.getNotificationIntentRequestId(notification),
                model.intent,
                buildNotificationIntentFlags(strategy)
            )

            is NotificationNavigationModel.ByStackBuilder -> model.taskStackBuilder.getPendingIntent(
                strategy.getNotificationIntentRequestId(notification),
                intentFlags
            )
        }
    }

    /**
     * Example: a mutabilityIntentFlag of FLAG_IMMUTABLE gives FLAG_UPDATE_CURRENT or
     * FLAG_IMMUTABLE; a null flag gives FLAG_UPDATE_CURRENT alone.
     */
    private fun buildNotificationIntentFlags(strategy: NotificationTypeStrategy): Int {
        return strategy.mutabilityIntentFlag?.let {
            PendingIntent.FLAG_UPDATE_CURRENT or it
        } ?: PendingIntent.FLAG_UPDATE_CURRENT
    }

    private fun NotificationData.showNotification(notification: PushNotification) {
        showNotification(this, tag = notification.tag)
    }

    private fun showNotification(notificationData: NotificationData, tag: String?) {
        // A null androidNotification posts nothing and also skips channel creation.
        val androidNotification = notificationData.androidNotification ?: return
        with(NotificationManagerCompat.from(context)) {
            // The channel is created before notify, because on Android O and later a notification
            // posted to a missing channel is not shown.
            notificationData.channelData?.also { createNotificationChannelUsing(it) }
            notify(tag, notificationData.id, androidNotification)
        }
    }

    private fun PushNotification.isValidForRendering(): Boolean {
        return !(title.isBlank() && message.isBlank())
    }

    /**
     * All errors are joined into one report, e.g. ["a", "b"] becomes "a | b", logged as a single
     * PushNotificationCastException.
     */
    private fun registerNonFatalErrorsIfExist(notification: PushNotification) {
        if (notification.nonFatalErrors.isEmpty()) return
        val message: String = notification.nonFatalErrors.joinToString(separator = " | ")
        crashTracker.logException(
            exception = PushNotificationCastException(errorMessage = message)
        )
    }

    /**
     * Returns null when the parser returns null, after logging the raw data. Exceptions thrown by
     * the parser are not caught here and reach the caller.
     */
    @Throws(PushNotificationCastException::class, IllegalArgumentException::class, IllegalStateException::class)
    private fun tryBuildNotificationModel(messageData: Map<String, String?>, provider: NotificationProvider): PushNotification? {
        val notification = pushNotificationDataParser.parse(
            dataMap = messageData,
            strategy = provider.toNotificationParsingStrategy()
        )
        if (notification == null) {
            crashTracker.logException(
                exception = NullPointerException("Error parsing ${provider.name} notification. Message data: $messageData")
            )
        }
        return notification
    }

    /**
     * Cast exceptions are recorded along with their notificationTypeId; any other throwable is
     * logged as it is.
     */
    private fun Throwable.trackException() {
        when (this) {
            is PushNotificationCastException -> crashTracker.recordWithLogs(exception = this, "notificationTypeId: $notificationTypeId")
            else -> crashTracker.logThrowable(throwable = this)
        }
    }

    // Without the expected keys in the data payload, they are filled in from the message and its notification
    private fun RemoteMessage.toDataMap(): Map<String, String?> =
        if (data.containsKey("uuid") || data.containsKey("title")) {
            // When either key is present, the payload is used unchanged, even if the other
            // expected keys are missing.
            data
        } else {
            // The right-hand map wins on key clashes, so an existing "message" entry is replaced
            // by the notification body, which may be null. Example: {"x":"1"} becomes x, uuid =
            // messageId, title and message from the notification part.
            data + mapOf(
                "uuid" to messageId,
                "title" to notification?.title,
                "message" to notification?.body
            )
        }

    /**
     * Static channel helpers, usable without a handler instance; the extension form wraps the
     * receiver as the manager.
     */
    companion object {

        fun NotificationManagerCompat.createNotificationChannelUsing(channelData: NotificationChannelData) =
            createChannelIfNeeded(channelData = channelData, manager = this)

        /**
         * Returns false below Android O or when createNotificationChannel throws, and true
         * otherwise.
         */
        fun createChannelIfNeeded(channelData: NotificationChannelData, manager: NotificationManagerCompat): Boolean {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false
            }
            // An AndroidChannel is used as given; DefaultData builds a new channel, using
            // IMPORTANCE_DEFAULT when rawImportance is null.
            val channel: NotificationChannel = when (channelData) {
                is NotificationChannelData.AndroidChannel -> channelData.androidChannel
                is NotificationChannelData.DefaultData -> NotificationChannel(
                    channelData.channelId,
                    channelData.channelName,
                    channelData.rawImportance ?: NotificationManager.IMPORTANCE_DEFAULT
                )
            }
            return runCatching {
                manager.createNotificationChannel(channel)
                true
            }.getOrElse {
                false
            }
        }

        /**
         * Uses a fixed name and high importance. Unlike the overload above, it returns nothing and
         * lets exceptions from the manager propagate.
         */
        fun createChannelIfNeeded(channelId: String, manager: NotificationManagerCompat) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return
            }
            val channelName = "ALERTA"
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            manager.createNotificationChannel(mChannel)
        }

        /**
         * Each null argument is replaced by a default: the id from the
         * default_notification_channel_id resource, the app name followed by a bell as the name,
         * and IMPORTANCE_HIGH.
         */
        fun createDefaultChannelIfNeeded(
            context: Context,
            channelId: String? = null,
            channelName: String? = null,
            importance: Int? = null
        ): Boolean {
            // Returns false below Android O; otherwise it creates the channel and returns true.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                return false
            }
            val defaultChannelId = context.getString(R.string.default_notification_channel_id)
            val defaultChannelName = "${context.getString(R.string.app_name)} 🔔"
            val mChannel = NotificationChannel(
                channelId ?: defaultChannelId,
                channelName ?: defaultChannelName,
                importance ?: NotificationManager.IMPORTANCE_HIGH
            )
            NotificationManagerCompat.from(context).createNotificationChannel(mChannel)
            return true
        }
    }
}
