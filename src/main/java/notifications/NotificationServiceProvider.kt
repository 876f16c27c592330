/*
 * Supplies what a background job needs to acknowledge a contact's emergency alert: the use case
 * that sends it, and a builder for the notification shown meanwhile. DefaultProvider builds both
 * fresh from the Context it is given and caches neither.
 */
package notifications

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.location2.NotificationBuilder2
import bradetra.R
import renvetra.di.RenveTraRepositoryProvider
import renvetra.usecases.SendRenveTraUseCase

/**
 * What the background acknowledgement of an emergency alert needs: the call that acknowledges it,
 * and the notification shown while it runs.
 */
interface NotificationServiceProvider {

    fun provideNotificationApi(context: Context): SendRenveTraUseCase

    fun provideNotificationHelper(context: Context): NotificationBuilder2

    object DefaultProvider : NotificationServiceProvider {
        /**
         * Creating a channel whose id already exists adds no second channel, so registering it on
         * every build still leaves one channel.
         */
        private const val CHANNEL_ID = "spam_alert_acknowledge"

        override fun provideNotificationApi(context: Context): SendRenveTraUseCase =
            SendRenveTraUseCase(RenveTraRepositoryProvider.createRenveTraRepository(context))

        /**
         * The returned builder keeps this context and reads the title, channel and icon through it
         * each time it builds.
         */
        override fun provideNotificationHelper(context: Context): NotificationBuilder2 =
            object : NotificationBuilder2 {
                override fun createNotification(): Notification {
                    val title = context.getString(R.string.renvetra_acknowledge_notification_title)
                    // Notification channels exist only from API 26; on older versions
                    // NotificationCompat ignores the channel id.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // When the service lookup gives null, no channel is created and the
                        // notification is still built.
                        context.getSystemService(NotificationManager::class.java)?.createNotificationChannel(
                            NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_LOW)
                        )
                    }
                    // Ongoing stops the user from swiping it away, and IMPORTANCE_LOW above means
                    // it makes no sound.
                    return NotificationCompat.Builder(context, CHANNEL_ID)
                        .setContentTitle(title)
                        .setSmallIcon(R.drawable.ic_notification)
                        .setOngoing(true)
                        .build()
                }
            }
    }
}
