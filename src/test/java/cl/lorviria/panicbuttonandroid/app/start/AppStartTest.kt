/*
 * Starts the app as a device would, from the manifest's launcher activity, and checks the first
 * screen it opens for a new and for a signed-in user. The companion object starts one stub server
 * for the whole class, points the app's API host and the JVM trust store at it, and makes one
 * account that the signed-in test stores as its session. Each test creates the manifest's content
 * providers before building the launcher activity and idles the main looper, so the activity it
 * starts can be read.
 */
package cl.lorviria.panicbuttonandroid.app.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.robolectric.RobolectricTestRunner
import cl.lorviria.panicbuttonandroid.app.authstore.UpdateStoreUserProperties
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import cl.lorviria.shared.data.api.ApiHostSetting
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/**
 * The program's start, as the README's start command runs it: the manifest's Application and
 * launcher activity, with the stub server on 127.0.0.1 in place of the app's own servers. Prints
 * the visible texts of the first screen and writes a screenshot to target/start.png. A new user
 * lands on onboarding, a signed-in one on home.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {

    companion object {
        /**
         * One server and one account are shared by both tests; they exist from startServer until
         * stopServer.
         */
        private val server = StubServer()
        private lateinit var account: Map<*, *>

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The value returned by server.start() becomes the API host the app reads through
            // ApiHostSetting.PROPERTY.
            System.setProperty(ApiHostSetting.PROPERTY, server.start())
            // These standard JSSE properties make the JVM's default TLS trust the stub's
            // certificate.
            System.setProperty("javax.net.ssl.trustStore", StubServer.trustStorePath())
            System.setProperty("javax.net.ssl.trustStorePassword", "stubserver")
            // An account made on the backend (as on another device), for the signed-in start.
            val connection = URL(server.baseUrl() + "/new-phone-account").openConnection() as HttpsURLConnection
            // This request uses the server's own SSL context, so it does not depend on the default
            // socket factory.
            connection.sslSocketFactory = server.sslContext().socketFactory
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json")
            connection.outputStream.use { it.write("""{"phone":"+56911119999"}""".toByteArray()) }
            // Gson parses JSON numbers in a raw Map as Double, which is why the id is later read
            // as Double.
            account = Gson().fromJson(connection.inputStream.reader().readText(), Map::class.java)
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    @Test
    fun startsFromTheLauncherOnItsFirstScreen() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        assertTrue(app is MainApplication)
        // The providers must exist before the launcher activity is built.
        ManifestProviders.start(app)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        assertNotNull(launch)
        // setup() runs the activity through create, start and resume.
        Robolectric.buildActivity(Class.forName(launch!!.component!!.className) as Class<Activity>, launch).setup()
        // Runs the posted main-thread work, so the launcher has started its next screen.
        ShadowLooper.idleMainLooper()
        // nextStartedActivity returns the first activity started and not yet read.
        val next: Intent = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)
        val screen = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        ShadowLooper.idleMainLooper()
        val root = screen.window.decorView
        val texts = visibleTexts(root)
        println("First screen: ${screen.javaClass.name}")
        texts.forEach { println("  $it") }
        screenshot(root, File("target/start.png"))
        assertTrue(texts.isNotEmpty())
    }

    @Test
    fun aSignedInUserStartsOnHome() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ManifestProviders.start(app)
        // The session as the app writes it after a login.
        runBlocking {
            // The id arrives as Double: 42.0 becomes 42, then "42"; runBlocking makes the session
            // stored before the launch.
            UpdateStoreUserProperties(app).invoke(UpdateStoreUserProperties.Params(
                account["access_token"] as String, (account["id"] as Double).toInt().toString(), account["uuid"] as String, null))
        }
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<Activity>, launch).setup()
        ShadowLooper.idleMainLooper()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    /**
     * A hidden view drops its whole subtree; a shown TextView gives its text unless blank; a
     * ViewGroup gives its children's texts in child order. A shown layout holding "Hola" and a
     * blank label gives ["Hola"].
     */
    private fun visibleTexts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun screenshot(root: View, file: File) {
        // createBitmap rejects a zero width or height, so an unmeasured root still yields a 1x1
        // image.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // Creates target/ if it does not exist yet.
        file.parentFile?.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }
}
