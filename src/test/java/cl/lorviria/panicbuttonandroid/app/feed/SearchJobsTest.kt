package cl.lorviria.panicbuttonandroid.app.feed

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.safeui.search.SFSearchBarView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.search.SearchActivity
import cl.lorviria.pelralix.domain.entities.CircularRegion
import map.model.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper
import java.time.Duration

/** Search, as the home map's search button opens it. */
@RunWith(RobolectricTestRunner::class)
class SearchJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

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
        app.postedNearby("Stolen bicycle downtown")
        val screen = search()
        screen.findViewById<cl.lorviria.safeui.search.SFSearchBarView>(R.id.searchBar)!!.searchEditText.setText("bic")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400)) // the bar waits for typing to stop
        assertTrue(app.waitFor(10) { "bicycle" in app.texts(screen.window.decorView) })
    }

    /**
     * Search opens with no snackbar over it; after a search with results, a new word typed in the
     * bar shows its suggestions and then, searched, finding nothing, the alert, the earlier results sheet
     * gone from both; the alert's button closes search.
     */
    @Test
    fun aSearchThatFindsNothingOffersToClose() {
        app.start("56911115004")
        app.postedNearby("Theft on Ahumada street")
        app.postedNearby("Crash at Ahumada corner")
        val screen = search()
        assertFalse(screen.findViewById<View>(R.id.snackbar).isShown)
        val bar = screen.findViewById<SFSearchBarView>(R.id.searchBar)
        val sheet = screen.findViewById<View>(R.id.reportsBottomSheet)
        val onScreen = { view: View -> view.isShown && view.getGlobalVisibleRect(Rect()) }
        bar.searchEditText.setText("Ahumada")
        bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        row(screen.findViewById(R.id.reportsSheetRecyclerView), "Crash at Ahumada corner")
        assertTrue(app.waitFor { onScreen(sheet) })

        bar.searchEditText.requestFocus()
        bar.searchEditText.setText("thef")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        row(screen.findViewById(R.id.recyclerView), "theft")
        assertTrue(app.waitFor { !onScreen(sheet) })

        bar.searchEditText.setText("nothing here")
        bar.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val alert = screen.findViewById<View>(R.id.noResultsAlert)
        assertTrue(app.waitFor(10) { alert.isShown })
        assertTrue(app.waitFor { !onScreen(sheet) })
        app.clickableWith(alert, screen.getString(R.string.activity_search_no_results_button))!!.performClick()
        assertTrue(screen.isFinishing)
    }

    /** The row of [list] that shows [text], once it does. */
    private fun row(list: RecyclerView, text: String): View {
        var row: View? = null
        assertTrue(app.waitFor(10) { row = list.children.firstOrNull { text in app.texts(it) }; row != null })
        return row!!
    }

    /**
     * A suggestion searches the reports near the region (listed under the map), is kept as a
     * recent search to reuse or delete, and a result opens its report.
     */
    @Test
    fun aSuggestionListsTheReportsFoundKeepsTheSearchAndOpensAResult() {
        app.start("56911115002")
        val id = app.postedNearby("Stolen bicycle downtown")
        app.postedNearby("Noise at night")
        val screen = search()
        val bar = screen.findViewById<SFSearchBarView>(R.id.searchBar)
        bar.searchEditText.setText("bic")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        row(screen.findViewById(R.id.recyclerView), "bicycle").performClick()
        val results = screen.findViewById<RecyclerView>(R.id.reportsSheetRecyclerView)
        val found = row(results, "Stolen bicycle downtown")
        assertEquals(1, results.adapter!!.itemCount)

        found.performClick()
        assertEquals(id, app.nextStarted("ReportDetailActivity").getIntExtra("reportId", 0))

        // clearing the bar offers the recent searches; one is deleted from its row
        bar.findViewById<View>(R.id.loadingFrame).performClick()
        val recent = screen.findViewById<RecyclerView>(R.id.recyclerView)
        row(recent, "bicycle").findViewById<View>(R.id.deleteIcon).performClick()
        assertTrue(app.waitFor { "bicycle" !in app.texts(recent) })
    }

    /** A business's report makes its name a promoted suggestion, whose tap opens its link. */
    @Test
    fun aPromotedSuggestionOpensTheBusinessLink() {
        app.start("56911115003")
        val me = app.token
        app.token = app.post("/new-phone-account", """{"phone":"56911151234","first_name":"Bicis","last_name":"Pro"}""").get("access_token").asString
        val id = app.post("/reports", """{"description":"Repairs","latitude":-33.45,"longitude":-70.66,"type":70,"is_company_report":true}""").get("report_id").asInt
        val link = app.post("/reports/$id", method = "GET").getAsJsonObject("report").get("share_url").asString
        app.token = me
        val screen = search()
        screen.findViewById<SFSearchBarView>(R.id.searchBar).searchEditText.setText("bic")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        row(screen.findViewById(R.id.recyclerView), "Bicis Pro").performClick()
        assertEquals(link, app.nextStarted(Intent.ACTION_VIEW).dataString)
    }
}
