package cl.lorviria.evvovel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import evvovel.map.EvvoVelMapNavigator
import app.maps2.BaseMapFragment
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live location in a group (safe track). B1: the group map (safe_track.map.action.open, as the
 * group settings item opens it) shows the members who share their location, from the backend and
 * then live over the realtime channel.
 */
@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    private val device = SignedInApp().start("56933330000")

    @After
    fun tearDown() = device.stop()

    private lateinit var code: String

    /** A group of this user with live location on, and another member (its token). */
    private fun groupWithAMember(): String {
        code = device.post("/circles", """{"name":"Vecinos"}""").getAsJsonObject("circle")["code"].asString
        device.post("/circles/$code", """{"evvovel_enabled":1}""", "PUT")
        val member = device.post("/new-phone-account", """{"phone":"56933331111"}""")["access_token"].asString
        device.post("/circles/$code/join", "{}", `as` = member)
        return member
    }

    private fun share(member: String, lat: Double) = device.post("/safe-track/share-user-location/$code",
        """{"action":"update","location":{"latitude":$lat,"longitude":-70.65}}""", `as` = member)

    private fun openMap(): BaseMapFragment {
        val host = device.launch<AppCompatActivity>(
            EvvoVelMapNavigator.buildMapIntent(device.app, code, EvvoVelMapNavigator.MapSource.GroupSettingItem)).get()
        val screen = host.supportFragmentManager.findFragmentById(R.id.safe_track_nav_host)!!.childFragmentManager.primaryNavigationFragment as Fragment
        var map: BaseMapFragment? = null
        device.waitFor { map = screen.childFragmentManager.fragments.filterIsInstance<BaseMapFragment>().firstOrNull(); map != null }
        return map!!
    }

    @Test // B1
    fun theGroupMapShowsTheMembersSharing() {
        val member = groupWithAMember()
        share(member, -33.45)
        val map = openMap()
        assertTrue(device.waitFor(10) { map.markerCount == 1 })
    }
}
