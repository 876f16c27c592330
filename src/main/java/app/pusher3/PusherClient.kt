package app.pusher3

import com.pusher.client.channel.PresenceChannel
import com.pusher.client.channel.PrivateChannel

/**
 * Pusher client interface.
 */
interface PusherClient {
  /**
   * Attempts to connect to the Pusher server.
   */
  suspend fun connect2()

  /**
   * Unsubscribes from a channel.
   */
  fun unsubscribe(channelName: String)

  /**
   * Returns a [PrivateChannel].
   *
   * @param channelName private-prefixed channel name string
   */
  fun getPrivateChannel(channelName: String): PrivateChannel

  /**
   * Returns a [PresenceChannel].
   *
   * @param channelName presence-prefixed channel name string
   */
  fun getPresenceChannel(channelName: String): PresenceChannel
}
