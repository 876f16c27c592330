@file:JvmName("SyncOfflineReportsNotificationDataKt")

package cl.lorviria.panicbuttonandroid.app.modules.reports.infrastructure.workers.notifications

import android.app.PendingIntent

import cl.lorviria.shared.infrastructure.providers.media.upload.MediaNotificationInputData

/**
 * The arguments are positional, so their order must match the MediaNotificationInputData
 * parameters. Note that cancelTitle comes before cancelIcon here. The notification id is always
 * DEFAULT_NOTIFICATION_ID.
 */
fun SyncOfflineReportsNotificationData.toMediaNotificationInputData() =
    MediaNotificationInputData(
        SyncOfflineReportsNotificationData.CHANNEL_ID,
        channelName,
        title,
        ticker,
        content,
        isIndeterminateProgress,
        smallIcon,
        cancelTitle,
        cancelIcon,
        SyncOfflineReportsNotificationData.DEFAULT_NOTIFICATION_ID
    )

/**
 * Maps the given [SyncOfflineReportsNotificationData] to a [WorkerNotificationConfig].
 * This is used to map the data needed to build a sync notification to the config needed
 * by the [WorkerNotificationBuilder] to build the actual notification.
 *
 * @param cancelIntent The [PendingIntent] to be executed when the cancel action is triggered.
 * @return The [WorkerNotificationConfig] mapped from the given [SyncOfflineReportsNotificationData].
 */
fun SyncOfflineReportsNotificationData.toWorkerNotificationConfig(cancelIntent: PendingIntent) =
    WorkerNotificationConfig(
        channelId = SyncOfflineReportsNotificationData.CHANNEL_ID,
        channelName = channelName,
        title = title,
        content = content,
        ticker = ticker,
        smallIcon = smallIcon,
        isIndeterminateProgress = isIndeterminateProgress,
        cancelActionTitle = cancelTitle,
        cancelActionIcon = cancelIcon,
        cancelPendingIntent = cancelIntent
    )
