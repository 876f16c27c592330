package cl.lorviria.panicbuttonandroid.app.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** G1-G5: the home FEED section (opened as home's section intent opens it) and what its cards do. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /** Another user posts [text] near the city centre (the feed's place when the device has no fix). */
    private fun postedNearby(text: String): Int {
        val me = app.token
        app.token = app.post("/new-phone-account", """{"phone":"5691113${(1000..9999).random()}"}""").get("access_token").asString
        val id = app.post("/reports", """{"description":"$text","latitude":-33.45,"longitude":-70.66,"type":1}""").get("report_id").asInt
        app.token = me
        return id
    }

    /**
     * Home, with the device's position allowed (its first fix brings the report types near the
     * user), then its FEED section as the section intent opens it.
     */
    private fun feed(): MainActivity {
        val home = app.launch<MainActivity>(Intent(app.app, MainActivity::class.java))
        // the user allows location in the system prompt home asked for (its request code 2)
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.app).grantPermissions(*location)
        val fix = { shadowOf(app.app.getSystemService(LocationManager::class.java))
            .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.45; longitude = -70.66; time = System.currentTimeMillis() }) }
        fix()
        home.get().onRequestPermissionsResult(2, location, IntArray(2) { PackageManager.PERMISSION_GRANTED })
        fix()
        assertTrue(app.waitFor(10) { ReportCategoryRepository.getByIdSync(1) != null })
        home.newIntent(Intent(app.app, MainActivity::class.java).putExtra(HomeSectionItem.HOME_SECTION_TO_LOAD, HomeSectionItem.FEED.tag))
        return home.get()
    }

    @Test
    fun theFeedListsNearbyReports() {
        app.start("56911113001")
        postedNearby("Broken streetlight")
        postedNearby("Car alarm all night")
        val home = feed()
        assertTrue(app.waitFor(10) { app.texts(home.window.decorView).containsAll(listOf("Broken streetlight", "Car alarm all night")) })
    }
}
