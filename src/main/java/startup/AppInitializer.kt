package startup

import android.app.Application
import app.pusher3.AppAuthToken
import app.pusher3.AppAuthUrl
import app.pusher3.AppPusherKey
import app.pusher3.PusherFactory
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.shared.data.api.ApiHostSetting
import com.facebook.drawee.backends.pipeline.Fresco
import com.jakewharton.threetenabp.AndroidThreeTen

/**
 * Start-up steps that need the Application instance and run before any repository or screen is
 * used: loads the time-zone rules the app's date types read, starts Fresco (the report media views
 * are its SimpleDraweeViews, which can't be inflated before it), and gives the realtime client
 * (PusherProvider) its configuration, read with the signed-in user's token when the client is built.
 */
object AppInitializer {

    @JvmStatic
    fun initialize(application: Application) {
        AndroidThreeTen.init(application)
        Fresco.initialize(application)
        PusherProvider.initialize2 {
            AuthenticationStore.getToken(application)?.let { token ->
                PusherFactory.Config(
                    appAuthUrl = AppAuthUrl(ApiHostSetting.url("https://api-v3.service.example/broadcasting/auth")),
                    appAuthToken = AppAuthToken(token),
                    pusherClusterId = application.getString(R.string.pusher_cluster),
                    pusherKey = AppPusherKey(application.getString(R.string.pusher_key)),
                )
            }
        }
    }
}
