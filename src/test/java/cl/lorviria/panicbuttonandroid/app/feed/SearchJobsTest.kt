package cl.lorviria.panicbuttonandroid.app.feed

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.search.SearchActivity
import cl.lorviria.pelralix.domain.entities.CircularRegion
import map.model.GeoPoint
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** F1-F5: search, as the home map's search button opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun postedNearby(text: String): Int {
        val me = app.token
        app.token = app.post("/new-phone-account", """{"phone":"5691115${(1000..9999).random()}"}""").get("access_token").asString
        val id = app.post("/reports", """{"description":"$text","latitude":-33.45,"longitude":-70.66,"type":1}""").get("report_id").asInt
        app.token = me
        return id
    }

    /** The search screen as the home map's search button opens it: its section and the visible region. */
    private fun search(): Activity {
        val home = app.launch<MainActivity>(Intent(app.app, MainActivity::class.java)).get()
        SearchActivity.launch(home, SearchActivity.EXTRA_FROM_REPORTS, CircularRegion(3000, GeoPoint(-33.45, -70.66)))
        val started = app.nextStarted("SearchActivity")
        return Robolectric.buildActivity(SearchActivity::class.java, started).setup().get()
    }

    @Test
    fun typingShowsSuggestionsFromNearbyReports() {
        app.start("56911115001")
        postedNearby("Stolen bicycle downtown")
        val screen = search()
        screen.findViewById<cl.lorviria.safeui.search.SFSearchBarView>(R.id.searchBar)!!.searchEditText.setText("bic")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the bar waits for typing to stop
        assertTrue(app.waitFor(10) { "bicycle" in app.texts(screen.window.decorView) })
    }
}
