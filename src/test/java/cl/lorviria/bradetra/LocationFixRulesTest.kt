/*
 * Starts NativeGeoLocationTracker on the application context with a 50 m horizontal accuracy limit
 * and no interval or displacement limits. Every Result it reports is recorded in results. Fixes
 * are fed in through the shadow LocationManager with GPS enabled, and the main looper is idled so
 * their callbacks run before the assertions.
 */
package cl.lorviria.bradetra

import android.Manifest
import android.app.Application
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTracker
import cl.lorviria.sfgeo.infrastructure.location.tracker.NativeGeoLocationTracker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The rules the location trackers of Protect Me and live location apply to each fix: without the
 * location permission nothing is requested, and the platform tracker drops fixes less accurate than
 * the configured limit.
 */
@RunWith(RobolectricTestRunner::class)
class LocationFixRulesTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    /**
     * Intervals and displacement are zero, and the accuracy limit is 50 m. In the second test, an
     * 80 m fix exceeds the limit and a 20 m fix falls within it.
     */
    private val config = LocationTracker.Config(
        intervalInMillis = 0,
        fastestIntervalInMillis = 0,
        displacementInMeters = 0f,
        maxHorizontalAccuracyInMeters = 50f,
        priority = LocationTracker.Priority.HIGH_ACCURACY,
    )
    /**
     * Filled by the tracker's callback and read by the assertions; JUnit builds a new instance for
     * each test.
     */
    private val results = mutableListOf<LocationTracker.Result>()

    @Before
    fun setUp() {
        // GPS is enabled in every test, so the immediate Stopped in the first test comes from the
        // missing permission alone.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun fix(accuracy: Float, time: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = -33.45
        longitude = -70.66
        this.accuracy = accuracy
        this.time = time
    }

    @Test
    fun withoutTheLocationPermissionTheTrackerStopsAtOnce() {
        NativeGeoLocationTracker(app).start(config) { results += it }

        // Exactly one Stopped, with no fix requested afterwards.
        assertEquals(listOf<LocationTracker.Result>(LocationTracker.Result.Stopped), results)
    }

    @Test
    fun aFixLessAccurateThanTheLimitIsRejectedAndAnAccurateOneDelivered() {
        // Only fine location is granted.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        NativeGeoLocationTracker(app).start(config) { results += it }

        shadowOf(locationManager).simulateLocation(fix(accuracy = 80f, time = 1_000L))
        shadowOf(locationManager).simulateLocation(fix(accuracy = 20f, time = 5_000L))
        // Runs what the shadow posted to the main looper, so both fixes reach the callback before
        // results is counted.
        shadowOf(Looper.getMainLooper()).idle()

        // The rejected fix still produces a result (Invalid), so two results arrive for two fixes.
        assertEquals(2, results.size)
        assertTrue(results[0].toString(), results[0] is LocationTracker.Result.Invalid)
        assertEquals(20f, (results[1] as LocationTracker.Result.LocationReceived).lastLocation.accuracy)
    }
}
