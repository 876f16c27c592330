package app.pusher3

import com.pusher.client.Pusher

/**
 * PusherProvider's config source returns a Config. If it returns null, building the client fails.
 */
interface PusherFactory {
  /**
   * May be overridden in order to provide your own implementation of a Pusher client.
   */
  fun build(): Pusher

  /**
   * Configuration used to build a Pusher client.
   * - [appAuthUrl]: auth url.
   * - [appAuthToken]: auth token.
   * - [pusherClusterId]: cluster id.
   * - [pusherKey]: key.
   */
  data class Config(
    val appAuthUrl: AppAuthUrl,
    val appAuthToken: AppAuthToken,
    val pusherClusterId: String,
    val pusherKey: AppPusherKey,
  )
}
