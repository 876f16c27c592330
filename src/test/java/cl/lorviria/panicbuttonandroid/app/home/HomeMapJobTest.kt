/*
 * Covers home's map section. openHome starts the stub, allows location, has a second account post
 * a report a street from HERE and, when asked, a company post one, then opens home and waits for
 * the report button. Helpers reach each map through the nested fragment tree and poll with settle,
 * which moves the main looper's clock on in 50 ms steps until pins and markers are drawn. Taps go
 * through a view's click or the map's marker listener, and each test checks the next started
 * activity or the camera. reportId and companyLink are filled by openHome and read back by the
 * assertions.
 */
package cl.lorviria.panicbuttonandroid.app.home

import android.Manifest
import android.content.Intent
import android.graphics.BitmapFactory
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.remoteconfig.RemoteConfigDefaults
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.reports.map.GoogleHomeReportsMapFragment
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.market.MarketFragment
import java.time.Duration
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncReportCategoriesParams
import infowindow.factory.Language
import kotlinx.coroutines.runBlocking
import map.model.GeoPoint
import result.Result
import kotlin.concurrent.thread
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs
import cl.lorviria.shared.data.database.entities.SosAddress
import org.robolectric.annotation.GraphicsMode

/** The reports and market maps of home's map section, where the user stands at [HERE]. */
@RunWith(RobolectricTestRunner::class)
class HomeMapJobTest {
    private val app = SignedInApp()
    private lateinit var home: MainActivity
    /**
     * The id the stub returned for the report made in openHome; 0 until openHome runs.
     */
    private var reportId = 0
    /**
     * The share URL of the company report; stays empty when openHome gets no companyType.
     */
    private var companyLink = ""

    @After
    fun stop() = app.stop()

