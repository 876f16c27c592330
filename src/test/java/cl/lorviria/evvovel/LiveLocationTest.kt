package cl.lorviria.evvovel

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import evvovel.map.EvvoVelMapNavigator
import app.maps2.BaseMapFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Live location in a group (safe track): the group map opened by its action
 * (safe_track.map.action.open, as the group settings item opens it).
 */
@RunWith(RobolectricTestRunner::class)
class LiveLocationTest {
    private val device = SignedInApp().start("56933330000")

    @After
    fun tearDown() = device.stop()

    /** B1, as far as it runs: the map action opens the host on the group map, with its map view. */
    @Test
    fun theMapActionOpensTheGroupMap() {
        val code = device.post("/circles", """{"name":"Vecinos"}""").getAsJsonObject("circle")["code"].asString
        val host = device.launch<AppCompatActivity>(
            EvvoVelMapNavigator.buildMapIntent(device.app, code, EvvoVelMapNavigator.MapSource.GroupSettingItem)).get()
        val nav = host.supportFragmentManager.findFragmentById(R.id.safe_track_nav_host) as NavHostFragment
        assertEquals(R.id.safe_track_map, nav.navController.currentDestination?.id)
        val screen = nav.childFragmentManager.primaryNavigationFragment as Fragment
        assertTrue(device.waitFor { screen.childFragmentManager.fragments.any { it is BaseMapFragment } })
    }
}
