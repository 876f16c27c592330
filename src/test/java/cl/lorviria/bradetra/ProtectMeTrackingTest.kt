/*
 * Drives Protect Me from the switch's tracker through BradeTraTrackerService to the backend.
 * turnOn calls handleAction on the tracker from BradeTraRepositoryModule, takes the intent that
 * call started, and builds the service on it. Fixes are then simulated on the shadow
 * LocationManager, and waitFor idles the main looper until the service's location posts show up in
 * ProtectStub.sent. InMemoryLocationCache is cleared before each test, and the assertions read it
 * as the sign that a fix was accepted.
 */
package cl.lorviria.bradetra

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.lorridex.InMemoryLocationCache
import bradetra.modules.BradeTraRepositoryModule
import cl.lorviria.bradetra.infrastructure.services.BradeTraTrackerService
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import domain.bradetra.BradeTraTracker.TrackerAction
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import result.Result

/**
 * With Protect Me turned on, the foreground service reports each location fix to the
 * backend (the stub server) until Protect Me is turned off, which sends the last location as a
 * disconnect and stops the service.
 */
@RunWith(RobolectricTestRunner::class)
class ProtectMeTrackingTest {
    /**
     * Records each request the app sends, so the tests can inspect the posted bodies.
     */
    private val stub = ProtectStub()
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val locationManager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    @Before
    fun setUp() {
        stub.start()
        // InMemoryLocationCache is called by its type name and keeps its value between tests, so
        // it is cleared here.
        InMemoryLocationCache.setLocation(null)
        // Both location permissions are granted; without them the tracker reports Stopped at once.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    @After
    fun tearDown() = stub.stop()

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 12f
        time = System.currentTimeMillis()
    }

    /** Runs the main looper until [done] or about five seconds have passed. */
    private fun waitFor(done: () -> Boolean): Boolean {
        // Idles before each check, so work the service posted to the main looper can run; one last
        // check follows the loop.
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(50)
        }
        return done()
    }

    /**
     * Entries read "METHOD path body", so this prefix selects location saves by both method and
     * path.
     */
    private fun locationPosts() = stub.sent.filter { it.startsWith("POST /user-location/save-current-location") }

    /** Turns Protect Me on the way the switch does, and runs the service the request started. */
    private fun turnOn(): ServiceController<BradeTraTrackerService> {
        val tracker = BradeTraRepositoryModule.createLocationSource(app)
        // handleAction must complete with Success before the intent it started is taken.
        assertEquals(Result.Success(Unit), runBlocking { tracker.handleAction(TrackerAction.Stop) })
        // nextStartedService removes the intent it returns, so the next call yields the following
        // started service.
        val start = shadowOf(app).nextStartedService
        assertEquals(LocationTrackerService.Action.START.label, start.action)
        // Start id 1; the STOP sent in the second test uses start id 2.
        return Robolectric.buildService(BradeTraTrackerService::class.java, start).create().startCommand(0, 1)
    }

    @Test
    fun withProtectMeOnEveryFixReachesTheBackendFirstAsConnectThenAsLocation() {
        // Signs up before turnOn, so every post from the service carries this session.
        stub.token = stub.signUp("+56911112222")
        turnOn()
        assertTrue(BradeTraTrackerService.isTrackerRunning())

        shadowOf(locationManager).simulateLocation(fix(-33.45, -70.66))
        // Also waits for the cache, which is set once the connect is accepted, so the second fix
        // goes out as sendLocation and not as another connect.
        assertTrue(waitFor { locationPosts().size == 1 && InMemoryLocationCache.getLocation() != null })
        shadowOf(locationManager).simulateLocation(fix(-33.46, -70.67))
        assertTrue(waitFor { locationPosts().size == 2 })

        val (first, second) = locationPosts()
        // The first post is a connect carrying the first fix's latitude.
        assertTrue(first, first.contains("\"action\":\"connect\"") && first.contains("-33.45"))
        assertTrue(second, second.contains("\"action\":\"sendLocation\"") && second.contains("-70.67"))
    }

    @Test
    fun turningProtectMeOffSendsADisconnectAndStopsTheService() {
        stub.token = stub.signUp("+56933335555")
        val service = turnOn()
        shadowOf(locationManager).simulateLocation(fix(-33.40, -70.60))
        assertTrue(waitFor { locationPosts().size == 1 })

        // Follows the same switch path as turnOn; this time the intent taken must be STOP.
        val tracker = BradeTraRepositoryModule.createLocationSource(app)
        assertEquals(Result.Success(Unit), runBlocking { tracker.handleAction(TrackerAction.Start) })
        val stop: Intent = shadowOf(app).nextStartedService
        assertEquals(LocationTrackerService.Action.STOP.label, stop.action)
        // Delivers STOP to the running service with start id 2.
        service.withIntent(stop).startCommand(0, 2)

        // Polls until the service reports that it is no longer running.
        assertTrue(waitFor { !BradeTraTrackerService.isTrackerRunning() })
        // The disconnect comes after the location post sent above, as the last post.
        assertTrue(locationPosts().last(), locationPosts().last().contains("\"action\":\"disconnect\""))
    }

    @Test
    fun aFixTheBackendRefusesIsNotRememberedAsSent() {
        // With no token, the interceptor sends no session header, so the backend refuses the
        // posts.
        stub.token = null
        turnOn()
        shadowOf(locationManager).simulateLocation(fix(-33.41, -70.61))
        assertTrue(waitFor { locationPosts().isNotEmpty() })
        // Without a session the backend refuses it, so the next fix connects again.
        Thread.sleep(200)
        // The refused post was never recorded as sent, so the cache stays empty.
        assertNull(InMemoryLocationCache.getLocation())
        // The first post is a connect, not a sendLocation.
        assertFalse(locationPosts().first().contains("sendLocation"))
    }
}
