package cl.lorviria.panicbuttonandroid.app.reports

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.reports.presentation.ReportsNavigation
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import map.model.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.URL
import javax.net.ssl.HttpsURLConnection

/** Jobs D1 and D3: choosing a report type on the keypad home's report button opens, then posting the report. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF) // a sandbox of its own: no client cached by earlier tests' servers
class CreateReportJobsTest {
    private val app = SignedInApp()
    private val here = GeoPoint(-33.45, -70.66)

    @After
    fun tearDown() = app.stop()

    /** The keypad the report button opens (ReportsNavigation.openChooseReportType from home), on a device online at [here]. */
    private fun keypad(): AppCompatActivity {
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val network = app.app.getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, capabilities)
        val gps = app.app.getSystemService(LocationManager::class.java)
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(gps).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = here.latitude; longitude = here.longitude; time = 1 })
        return app.launch<AppCompatActivity>(ReportsNavigation.buildChooseReportType(app.app, here)).get()
    }

    /** Taps the keypad button named [name] and opens the screen it starts. */
    private fun choose(keypad: Activity, name: String): Activity {
        // the keypad fills once the types of the place are synced (a slower machine may take a while)
        assertTrue((1..4).any { app.waitFor { name in app.texts(keypad.window.decorView) } })
        var view: View = find(keypad.window.decorView) { it is TextView && it.text.toString() == name && it.isShown }!!
        while (view.parent !is RecyclerView) view = view.parent as View
        view.performClick()
        app.waitFor { shadowOf(keypad).peekNextStartedActivity() != null }
        val next = shadowOf(keypad).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
    }

    private fun find(view: View, test: (View) -> Boolean): View? = if (test(view)) view
        else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

    private fun get(path: String): JsonObject = (URL(app.server.baseUrl() + path).openConnection() as HttpsURLConnection).run {
        sslSocketFactory = app.server.sslContext().socketFactory
        setRequestProperty("X-LORVIRIA-ACCESSTOKEN", app.token)
        inputStream.use { JsonParser.parseString(it.reader().readText()).asJsonObject }
    }

    @Test
    fun standardReportIsPostedAndListedNearItsPlace() {
        app.start("56911120001")
        val keypad = keypad()
        assertTrue("SECURITY" in app.texts(keypad.window.decorView))
        val create = choose(keypad, "Robbery")
        create.findViewById<EditText>(R.id.edit_text_description).setText("Two men took a bike")
        create.findViewById<View>(R.id.button_report).performClick()
        val uuid = AuthenticationStore.getUserUuid()
        assertTrue(app.waitFor { get("/user-reports/$uuid").getAsJsonArray("reports").size() == 1 })
        val posted = get("/user-reports/$uuid").getAsJsonArray("reports")[0].asJsonObject
        assertEquals("Two men took a bike", posted.get("description").asString)
        assertEquals(1, posted.get("type").asInt)
        val near = get("/static-markers?latitude=${here.latitude}&longitude=${here.longitude}").getAsJsonArray("markers")
        assertEquals(posted.get("uuid"), near[0].asJsonObject.get("uuid"))
    }
}
