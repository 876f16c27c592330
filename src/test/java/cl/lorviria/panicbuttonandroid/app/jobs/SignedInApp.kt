package cl.lorviria.panicbuttonandroid.app.jobs

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.core.DeviceUtils
import app.crypto.DataDecrypter
import app.usersession.renew.RenewUserSession
import cl.lorviria.panicbuttonandroid.app.authstore.UpdateStoreUserProperties
import cl.lorviria.panicbuttonandroid.app.modules.usersession.di.RepositoryProvider
import kotlinx.coroutines.runBlocking
import app.deeplinks.DeepLinkStrategyRouter
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.start.ManifestProviders
import app.remoteconfig.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import cl.lorviria.shared.data.api.ApiHostSetting
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import com.google.gson.JsonObject
import cl.lorviria.shared.data.database.LorviriaDatabase
import cl.lorviria.shared.data.database.entities.User
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.ApiCrypto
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
    private var jvmPlatform: Any? = null

    /** With [phone] null nobody is signed in on the device (a new install). */
    fun start(phone: String? = null): SignedInApp {
        val base = server.start()
        System.setProperty(ApiHostSetting.PROPERTY, base)
        System.setProperty(ApiHostSetting.REALTIME_PROPERTY, "wss://127.0.0.1:" + server.pusherPort())
        System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
        System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
        // The device is online: its network has internet (Robolectric's has none, which home shows as offline).
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = network.getNetworkCapabilities(network.activeNetwork)!!.also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        // The backend's chat documents (users, rooms) land in the app's Firestore, as the real one's do.
        server.mirrorChatTo(object : StubServer.ChatStore {
            override fun merge(collection: String, documentId: String, fields: Map<String, Any>) {
                FirebaseFirestore.getInstance().collection(collection).document(documentId).set(fields, SetOptions.merge())
            }

            override fun read(collection: String, documentId: String): Map<String, Any>? =
                FirebaseFirestore.getInstance().collection(collection).document(documentId).get().result.data
        })
        if (phone != null) {
            val account = post("/new-phone-account", """{"phone":"$phone"}""")
            token = account.get("access_token").asString
            AuthenticationStore.saveToken(app, token)
            AuthenticationStore.saveUserId(app, account.get("id").asInt)
            AuthenticationStore.saveUuid(app, account.get("uuid").asString)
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
        }
        retrofitPlatform(android = true)
        ManifestProviders.start(app)
        freshProcess()
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults) // the config's in-app defaults, as the start sets them
        return this
    }

    /**
     * Each test is a new process on a device: the link router (filled the first time a link is
     * opened; its first strategies win) is emptied, and the API clients (built with the device id
     * and token of their time) are rebuilt.
     */
    private fun freshProcess() {
        freshClients()
        PusherProvider.reset()
        listOf("strategies", "strategiesByCategory").forEach { name ->
            val field = DeepLinkStrategyRouter::class.java.getDeclaredField(name).apply { isAccessible = true }
            when (val held = field.get(DeepLinkStrategyRouter)) {
                is MutableMap<*, *> -> held.clear()
                is MutableCollection<*> -> held.clear()
            }
        }
    }

    /**
     * Media storage on the stub: the AWS SDK reads its regions (S3 and Cognito endpoints) from the
     * override file its RegionUtils names, read again here for this test's stub.
     */
    fun storageAtStub() {
        val host = server.baseUrl().removePrefix("https://")
        val endpoints = listOf("s3", "cognito-identity").joinToString("") {
            "<Endpoint><ServiceName>$it</ServiceName><Http>false</Http><Https>true</Https><Hostname>$host</Hostname></Endpoint>"
        }
        val file = java.io.File.createTempFile("regions", ".xml").apply { deleteOnExit() }
        file.writeText("<XML><Regions><Region><Name>us-east-1</Name><Domain>amazonaws.com</Domain>$endpoints</Region></Regions></XML>")
        System.setProperty("com.amazonaws.regions.RegionUtils.fileOverride", file.path)
        com.amazonaws.regions.RegionUtils.init()
    }

    /**
     * Ends the run: the stub server stops and the users table is emptied, as a logout empties it (the
     * database outlives a test here; a user or profile row left would hold an id the next run's stub hands out).
     */
    fun stop() {
        server.stop()
        retrofitPlatform(android = false)
        LorviriaDatabase.getInstance(app).openHelper.writableDatabase.execSQL("DELETE FROM users")
    }

    /**
     * An e-mail account made on the backend from this device and signed in here as the sign-in
     * screens leave it, then the session renewal home runs (user saved, presence subscribed).
     */
    fun signInByEmail(email: String): JsonObject {
        val account = post("/new-email-account", """{"email":"$email","first_name":"Lia"}""", device = DeviceUtils.getDeviceId(app))
        token = account["access_token"].asString
        runBlocking {
            UpdateStoreUserProperties(app).invoke(UpdateStoreUserProperties.Params(token, account["user_id"].asString, account["user_uuid"].asString, email))
            RenewUserSession(RepositoryProvider.provideUserSessionRepository(app)).invoke(isSoftLogin = true)
        }
        return account
    }

    private fun freshClients() {
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
    }

    /**
     * On a device Retrofit hands call results to the main thread; it tells a device by the VM's
     * name, which isn't Dalvik here. Its Android platform stands in place while the app runs.
     */
    private fun retrofitPlatform(android: Boolean) {
        val field = Class.forName("retrofit2.Platform").getDeclaredField("PLATFORM")
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe
        val (base, offset) = unsafe.staticFieldBase(field) to unsafe.staticFieldOffset(field)
        if (android) jvmPlatform = unsafe.getObject(base, offset)
        unsafe.putObject(base, offset, if (android) Class.forName("retrofit2.Platform\$Android").getDeclaredConstructor().apply { isAccessible = true }.newInstance() else jvmPlatform)
    }

    /**
     * A call to the backend as another client would make it (to set up what the user finds), as
     * the user of [as] (this device's user by default); an answer in the API's envelope is opened.
     */
    fun post(path: String, json: String = "", method: String = "POST", `as`: String? = if (::token.isInitialized) token else null,
             device: String = "setup-client"): JsonObject =
        (URL(server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
            sslSocketFactory = server.sslContext().socketFactory
            requestMethod = method
            doOutput = method != "GET"
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("X-LORVIRIA-DEVICEID", device)
            if (`as` != null) setRequestProperty("X-LORVIRIA-ACCESSTOKEN", `as`)
            if (doOutput) outputStream.use { it.write(json.toByteArray()) }
            val answer = inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
            val sealed = answer["data"]?.takeIf { it.isJsonPrimitive }?.asString ?: return answer
            JsonParser.parseString(DataDecrypter.create().decrypt(sealed, ApiCrypto.CP_PLACEHOLDER, ApiCrypto.CIV_PLACEHOLDER, device)).asJsonObject
        }

    /** The activity the manifest gives [intent] (resolved as the OS does), created and shown. */
    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        intent.setClassName(app, info.name)
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildActivity(Class.forName(info.name) as Class<T>, intent).setup()
    }

    /** The first view of [type] in [view]'s tree (depth first), or null. */
    fun <T : View> firstIn(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstIn(view.getChildAt(it), type) }
        else -> null
    }

    /** Runs the main looper until [done] or about [seconds] seconds have passed. */
    fun waitFor(seconds: Int = 5, done: () -> Boolean): Boolean {
        repeat(seconds * 20) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /** The next activity the app starts whose class or action ends with [name] (others skipped). */
    fun nextStarted(name: String): Intent {
        var found: Intent? = null
        val seen = mutableListOf<String?>()
        waitFor {
            generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull {
                seen += it.component?.className ?: it.action
                (it.component?.className ?: it.action)?.endsWith(name) == true
            }?.let { found = it }
            found != null
        }
        return found ?: throw AssertionError("$name not started (started: $seen)")
    }

    /** Opens [uri] as another app or the browser does: the VIEW intent the manifest routes. */
    fun <T : Activity> openLink(uri: String): ActivityController<T> = launch(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))

    /** Opens a link of the stub's outbox (a mail or message) as the user's mail app would. */
    fun visit(url: String): Int = (URL(url).openConnection() as HttpsURLConnection).run {
        sslSocketFactory = server.sslContext().socketFactory
        responseCode.also { disconnect() }
    }

    /** The first clickable view, from [view] down, that shows [text]. */
    fun clickableWith(view: View, text: String): View? = when {
        view.isClickable && text in texts(view) -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { clickableWith(view.getChildAt(it), text) }
        else -> null
    }

    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
