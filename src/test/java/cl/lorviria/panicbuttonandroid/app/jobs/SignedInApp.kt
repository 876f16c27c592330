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
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.start.ManifestProviders
import cl.lorviria.shared.data.api.ApiHostSetting
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * The started program (manifest Application and providers, as AppStartTest) with the stub server on
 * 127.0.0.1 and a user signed up there and signed in on the device, as the sign-in screens leave it.
 */
class SignedInApp {
    val server = StubServer()
    val app: Application get() = ApplicationProvider.getApplicationContext()
    lateinit var token: String

    fun start(phone: String): SignedInApp {
        val base = server.start()
        System.setProperty(ApiHostSetting.PROPERTY, base)
        System.setProperty(ApiHostSetting.REALTIME_PROPERTY, "wss://127.0.0.1:" + server.pusherPort())
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
        // The backend's chat documents (users, rooms) land in the app's Firestore, as the real one's do.
        server.mirrorChatTo { collection, id, fields ->
            FirebaseFirestore.getInstance().collection(collection).document(id).set(fields, SetOptions.merge())
        }
        val account = post("/new-phone-account", """{"phone":"$phone"}""")
        token = account.get("access_token").asString
        AuthenticationStore.saveToken(app, token)
        AuthenticationStore.saveUserId(app, account.get("id").asInt)
        AuthenticationStore.saveUuid(app, account.get("uuid").asString)
        ManifestProviders.start(app)
        // As the sign-in screens do after a login: the API clients take the new session.
        RetrofitClientProvider.updateClient()
        return this
    }

    fun stop() = server.stop()

    /** A call to the backend as another client would make it (to set up what the user finds). */
    fun post(path: String, json: String, method: String = "POST") =
        (URL(server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
            sslSocketFactory = server.sslContext().socketFactory
            requestMethod = method
            setRequestProperty("Content-Type", "application/json")
            if (::token.isInitialized) setRequestProperty("X-LORVIRIA-ACCESSTOKEN", token)
            // A GET carries no body (writing one would turn it into a POST).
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
