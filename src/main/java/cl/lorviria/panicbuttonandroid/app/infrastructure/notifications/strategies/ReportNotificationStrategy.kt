/*
 * Turns report pushes into notifications, optional group summaries and a two-screen back stack of
 * home, then report detail. Untagged reports share one fixed id, while tagged ones get their ids
 * from idGenerator, and a report with an image is shown with its downloaded picture. A group
 * summary is built only when no notification of that group key is active yet, and tapping it leads
 * to the same screens as tapping the report. Each cast to ReportPushNotification is checked first,
 * giving null or a Failure on mismatch.
 */
package cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.strategies

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import app.util.ImageDownloader
import app.home.intent.AppHomeIntents
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.domain.entities.notifications.ReportPushNotification
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.utils.createStackBuilderWith
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeMapSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity
import cl.lorviria.shared.data.models.reports.ReportTypes
import cl.lorviria.shared.infrastructure.providers.notifications.NotificationTaskResult
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGenerator
import cl.lorviria.shared.infrastructure.providers.notifications.PushNotificationIdGeneratorImpl
import cl.lorviria.shared.infrastructure.providers.notifications.models.NotificationType
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotification
import cl.lorviria.shared.infrastructure.providers.notifications.models.PushNotificationCastException
import cl.lorviria.shared.infrastructure.providers.notifications.utils.AndroidNotificationUtils
import timber.log.Timber

class ReportNotificationStrategy(
    private val context: Context,
    private val notificationBuilder: NotificationBuilder = DefaultNotificationBuilder(context),
    private val idGenerator: PushNotificationIdGenerator = PushNotificationIdGeneratorImpl(context)
) : NotificationTypeStrategy {

    override fun getId(tag: String?): Int {
        // A null tag returns the type's rawValue at once, so untagged reports replace each other;
        // any other tag is handed to idGenerator with 0 as its second argument.
        return idGenerator.getOrGenerate(tag ?: return notificationType.rawValue, 0)
    }

    override val notificationType: NotificationType = NotificationType.REPORT

    private fun addHomeExtrasIfIsMarketType(
        intent: Intent,
        notification: ReportPushNotification,
    ): Intent = intent.apply {
        // Only market report types get these extras, which point the home screen at the map
        // section's market view; other types open home without them.
        if (ReportTypes.isMarketType(notification.reportType)) {
            putExtra("fromNotification", true)
            putExtra("section_to_show", HomeSectionItem.MAP.tag)
            putExtra("map_section_to_load", HomeMapSectionItem.MARKET.tag)
        }
    }

    private fun addReportDetailExtras(
        intent: Intent,
        notification: ReportPushNotification,
    ): Intent = intent.apply {
        // Passes the report id, report type and analytics source to the detail screen under these
        // keys.
        putExtra("reportId", notification.reportId)
        putExtra("reportTypeId", notification.reportType)
        putExtra("source", notification.analyticsSource)
    }

    override fun buildNotification(notificationModel: PushNotification, intent: PendingIntent?): NotificationData {
        val builderConfig = NotificationBuilderConfig(
            channelId = notificationModel.type.toString(),
            contentIntent = intent
        )

        val builder = notificationBuilder.createBuilder(notificationModel, builderConfig)
        // The image is downloaded inside this call, before build, and the picture style replaces
        // whatever style createBuilder set.
        if (notificationModel is ReportPushNotification && notificationModel.hasImage()) {
            builder.setStyle(
                NotificationCompat
                    .BigPictureStyle()
                    .bigPicture(ImageDownloader.downloadBitmap(notificationModel.imageUrl))
            )
        }

        return NotificationData(
            id = getId(notificationModel.tag),
            channelId = notificationType.rawValue.toString(),
            notification = builder.build()
        )
    }

    override fun buildGroupSummaryNotification(
        notificationModel: PushNotification,
        intent: PendingIntent?
    ): NotificationData? {
        // Returns null, so no summary is posted, when the push has no group key.
        val notificationGroupKey = notificationModel.groupKey ?: return null

        // Counts notifications already showing under this key; any count above zero, for example a
        // second report arriving in the same group, skips the summary.
        val activeNotificationsCount =
            AndroidNotificationUtils.getActiveNotificationsCountByGroupKey(
                groupKey = notificationGroupKey,
                context = context
            )
        // We show the group summary notification only once
        if (activeNotificationsCount > 0) return null

        // This cast could be dangerous, so we should make sure that everything that is casted, pass a safe cast check
        val reportPushNotification = notificationModel as? ReportPushNotification ?: return null

        // The summary notification uses the report ID as its id
        val groupKey = reportPushNotification.reportId

        // isGroupSummary marks this notification as the group's summary; the other builder
        // settings keep their defaults.
        val builderConfig = NotificationBuilderConfig(
            channelId = notificationModel.type.toString(),
            contentIntent = intent,
            isGroupSummary = true
        )

        // The summary shows the generic reports title with an empty message
        val groupSummaryNotification = reportPushNotification.copy(
            message = "",
            title = context.getString(R.string.title_reports)
        )

        val builder = notificationBuilder.createBuilder(groupSummaryNotification, builderConfig)

        // Using reportId as the id ties the summary to one report, so a later summary with the
        // same report id would replace it.
        return NotificationData(
            id = groupKey,
            channelId = notificationType.rawValue.toString(),
            notification = builder.build()
        )
    }

    override fun buildGroupSummaryTaskResult(notificationModel: PushNotification): NotificationTaskResult {
        // Tapping the summary opens the same home and report detail stack as tapping the report it
        // was built from.
        return buildTaskResult(notificationModel)
    }

    override fun buildTaskResult(notification: PushNotification): NotificationTaskResult {
        val reportPushNotification = notification as? ReportPushNotification
            ?: return NotificationTaskResult.Failure(
                PushNotificationCastException(
                    "${PushNotification::class.java.simpleName} cannot be cast to ${ReportPushNotification::class.java.simpleName}",
                    notificationType.rawValue
                )
            )

        // Home goes first in the stack and report detail second; the detail intent carries both
        // the notification uuid extras and the report extras.
        val homeIntent = AppHomeIntents.createAppHomeIntent(context)
            .let { addHomeExtrasIfIsMarketType(it, reportPushNotification) }

        val reportDetailIntent = Intent(context, ReportDetailActivity::class.java)
            .let { it.addFromNotificationExtras(notification.uuid) }
            .let { addReportDetailExtras(it, reportPushNotification) }

        return NotificationTaskResult.StackTask(
            stackBuilder = createStackBuilderWith(context, homeIntent, reportDetailIntent)
        )
    }

    /**
     * A report's id is used, so each report gets its own PendingIntent request code; other models
     * use the current millis truncated to Int, which changes from call to call.
     */
    override fun getNotificationIntentRequestId(notificationModel: PushNotification): Int {
        return try {
            // The report id, or the current time when the model is not a report
            (notificationModel as? ReportPushNotification)?.reportId
                ?: System.currentTimeMillis().toInt()
        } catch (error: Exception) {
            // On any exception, the error is logged and 0 is used as the request code.
            Timber.e(error)
            0
        }
    }
}
