/*
 * Watches a user's Pusher presence channel for a forced logout. connect opens the client
 * connection. subscribeToPresence fetches the channel named from the user's uuid, binds the
 * logout-hard event and hands each outcome to the listener: a success calls onLogout with a fixed
 * message, and a failure calls onError with its throwable.
 */
package app.usersession

import app.pusher3.AppPusherChannelName
import app.pusher3.AppPusherEventName
import app.pusher3.PusherChannelBinder
import app.pusher3.PusherClient
import com.pusher.client.channel.PresenceChannel
import result.Result

class PresenceChannelManager(
  private val pusherConnectionManager: PusherClient,
) {
  interface PresenceListener {
    fun onLogout(message: String)
    fun onError(exception: Throwable)
  }

  companion object {
    private const val CHANNEL_DOMAIN_PREFIX = "presence-user_"
    private const val EVENT_LOGOUT_HARD = "logout-hard"
  }

  suspend fun connect() {
    pusherConnectionManager.connect2()
  }

  fun subscribeToPresence(userUuid: String, listener: PresenceListener): PresenceChannel {
    val channel = pusherConnectionManager.getPresenceChannel(presenceChannelName(userUuid).name)

    return PusherChannelBinder.bindPresence(channel, AppPusherEventName(EVENT_LOGOUT_HARD).name) { result ->
      when (result) {
        is Result.Success -> {
          listener.onLogout("Pusher - Hard logout")
        }
        is Result.Failure -> listener.onError(result.throwable)
      }
    }
  }

  /**
   * For uuid abc, the channel name is presence-user_abc.
   */
  private fun presenceChannelName(userUuid: String): AppPusherChannelName =
    AppPusherChannelName("$CHANNEL_DOMAIN_PREFIX$userUuid")
}
