package cl.lorviria.evvovel

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cl.lorviria.evvovel.infrastructure.services.EvvoVelLocationTrackerService
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.shared.data.database.LorviriaDatabase
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.groups.storeSessionUser
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import evvovel.modules.EvvoVelRepositoryModule
import evvovel.usecases.GetEvvoVelGroupSessionCounterFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.material.button.MaterialButton
import evvovel.map.EvvoVelMapNavigator
import app.maps2.BaseMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

/**
 * Live location in a group (safe track): the group map opened by its action
 * (safe_track.map.action.open, as the group settings item opens it), the group's sharing counter,
 * and my own sharing through its switch and the foreground service.
 */
@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    private val device = SignedInApp().start(PHONE)
    private val locations = device.app.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private val services = mutableListOf<ServiceController<EvvoVelLocationTrackerService>>()

    /** The tracker's state is the process's: a service a test started ends with it. */
    @After
    fun tearDown() {
        services.forEach { it.destroy() }
        device.stop()
    }

    /** A group with live location turned on by its owner (me unless told), as the group settings do. */
    private fun groupWithLiveLocation(owner: String = device.token): String {
        val code = device.post("/circles", """{"name":"Vecinos"}""", `as` = owner).getAsJsonObject("circle")["code"].asString
        device.post("/circles/$code", """{"evvovel_enabled":1}""", method = "PUT", `as` = owner)
        return code
    }

    /** Another user's token (a member's marker shows their first name). */
    private fun otherUser(phone: String): String =
        device.post("/new-phone-account", """{"phone":"$phone","first_name":"Ana"}""", `as` = null)["access_token"].asString

    /** My groups, as the groups list fetches and keeps them on the device (the map reads the group there). */
    private fun listMyGroups() {
        // The device's database outlives a test here, where the stub's group ids start again.
        LorviriaDatabase.getInstance(device.app).openHelper.writableDatabase.execSQL("DELETE FROM groups")
        device.storeSessionUser(PHONE)
        val list = device.launch<Activity>(Intent(device.app, GroupsActivity::class.java)).get()
        assertTrue(device.waitFor { "Vecinos" in device.texts(list.window.decorView) })
    }

    /** Whether the app's realtime client holds [channel] subscribed (the server sends its events from then on). */
    private fun subscribed(channel: String) = PusherProvider.getPusher().getPrivateChannel(channel)?.isSubscribed == true

    /** [member] starts (or with "disconnect" stops) sharing a fix with the group, as their device does. */
    private fun share(code: String, member: String, action: String = "connect") =
        device.post("/safe-track/share-user-location/$code", """{"action":"$action","location":{"latitude":-33.4,"longitude":-70.6}}""", `as` = member)

    private fun openMap(code: String): Fragment {
        val host = device.launch<AppCompatActivity>(
            EvvoVelMapNavigator.buildMapIntent(device.app, code, EvvoVelMapNavigator.MapSource.GroupSettingItem)).get()
        val nav = host.supportFragmentManager.findFragmentById(R.id.safe_track_nav_host) as NavHostFragment
        assertEquals(R.id.safe_track_map, nav.navController.currentDestination?.id)
        return nav.childFragmentManager.primaryNavigationFragment as Fragment
    }

    private fun map(screen: Fragment) = screen.childFragmentManager.fragments.filterIsInstance<BaseMapFragment>().firstOrNull()

    private fun sharing(code: String) = device.post("/safe-track/share-user-location/$code", method = "GET")

    /** The user flips the sharing switch (a user's press, as its listener requires). */
    private fun flipSharing(screen: Fragment) = screen.requireView().findViewById<MaterialButton>(R.id.buttonToggleSharing).run {
        isPressed = true
        performClick()
        isPressed = false
    }

    /** The service the app asked to start or stop, run with that intent. */
    private fun runService(service: ServiceController<EvvoVelLocationTrackerService>? = null): ServiceController<EvvoVelLocationTrackerService> {
        var intent: android.content.Intent? = null
        assertTrue(device.waitFor { intent = shadowOf(device.app).nextStartedService; intent != null })
        return service?.withIntent(intent)?.startCommand(0, 2)
            ?: Robolectric.buildService(EvvoVelLocationTrackerService::class.java, intent).create().startCommand(0, 1).also { services += it }
    }

    private fun fix(latitude: Double, longitude: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        this.latitude = latitude
        this.longitude = longitude
        accuracy = 10f
        time = System.currentTimeMillis()
    }

    /**
     * The map action opens the group map with a marker for each member sharing, then follows
     * them live: a member who starts sharing appears, one who stops goes.
     */
    @Test
    fun theGroupMapShowsTheMembersSharingLive() {
        val code = groupWithLiveLocation()
        val (first, second) = listOf("56933330004", "56933330005").map { otherUser(it) }
        listOf(first, second).forEach { device.post("/circles/$code/join", "{}", `as` = it) }
        share(code, first)
        listMyGroups()
        val screen = openMap(code)
        assertTrue(device.waitFor { map(screen)?.markerCount == 1 })
        assertTrue(device.waitFor { subscribed("private-shared-user-location-on-map-$code") })

        share(code, second)
        assertTrue(device.waitFor { map(screen)?.markerCount == 2 })
        share(code, first, "disconnect")
        assertTrue(device.waitFor { map(screen)?.markerCount == 1 })
    }

    /** Switching sharing off stops the service, which tells the group I left. */
    @Test
    fun switchingSharingOffTakesMeOffTheGroupMap() {
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val code = groupWithLiveLocation()
        listMyGroups()
        val screen = openMap(code)
        assertTrue(device.waitFor { map(screen) != null })
        flipSharing(screen)
        val service = runService()
        shadowOf(locations).simulateLocation(fix(-33.45, -70.66))
        assertTrue(device.waitFor { sharing(code)["sharing"].asBoolean })

        flipSharing(screen)
        runService(service)
        assertTrue(device.waitFor { !EvvoVelLocationTrackerService.isRunning && !sharing(code)["sharing"].asBoolean })
    }

    /** My sharing stops by itself when the group's owner turns live location off. */
    @Test
    fun sharingStopsWhenTheOwnerTurnsLiveLocationOff() {
        shadowOf(device.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val owner = otherUser("56933330002")
        val code = groupWithLiveLocation(owner)
        device.post("/circles/$code/join", "{}")
        share(code, owner)
        listMyGroups()
        val screen = openMap(code)
        assertTrue(device.waitFor { map(screen)?.markerCount == 1 })
        flipSharing(screen)
        val service = runService()
        shadowOf(locations).simulateLocation(fix(-33.45, -70.66))
        assertTrue(device.waitFor { sharing(code)["sharing"].asBoolean && subscribed("private-shared-user-location-global-$code") })

        device.post("/circles/$code", """{"evvovel_enabled":0}""", method = "PUT", `as` = owner)
        runService(service)
        assertTrue(device.waitFor { !EvvoVelLocationTrackerService.isRunning })
    }

    /** A group's sharing counter (no screen shows it yet), fetched, then followed live as a member starts sharing. */
    @Test
    fun theSharingCounterFollowsTheMembersWhoShare() {
        val code = groupWithLiveLocation()
        val token = otherUser("56933330003")
        device.post("/circles/$code/join", "{}", `as` = token)
        val counts = mutableListOf<Int>()
        val sessions = EvvoVelRepositoryModule.createSessionRepository(device.app)
        val counter = CoroutineScope(Dispatchers.IO).launch {
            sessions.clearTrackingCache() // the realtime connection, as the map's refresh makes it
            GetEvvoVelGroupSessionCounterFlow(sessions)(code).collect { counts += it.rawValue }
        }
        assertTrue(device.waitFor { counts == listOf(0) && subscribed("private-shared-user-location-counter-$code") })
        share(code, token)
        assertTrue(device.waitFor { counts == listOf(0, 1) })
        counter.cancel()
    }

    private companion object {
        const val PHONE = "56933330000"
    }
}
