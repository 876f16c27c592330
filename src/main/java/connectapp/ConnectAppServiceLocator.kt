/*
 * Gives the connect worker a ConnectionUseCase backed by the repository from
 * AppDependenciesProvider, and a function that turns a cancel PendingIntent into a notification.
 * That function registers its channel each time before building, so callers need no earlier setup.
 */
package connectapp

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import cl.lorviria.panicbuttonandroid.app.R
import di.AppDependenciesProvider
import usecase.ConnectionUseCase
import usecase.RepositoryConnectionUseCase

/**
 * What ConnectAppWorker needs: the use case that sends the update, and the foreground notification
 * (with a cancel action) shown while it runs.
 */
object ConnectAppServiceLocator {
    /**
     * Channel creation and the builder must use the same id, or the notification would name a
     * channel that was never registered.
     */
    private const val CHANNEL_ID = "connect_app"

    fun provideConnectApp(context: Context): ConnectionUseCase =
        RepositoryConnectionUseCase(AppDependenciesProvider.brireNoRepository(context))

    /**
     * Registering an existing channel id again creates no second channel. setOngoing keeps the
     * user from swiping the notification away, and setProgress(0, 0, true) shows an indeterminate
     * bar.
     */
    fun provideNotifier(context: Context): (PendingIntent) -> Notification = { cancelIntent ->
        NotificationManagerCompat.from(context).createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.connected_apps_connecting_notification_channel),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        NotificationCompat.Builder(context, CHANNEL_ID)
            .setContentTitle(context.getString(R.string.connected_apps_connecting_notification_title))
            .setSmallIcon(R.drawable.ic_notification)
            .setOngoing(true)
            .setProgress(0, 0, true)
            .addAction(R.drawable.ic_close, context.getString(R.string.cancel), cancelIntent)
            .build()
    }
}
