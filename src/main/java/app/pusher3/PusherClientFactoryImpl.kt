package app.pusher3

import com.pusher.client.Pusher
import com.pusher.client.PusherOptions
import com.pusher.client.util.HttpChannelAuthorizer

class PusherClientFactoryImpl(private val config: PusherFactory.PusherConfig) : PusherFactory {

    /**
     * Private and presence subscriptions are authorized at this URL, with the app token sent as a
     * header.
     */
    private fun createAuthorizer(config: PusherFactory.PusherConfig): HttpChannelAuthorizer {
        val channelAuthorizer = HttpChannelAuthorizer(
            config.appAuthUrl
        )
        val headers = mapOf(
            HEADER_X_LORVIRIA_ACCESSTOKEN to config.appAuthToken,
        )
        channelAuthorizer.setHeaders(headers)

        return channelAuthorizer
    }

    /**
     * Each call returns a new client that is not yet connected.
     */
    override fun build(): Pusher {

        val options = PusherOptions()
            .setCluster(config.pusherClusterId)
            .setUseTLS(true)
            .setChannelAuthorizer(createAuthorizer(config))

        return Pusher(config.pusherKey, options)
    }

    companion object {
        private const val HEADER_X_LORVIRIA_ACCESSTOKEN = "X-LORVIRIA-ACCESSTOKEN"
    }
}
