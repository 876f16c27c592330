package cl.lorviria.panicbuttonandroid.app.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.start.ManifestProviders
import app.remoteconfig.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cl.lorviria.shared.data.api.ApiHostSetting
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.entities.User
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * The started program (manifest Application and providers, as AppStartTest) with the stub server on
 * 127.0.0.1 and a user signed up there and signed in on the device (session store and user row), as the
 * sign-in screens leave it.
 */
class SignedInApp {
    val server = StubServer()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var token: String
    private var userId = -1

    fun start(phone: String): SignedInApp {
        val base = server.start()
        System.setProperty(ApiHostSetting.PROPERTY, base)
        System.setProperty(ApiHostSetting.REALTIME_PROPERTY, "wss://127.0.0.1:" + server.pusherPort())
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
        val account = post("/new-phone-account", """{"phone":"$phone"}""")
        token = account.get("access_token").asString
        AuthenticationStore.saveToken(app, token)
        AuthenticationStore.saveUserId(app, account.get("id").asInt)
        AuthenticationStore.saveUuid(app, account.get("uuid").asString)
        userId = account.get("id").asInt
        val database = LorviriaDatabase.getInstance(app)
        // The database outlives a test here (a process-wide instance): a user row of an earlier stub run goes.
        database.openHelper.writableDatabase.execSQL("DELETE FROM users WHERE id = ?", arrayOf<Any>(account.get("id").asInt))
        database.userDao().save(
            User(
                id = account.get("id").asInt, uuid = account.get("uuid").asString, accessToken = token, verified = 1,
                homeAddress = "", firstName = "", lastName = "", activated = true, email = account.get("email").asString,
                phone = phone, phoneVerified = 1,
            )
        )
        ManifestProviders.start(app)
        // the app's clients rebuilt with the session and the stub's origin, as after a sign-in
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults) // the config's in-app defaults, as the start sets them
        return this
    }

    /** Ends the run: the stub server stops and the user row goes (the database outlives a test here). */
    fun stop() {
        server.stop()
        if (userId >= 0) LorviriaDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM users WHERE id = ?", arrayOf<Any>(userId))
    }

    /** A call to the backend as another client would make it (to set up what the user finds, or read what it holds). */
    fun post(path: String, json: String = "", method: String = "POST") =
        (URL(server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
            sslSocketFactory = server.sslContext().socketFactory
            requestMethod = method
            setRequestProperty("Content-Type", "application/json")
            if (::token.isInitialized) setRequestProperty("X-LORVIRIA-ACCESSTOKEN", token)
            if (method != "GET") {
                doOutput = true
                outputStream.use { it.write(json.toByteArray()) }
            }
            inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
        }

    /** The activity the manifest gives [intent] (resolved as the OS does), created and shown. */
    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<T>, intent).setup()
    }

    /** Runs the main looper until [done] or about five seconds have passed. */
    fun waitFor(done: () -> Boolean): Boolean {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
