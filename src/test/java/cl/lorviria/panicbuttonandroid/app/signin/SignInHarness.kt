package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.deeplinks.DeepLinkStrategyRouter
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingleton
import cl.lorviria.panicbuttonandroid.app.bl.api.RetrofitSingletonV3
import cl.lorviria.panicbuttonandroid.app.infrastructure.networking.RetrofitClientProvider
import cl.lorviria.panicbuttonandroid.app.start.ManifestProviders
import cl.lorviria.shared.data.api.ApiHostSetting
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** The stub server on loopback and the app started from its manifest, as AppStartTest does. */
object SignInHarness {
    val server = StubServer()
    private var started = false

    @Synchronized
    fun start(): Application {
        if (!started) {
            System.setProperty(ApiHostSetting.PROPERTY, server.start())
            System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
            System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
            started = true
        }
        val app = ApplicationProvider.getApplicationContext<Application>()
        ManifestProviders.start(app)
        freshProcess()
        return app
    }

    /**
     * Each test is a new process on a device; the link router (an object the app fills the first
     * time a link is opened, whose first strategies win) is emptied as a new process has it, and
     * the API clients (which carry the device id of the app that built them) are rebuilt.
     */
    private fun freshProcess() {
        RetrofitSingleton.updateRetrofit()
        RetrofitSingletonV3.updateRetrofit()
        RetrofitClientProvider.updateClient()
        listOf("strategies", "strategiesByCategory").forEach { name ->
            val field = DeepLinkStrategyRouter::class.java.getDeclaredField(name).apply { isAccessible = true }
            when (val held = field.get(DeepLinkStrategyRouter)) {
                is MutableMap<*, *> -> held.clear()
                is MutableCollection<*> -> held.clear()
            }
        }
    }

    fun <T : Activity> launch(intent: Intent): ActivityController<T> {
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(intent.component!!.className) as Class<T>
        val controller = Robolectric.buildActivity(type, intent).setup()
        ShadowLooper.idleMainLooper()
        return controller
    }

    /** Runs the main looper until [done] holds (network answers come back on it). */
    fun waitFor(what: Any, done: () -> Boolean) {
        val until = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < until) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** The next activity started from the app whose class (or action) is [name], waiting for it. */
    fun nextStarted(app: Application, name: String): Intent {
        var found: Intent? = null
        val seen = mutableListOf<String?>()
        waitFor("start of $name (started: $seen)") {
            var i = shadowOf(app).nextStartedActivity
            while (i != null && found == null) {
                seen += i.component?.className ?: i.action
                if ((i.component?.className ?: i.action)?.endsWith(name) == true) found = i
                else i = shadowOf(app).nextStartedActivity
            }
            found != null
        }
        return found!!
    }

    /** Opens [uri] the way another app or the browser does: the VIEW intent the manifest routes. */
    fun <T : Activity> openAppLink(app: Application, uri: String): ActivityController<T> {
        val intent = Intent(Intent.ACTION_VIEW, android.net.Uri.parse(uri))
        intent.component = intent.resolveActivity(app.packageManager)
        return launch(intent)
    }

    /** Opens a link that the server put in its outbox, as the user's mail app would. */
    fun openLink(url: String): Int {
        val c = URL(url).openConnection() as HttpsURLConnection
        c.sslSocketFactory = server.sslContext().socketFactory
        return c.responseCode.also { c.disconnect() }
    }
}
