/*
 * Builds a Pusher client that uses TLS from a config. It sets the cluster and attaches an HTTP
 * channel authorizer that sends the app access token as a header. When ApiHostSetting supplies a
 * realtime origin, that origin's host and port are used as well.
 */
package app.pusher3

import cl.lorviria.shared.data.api.ApiHostSetting
import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer

class PusherClientFactoryImpl(private val config: PusherFactory.Config) : PusherFactory {

    private fun createAuthorizer(config: PusherFactory.Config): HttpChannelAuthorizer {
        // Subscriptions to private and presence channels are authorized through requests to this
        // URL.
        val channelAuthorizer = HttpChannelAuthorizer(
            config.appAuthUrl.url
        )
        val headers = mapOf(
            HEADER_X_LORVIRIA_ACCESSTOKEN to config.appAuthToken.token,
        )
        channelAuthorizer.setHeaders(headers)

        return channelAuthorizer
    }

    override fun build(): Pusher {

        val options = PusherOptions()
            .setCluster(config.pusherClusterId)
            .setUseTLS(true)
            .setChannelAuthorizer(createAuthorizer(config))
        // When a realtime origin is set, its host and port replace the endpoint derived from the
        // cluster; otherwise the cluster alone decides the endpoint.
        ApiHostSetting.realtimeOrigin()?.let { options.setHost(it.host).setWssPort(it.port) }

        return Pusher(config.pusherKey.key, options)
    }

    companion object {
        private const val HEADER_X_LORVIRIA_ACCESSTOKEN = "X-LORVIRIA-ACCESSTOKEN"
    }
}
