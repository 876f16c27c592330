package cl.lorviria.panicbuttonandroid.app.home

import android.Manifest
import android.content.Intent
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
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.math.abs

/** C3, C4, C7-C10: the reports map of home's map section, where the user stands at [HERE]. */
@RunWith(RobolectricTestRunner::class)
class HomeMapJobTest {
    private val app = SignedInApp()
    private lateinit var home: MainActivity

    @After
    fun stop() = app.stop()

    /** Home opened with location allowed, after someone else reported [DESCRIPTION] a street away. */
    private fun openHome(phone: String, config: Map<String, Any> = emptyMap()) {
        app.start(phone)
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + config)
        shadowOf(app.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val fix = { shadowOf(app.app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = HERE.latitude; longitude = HERE.longitude; time = System.currentTimeMillis(); accuracy = 5f
        }) }
        fix()
        val other = app.post("/new-phone-account", """{"phone":"${phone}9"}""", `as` = null)["access_token"].asString
        app.post("/reports", """{"description":"$DESCRIPTION","latitude":-33.4505,"longitude":-70.6605,"type":1}""", `as` = other)
        home = app.launch<MainActivity>(Intent(app.app, MainActivity::class.java)).get()
        fix() // the device's next fix, once home listens
        assertTrue(app.waitFor { home.findViewById<View>(R.id.reportButton)?.isShown == true })
    }

    private fun view(id: Int): View = home.findViewById<View>(id)!!

    /** Taps [view], or its first clickable child (the card of an SFButton). */
    private fun tap(view: View): Boolean =
        if (view.isClickable) view.performClick() else (view as? ViewGroup)?.let { g -> (0 until g.childCount).any { tap(g.getChildAt(it)) } } ?: false

    /** A finger's tap (the switch heeds only changes made while pressed). */
    private fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP).forEach { view.dispatchTouchEvent(MotionEvent.obtain(time, time, it, 1f, 1f, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun all(fragments: FragmentManager): List<Fragment> = fragments.fragments.flatMap { listOf(it) + all(it.childFragmentManager) }

    private fun map(): GoogleMap {
        var map: GoogleMap? = null
        all(home.supportFragmentManager).filterIsInstance<GoogleHomeReportsMapFragment>().first()
            .childFragmentManager.fragments.filterIsInstance<SupportMapFragment>().first().getMapAsync { map = it }
        app.waitFor { map != null }
        return map!!
    }

    @Test
    fun theListShowsTheReportsAroundMeAndOpensOne() {
        openHome("+56922220002")
        assertTrue(app.waitFor(10) { map().markers.isNotEmpty() }) // the camera has settled: the reports around it are fetched
        tap(view(R.id.listViewButton))
        assertTrue(app.waitFor { app.clickableWith(view(R.id.listContainer), DESCRIPTION) != null })
        app.clickableWith(view(R.id.listContainer), DESCRIPTION)!!.performClick()
        app.nextStarted("ReportDetailActivity")
    }

    @Test
    fun myLocationButtonBringsTheMapBackToMe() {
        openHome("+56922220003")
        map().moveCamera(CameraUpdateFactory.newLatLng(LatLng(-33.0, -70.0)))
        tap(view(R.id.myLocationButton))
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
        openHome("+56922220005", mapOf("is_bradetra_enabled" to true))
        assertTrue(app.waitFor { view(R.id.bradeTraSwitch).isShown })
        touch(view(R.id.bradeTraSwitch))
        assertEquals("protect_me.unlock_premium.action.open", app.nextStarted("BradeTraHostActivity").action)
    }

    @Test
    fun theSettingsButtonAndMyAvatarOpenTheirScreens() {
        openHome("+56922220006")
        tap(view(R.id.reportsSettingsButton))
        val settings = app.nextStarted("reports_settings.action.open")
        assertEquals("UserReportSettingsActivity", app.app.packageManager.resolveActivity(settings, 0)!!.activityInfo.name.substringAfterLast('.'))
        tap(view(R.id.pinAvatar))
        app.nextStarted("ProfileActivity")
    }

    companion object {
        private val HERE = LatLng(-33.45, -70.66)
        private const val DESCRIPTION = "Broken traffic light"
    }
}
