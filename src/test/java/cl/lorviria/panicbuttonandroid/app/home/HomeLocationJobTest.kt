/*
 * Takes home through location with services off: its no-location-services prompt opens, the
 * activate button sends the user to the system location settings, then services are turned on and
 * the permission result is handed to home by hand. A fix simulated after that must reach
 * LocationServiceProvider, which shows home follows the device once allowed.
 */
package cl.lorviria.panicbuttonandroid.app.home

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.location.LocationServiceProvider
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Home asks to turn location services on and to allow location; allowed, it follows the device. */
@RunWith(RobolectricTestRunner::class)
class HomeLocationJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun turningLocationOnAndAllowingItGivesHomeMyPosition() {
        app.start("+56933330001")
        val manager = shadowOf(app.app.getSystemService(LocationManager::class.java))
        // Services off before home opens, so home starts the NoLocationServicesDialog prompt
        // caught below.
        manager.setLocationEnabled(false)
        // Each call simulates a GPS fix at the given latitude, at longitude -70.65, stamped with
        // the current time.
        val fix = { lat: Double -> manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = -70.65; time = System.currentTimeMillis() }) }
        // A first fix at -33.43 while services are off; the final check looks for -33.44, so only
        // a fix taken after the grant passes.
        fix(-33.43)
        val home = app.launch<MainActivity>(Intent(app.app, MainActivity::class.java)).get()
        val prompt = app.launch<Activity>(app.nextStarted("NoLocationServicesDialog")).get()
        prompt.findViewById<View>(R.id.activate_button).performClick()
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, app.nextStarted("LOCATION_SOURCE_SETTINGS").action)
        manager.setLocationEnabled(true)
        // The user allows location in the system prompt home asked for (its request code 2).
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.app).grantPermissions(*location)
        // Called directly, as Robolectric shows no system dialog; both results are granted,
        // matching the grant on the shadow application just above.
        home.onRequestPermissionsResult(2, location, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        fix(-33.44)
        // Polls until the provider's last known location carries the second latitude, -33.44.
        assertTrue(app.waitFor { LocationServiceProvider.provide(app.app).getLastKnownLocation()?.latitude == -33.44 })
    }
}
