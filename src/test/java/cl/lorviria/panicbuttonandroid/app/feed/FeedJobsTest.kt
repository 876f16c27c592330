package cl.lorviria.panicbuttonandroid.app.feed

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.models.remote.categories.ReportCategoryRepository
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home FEED section (opened as home's section intent opens it) and what its cards do. */
@RunWith(RobolectricTestRunner::class)
class FeedJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /**
     * On one home (its location set up once a process), the feed lists the reports near the
     * user; a card's like button likes and unlikes; share offers the report's link and counts the
     * share; a card opens its report, its comment count opens it to comment.
     */
    @Test
    fun theFeedListsNearbyReportsToLikeShareOpenAndComment() {
        app.start("56911113001")
        app.postedNearby("Car alarm all night")
        val id = app.postedNearby("Broken streetlight")
        val home = app.feed()
        assertTrue(app.waitFor(10) { app.texts(home.window.decorView).containsAll(listOf("Broken streetlight", "Car alarm all night")) })

        val likes = { app.post("/reports/$id/likes", method = "GET").getAsJsonArray("likes").size() }
        app.card(home, "Broken streetlight").findViewById<TextView>(R.id.likes).performClick()
        assertTrue(app.waitFor { likes() == 1 })
        assertEquals("1", app.card(home, "Broken streetlight").findViewById<TextView>(R.id.likes).text.toString())
        app.card(home, "Broken streetlight").findViewById<TextView>(R.id.likes).performClick()
        assertTrue(app.waitFor { likes() == 0 })

        app.card(home, "Broken streetlight").findViewById<View>(R.id.share).performClick()
        val shared = app.nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val report = { app.post("/reports/$id", method = "GET").getAsJsonObject("report") }
        assertEquals(report().get("share_url").asString, shared.getStringExtra(Intent.EXTRA_TEXT))
        assertTrue(app.waitFor { report().get("shares_counter").asInt == 1 })

        app.card(home, "Broken streetlight").performClick()
        val opened = app.nextStarted("ReportDetailActivity")
        assertEquals(id, opened.getIntExtra("reportId", 0))
        assertFalse(opened.getBooleanExtra("userWantCommentFromNewsfeed", true))
        app.card(home, "Broken streetlight").findViewById<View>(R.id.comments).performClick()
        assertTrue(app.nextStarted("ReportDetailActivity").getBooleanExtra("userWantCommentFromNewsfeed", false))
    }

    /** Scrolled to the end of its first page (20 reports), the feed asks for the next one. */
    @Test
    fun theFeedLoadsItsNextPageAtTheEnd() {
        app.start("56911113002")
        (1..25).forEach { app.postedNearby("Report $it") }
        val home = app.feed()
        val list = { home.findViewById<RecyclerView>(R.id.feedRecyclerView) }
        assertTrue(app.waitFor(10) { "Report 25" in app.texts(home.window.decorView) })
        assertTrue(app.waitFor(10) {
            list().scrollToPosition(list().adapter!!.itemCount - 1)
            "Report 1" in app.texts(home.window.decorView)
        })
    }
}

/**
 * Home, with the device's position allowed (its first fix brings the report types near the user),
 * then its FEED section as the section intent opens it.
 */
internal fun SignedInApp.feed(): MainActivity {
    val home = launch<MainActivity>(Intent(app, MainActivity::class.java))
    // the user allows location in the system prompt home asked for (its request code 2)
    val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    shadowOf(app).grantPermissions(*location)
    val fix = { shadowOf(app.getSystemService(LocationManager::class.java))
        .simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.45; longitude = -70.66; time = System.currentTimeMillis() }) }
    fix()
    home.get().onRequestPermissionsResult(2, location, IntArray(2) { PackageManager.PERMISSION_GRANTED })
    fix()
    assertTrue(waitFor(10) { ReportCategoryRepository.getByIdSync(1) != null })
    home.newIntent(Intent(app, MainActivity::class.java).putExtra(HomeSectionItem.HOME_SECTION_TO_LOAD, HomeSectionItem.FEED.tag))
    return home.get()
}

/** The feed card that shows [text], once the feed lists it. */
internal fun SignedInApp.card(home: MainActivity, text: String): View {
    var row: View? = null
    assertTrue(waitFor(10) { row = home.findViewById<RecyclerView>(R.id.feedRecyclerView)?.children?.firstOrNull { text in texts(it) }; row != null })
    return row!!
}

/** Another user posts [text] near the city centre (the feed's place when the device has no fix). */
internal fun SignedInApp.postedNearby(text: String): Int {
    val me = token
    token = post("/new-phone-account", """{"phone":"5691113${(1000..9999).random()}"}""").get("access_token").asString
    val id = post("/reports", """{"description":"$text","latitude":-33.45,"longitude":-70.66,"type":1}""").get("report_id").asInt
    token = me
    return id
}
