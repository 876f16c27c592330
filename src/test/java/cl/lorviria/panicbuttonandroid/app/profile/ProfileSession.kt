package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.start.ManifestProviders
import cl.lorviria.shared.data.api.ApiHostSetting
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.URL
import java.util.concurrent.TimeUnit
import javax.net.ssl.HttpsURLConnection

/**
 * The stub server on 127.0.0.1 (as AppStartTest) and a signed-in user: an account made on the
 * stub's backend, whose credentials are stored the way OnboardingActivity does after a phone login.
 */
object ProfileSession {
    var server = StubServer()
    lateinit var token: String

    fun start(phone: String): Application {
        server = StubServer()
        System.setProperty(ApiHostSetting.PROPERTY, server.start())
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
        val app = ApplicationProvider.getApplicationContext<Application>()
        ManifestProviders.start(app)
        val user = call("POST", "/new-phone-account", """{"phone":"$phone"}""")
        token = user["access_token"].asString
        AuthenticationStore.saveEmail(app, user["email"].asString)
        AuthenticationStore.saveToken(app, token)
        AuthenticationStore.saveUserId(app, user["id"].asInt)
        AuthenticationStore.saveUuid(app, user["uuid"].asString)
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
        return app
    }

    /** What the backend answers now (plain JSON routes), as the signed-in user. */
    fun call(method: String, path: String, body: String? = null): JsonObject {
        val c = URL(server.baseUrl() + path).openConnection() as HttpsURLConnection
        c.sslSocketFactory = server.sslContext().socketFactory
        c.requestMethod = method
        c.setRequestProperty("Content-Type", "application/json")
        if (::token.isInitialized) c.setRequestProperty("X-LORVIRIA-ACCESSTOKEN", token)
        if (body != null) { c.doOutput = true; c.outputStream.use { it.write(body.toByteArray()) } }
        return c.inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent = Intent(ApplicationProvider.getApplicationContext(), type)): ActivityController<T> =
        Robolectric.buildActivity(type, intent).setup().also { idle() }

    /** Lets the app's background calls to the stub answer and their results reach the screen. */
    fun idle(waitMs: Long = 300, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + waitMs
        do {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (until()) return ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
    }

    fun nextStarted(): Intent? = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
}