    /**
     * Home opened with location allowed, after someone else reported [DESCRIPTION] a street away
     * (and, with [companyType], a company posted a report of that type where the user stands).
     */
    private fun openHome(phone: String, config: Map<String, Any> = emptyMap(), companyType: Int? = null, companyAt: LatLng = HERE, homeAt: LatLng? = null) {
        app.start(phone)
        // Saved as the address with id 1 before home opens, and only when homeAt is given, so home
        // can draw the user's home marker.
        homeAt?.let { RepositoryProvider.provideAddressRepository().save(SosAddress(id = 1, latitude = it.latitude, longitude = it.longitude)) }
        // The in-app defaults with the test's entries on top, since the right-hand map wins on
        // duplicate keys.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + config)
        // Granted before launch, so home finds location already allowed.
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // A GPS fix exactly at HERE with 5 m accuracy, stamped with the current time.
        val fix = { shadowOf(app.app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = HERE.latitude; longitude = HERE.longitude; time = System.currentTimeMillis(); accuracy = 5f
        }) }
        fix()
        // A second account, its phone this one plus a trailing 9, made without a token header so
        // it does not act as the device's user.
        val other = app.post("/new-phone-account", """{"phone":"${phone}9"}""", `as` = null)["access_token"].asString
        // Posted at -33.4505, -70.6605, 0.0005 degrees south and west of HERE, by the other
        // account, so the user sees a report someone else made.
        reportId = app.post("/reports", """{"description":"$DESCRIPTION","latitude":-33.4505,"longitude":-70.6605,"type":1}""", `as` = other)["report_id"].asInt
        if (companyType != null) {
            // A third account, phone plus a trailing 8, with names, which posts as the company.
            val company = app.post("/new-phone-account", """{"phone":"${phone}8","first_name":"Bicis","last_name":"Pro"}""", `as` = null)["access_token"].asString
            val body = """{"description":"Offer","latitude":${companyAt.latitude},"longitude":${companyAt.longitude},"type":$companyType,"is_company_report":true}"""
            // is_company_report and the type mark it as a company report; its share_url is what
            // tapping its marker must open.
            companyLink = app.post("/reports", body, `as` = company)["share_url"].asString
        }
        home = app.launch<MainActivity>(Intent(app.app, MainActivity::class.java)).get()
        fix() // the device's next fix, once home listens
        // Home counts as open once the report button is shown.
        assertTrue(app.waitFor { home.findViewById<View>(R.id.reportButton)?.isShown == true })
    }

    private fun view(id: Int): View = home.findViewById<View>(id)!!

    /** Taps [view], or its first clickable child (the card of an SFButton). */
    private fun tap(view: View): Boolean =
        if (view.isClickable) view.performClick() else (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } } ?: false

    /** A finger's tap (the switch heeds only changes made while pressed). */
    private fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        // Down and up at the same instant at point (1, 1), then the looper drains so the click's
        // effects run.
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Every fragment under the manager, depth first, each parent listed before its children.
     */
    private fun all(fragments: FragmentManager): List<Fragment> = fragments.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    /** The map under the first fragment of [type] (the reports map by default). */
    private fun map(type: Class<out Fragment> = GoogleHomeReportsMapFragment::class.java): GoogleMap {
        var map: GoogleMap? = null
        // Finds the first fragment of type anywhere under the activity, then the first
        // SupportMapFragment below it; the map arrives through a callback.
        all(all(home.supportFragmentManager).first { type.isInstance(it) }.childFragmentManager).filterIsInstance<SupportMapFragment>().first().getMapAsync { map = it }
        // When no map arrives within five seconds, the !! below throws.
        app.waitFor { map != null }
        return map!!
    }

    /**
     * Runs the app until [done], the clock going on as on a device (pin images come after a short delay)
     * and memory collected at each step, as it may be there at any time.
     */
    private fun settle(done: () -> Boolean) = app.waitFor(20) { System.gc(); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /** The marker where the report of [openHome] stands, once drawn. */
    private fun reportPin(): Marker? = map().markers.firstOrNull { abs(it.position.latitude + 33.4505) < 1e-9 && abs(it.position.longitude + 70.6605) < 1e-9 }

    /** Taps [marker] as the map does: its click listener hears it. */
    private fun tap(map: GoogleMap, marker: Marker) = map.onMarkerClickListener!!.onMarkerClick(marker)

    @Test
    fun aReportsPinOnTheMapOpensTheReport() {
        openHome("+56922220001")
        assertTrue(settle { reportPin() != null })
        tap(map(), reportPin()!!)
        // The detail screen gets the stub's report id as its reportId extra; 0 would mean the
        // extra was missing.
        assertEquals(reportId, app.nextStarted("ReportDetailActivity").getIntExtra("reportId", 0))
    }

    /** My home's marker and the report pins are images the map can decode (a shape XML is not). */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun myHomeAndTheReportPinsShowAsImages() {
        // 0.002 degrees south of HERE, about 220 m, so the home marker is told apart from the
        // report pin by position.
        val myHome = LatLng(HERE.latitude - 0.002, HERE.longitude)
        openHome("+56922220011", homeAt = myHome)
        assertTrue(settle { reportPin() != null })
        val homeMarker = map().markers.first { abs(it.position.latitude - myHome.latitude) < 1e-9 && abs(it.position.longitude - myHome.longitude) < 1e-9 }
        listOf(homeMarker, reportPin()!!).map { it.icon }.forEach { icon ->
            assertTrue(icon.bitmap != null || BitmapFactory.decodeResource(home.resources, icon.resourceId) != null)
        }
    }

    @Test
    fun aCompanysInfoMarkerOnTheMapOpensItsPage() {
        openHome("+56922220007", companyType = 22)
        // Info markers carry a tag beginning with STATIC_MARKER; the tag goes through a string
        // template, so a null tag reads as "null" and fails.
        val info = { map().markers.firstOrNull { "${it.tag}".startsWith("STATIC_MARKER") } }
        assertTrue(settle { info() != null })
        tap(map(), info()!!)
        // The web screen gets the company's share URL as its url extra.
        assertEquals(companyLink, app.nextStarted("WebViewActivity").getStringExtra("url"))
    }

    @Test
    fun infoMarkersFollowTheCamera() {
        val away = LatLng(HERE.latitude, HERE.longitude + 0.1) // 9 km east
        openHome("+56922220009", companyType = 22, companyAt = away)
        val info = { map().markers.any { "${it.tag}".startsWith("STATIC_MARKER") } }
        // Waits for the report pin first, so the map has drawn before the info marker's absence is
        // checked.
        assertTrue(settle { reportPin() != null })
        assertFalse(info())
        // Centres the camera on the company; the info marker must then appear for the new view.
        map().moveCamera(CameraUpdateFactory.newLatLng(away))
        assertTrue(settle(info))
    }

    /** The categories are written at each sync (all types, then those of the place): the stored ones are replaced. */
    @Test
    fun theReportTypesSyncAgainOverTheStoredOnes() {
        app.start("+56922220010")
        val repository = RepositoryProvider.provideReportCategoriesRepository(app.app)
        // A thread-safe list, filled on the background thread while waitFor reads it on the test
        // thread.
        val results = java.util.concurrent.CopyOnWriteArrayList<Any>()
        // runBlocking runs on its own thread, leaving the test thread free to run the main looper
        // in waitFor.
        thread {
            // The second sync writes over the categories the first one stored.
            runBlocking { results += repository.syncAll(Language("en")); results += repository.syncByLocation(SyncReportCategoriesParams(GeoPoint(HERE.latitude, HERE.longitude), Language("en"))) }
        }
        assertTrue(app.waitFor { results.size == 2 })
        // Both syncs must end in Success.
        assertTrue(results.all { it is Result.Success<*> })
    }

    @Test
    fun theMarketMapShowsTheBusinessesAroundAndOpensOne() {
        openHome("+56922220008", companyType = 70)
        // Switches to the market tab by its label.
        app.clickableWith(home.window.decorView, "Market")!!.performClick()
        // Business markers carry a tag beginning with MARKET_MARKER.
        val business = { map(MarketFragment::class.java).markers.firstOrNull { "${it.tag}".startsWith("MARKET_MARKER") } }
        assertTrue(settle { business() != null })
        tap(map(MarketFragment::class.java), business()!!)
        // The business opens its share URL as a VIEW intent's data.
        assertEquals(companyLink, app.nextStarted(Intent.ACTION_VIEW).dataString)
    }

    @Test
    fun theListShowsTheReportsAroundMeAndOpensOne() {
        openHome("+56922220002")
        // The list shows only once the pin is drawn, as it follows the same fetch.
        assertTrue(settle { reportPin() != null }) // the reports around the settled camera are fetched
        tap(view(R.id.listViewButton))
        // The list counts as filled once a clickable view in listContainer shows the description.
        assertTrue(settle { app.clickableWith(view(R.id.listContainer), DESCRIPTION) != null })
        // its time is the backend's created_at (the report was just made)
        val time = listOf(home.getString(R.string.just_now), home.getString(R.string.two_minutes_ago))
        // Either label passes, as the report may be seconds or a couple of minutes old by now.
        assertTrue(app.texts(app.clickableWith(view(R.id.listContainer), DESCRIPTION)!!).any { it in time })
        app.clickableWith(view(R.id.listContainer), DESCRIPTION)!!.performClick()
        // nextStarted throws when the detail screen does not start.
        app.nextStarted("ReportDetailActivity")
    }

    @Test
    fun myLocationButtonBringsTheMapBackToMe() {
        openHome("+56922220003")
        // Far from HERE, so the camera has to move back.
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(-33.0, -70.0)))
        tap(view(R.id.myLocationButton))
        // The camera must return to within 1e-6 degrees of HERE on both axes.
        assertTrue(app.waitFor { map().cameraPosition.target.let { abs(it.latitude - HERE.latitude) < 1e-6 && abs(it.longitude - HERE.longitude) < 1e-6 } })
    }

    @Test
    fun theReportButtonStartsANewReportWhereIStand() {
        openHome("+56922220004")
        tap(view(R.id.reportButton))
        app.nextStarted("ChooseReportTypeActivity")
    }

    @Test
    fun theProtectMeSwitchWithoutPremiumOffersPremium() {
        // Turns the switch on through the remote config entry that openHome lays over the
        // defaults.
        openHome("+56922220005", mapOf("is_bradetra_enabled" to true))
        assertTrue(app.waitFor { view(R.id.bradeTraSwitch).isShown })
        touch(view(R.id.bradeTraSwitch))
        // Without Premium the host opens at its unlock-with-Premium action.
        assertEquals("protect_me.unlock_premium.action.open", app.nextStarted("BradeTraHostActivity").action)
    }

    @Test
    fun theSettingsButtonAndMyAvatarOpenTheirScreens() {
        openHome("+56922220006")
        tap(view(R.id.reportsSettingsButton))
        // Started by action; the manifest must resolve it to UserReportSettingsActivity.
        val settings = app.nextStarted("reports_settings.action.open")
        assertEquals("UserReportSettingsActivity", app.app.packageManager.resolveActivity(settings, 0)!!.activityInfo.name.substringAfterLast('.'))
        tap(view(R.id.pinAvatar))
        app.nextStarted("ProfileActivity")
    }

    companion object {
        /**
         * The posted report lies 0.0005 degrees from here on each axis.
         */
        private val HERE = LatLng(-33.45, -70.66)
        private const val DESCRIPTION = "Broken traffic light"
    }
}
