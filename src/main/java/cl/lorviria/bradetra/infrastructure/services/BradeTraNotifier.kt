/*
 * Builds, shows and cancels the tracker service's notification, always under one fixed id on one
 * channel. On Android O and later, createChannelFor has to run before posting, since a
 * notification on a channel that does not exist is not displayed. buildConfig produces the default
 * sticky content, which createNotification turns into a Notification; the tracker service copies
 * and changes that config for extra notices. showNotification and cancelNotification share the id,
 * so a new notice replaces the current one and cancel removes whichever is showing.
 */
package cl.lorviria.bradetra.infrastructure.services

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import app.home.intent.AppHomeIntents
import app.location2.NotificationBuilder2
import app.location2.NotificationBuilder2.NotificationConfig
import cl.lorviria.shared.infrastructure.providers.notifications.utils.AndroidNotificationUtils
import bradetra.R
import result.Result
import result.toResult

/** Provides Notification Channel & Notification [NotificationCompat.Builder] for BradeTraService */
internal class BradeTraNotifier(private val context: Context) : NotificationBuilder2 {

  override fun createNotification(): Notification = buildNotification(buildConfig(context))

  /**
   * Every notification uses the same channel and small icon, and only the title, content, ongoing
   * flag and tap action come from the config. A null contentIntent leaves the notification with no
   * tap action.
   */
  fun buildNotification(data: NotificationConfig): Notification =
    NotificationCompat.Builder(context, channelId)
      .setContentTitle(data.title)
      .setContentText(data.content)
      .setSmallIcon(R.drawable.ic_notification)
      .setOngoing(data.sticky)
      .setContentIntent(data.contentIntent)
      .build()

  /**
   * runCatching turns any exception from the cancel into a failed Result. When no manager is
   * available, the cancel is skipped and the result is still a success.
   */
  fun cancelNotification(): Result<Unit> = runCatching<Unit> {
    AndroidNotificationUtils.notificationManager(context)?.cancel(NOTIFICATION_ID)
  }.toResult()

  /**
   * Returns null and posts nothing when no notification manager is available.
   */
  fun showNotification(n: Notification) =
    AndroidNotificationUtils.notificationManager(context)?.notify(NOTIFICATION_ID, n)

  companion object {
    private const val channelId = "around_me"
    private val NOTIFICATION_ID = 770424138

    // From Android 12 (S), a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
    // there. FLAG_UPDATE_CURRENT makes a matching existing PendingIntent take the new intent's
    // extras.
    private val PENDING_INTENT_FLAGS =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
      else PendingIntent.FLAG_UPDATE_CURRENT

    val notificationId: Int
      get() = NOTIFICATION_ID

    @JvmStatic
    fun createChannelFor(context: Context) {
      // Notification channels only exist from Android O on
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
      val channel =
        NotificationChannel(channelId, "Watchly Around me", NotificationManager.IMPORTANCE_HIGH)
      AndroidNotificationUtils.notificationManager(context)?.createNotificationChannel(channel)
    }

    // The notification id doubles as the PendingIntent request code, so repeated calls match and
    // update one PendingIntent rather than adding new ones.
    fun buildConfig(context: Context) =
      NotificationConfig(
        title = "Watchly",
        content = context.getString(R.string.protect_me_enabled_notification_subtitle),
        sticky = true,
        contentIntent =
          PendingIntent.getActivity(
            context,
            notificationId,
            AppHomeIntents.createAppHomeIntent(context),
            PENDING_INTENT_FLAGS,
          ),
      )
  }
}
