/*
 * Runs the device user's own-report and own-comment actions through the real screens against the
 * stub backend, then checks the backend's copy of the report, its comments, profiles or ratings.
 * Each test builds a ReportOnStub, which signs the app in, posts the report and opens its screen.
 * It then drives the UI with click, choose and confirm, and polls the backend with waitFor until
 * the change lands. The test owns the SignedInApp, and tearDown stops it after every test.
 */
package cl.lorviria.panicbuttonandroid.app.details

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.modules.reports.domain.usecases.SyncAllReportCategories
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import infowindow.factory.Language
import kotlinx.coroutines.runBlocking
import android.widget.EditText
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.report.comments.EditCommentActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.IOException

/**
 * What the author does with their own report and comments, their reports
 * in their profile, rating the company that served the report, and liking a comment:
 * each from where the user starts it, each reaching the backend.
 */
@RunWith(RobolectricTestRunner::class)
class MyReportJobTest {
    /**
     * JUnit makes a new test instance per method, so each test gets its own SignedInApp.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /**
     * Option rows are matched by their visible text, so the labels are resolved from the app's own
     * resources.
     */
    private fun string(id: Int) = app.app.getString(id)

    @Test
    fun restrictingAndReopeningComments() {
        // With mine = true the report is posted with the device user's token, making the device
        // user its author.
        val report = ReportOnStub(app, mine = true).apply { open() }
        report.click(R.id.item_more)
        report.choose(string(R.string.report_options_restrict_comments))
        report.confirm()
        // The request leaves the screen asynchronously, so the backend flag is polled rather than
        // read once.
        assertTrue(app.waitFor { report.state()["turn_off_comments"].asBoolean })
        report.click(R.id.item_more)
        // Reopening goes straight through: unlike restricting, no confirm() follows.
        report.choose(string(R.string.report_options_unrestrict_comments))
        assertTrue(app.waitFor { !report.state()["turn_off_comments"].asBoolean })
    }

    @Test
    fun deletingMyReport() {
        val report = ReportOnStub(app, mine = true).apply { open() }
        report.click(R.id.item_more)
        report.choose(string(R.string.delete_report_title))
        report.confirm()
        // Once the report is gone, state()'s GET throws an IOException, which runCatching captures
        // so it can be tested.
        assertTrue(app.waitFor { runCatching { report.state() }.exceptionOrNull() is IOException })
        assertTrue(app.waitFor { string(R.string.delete_report_success) in app.texts(ShadowDialog.getLatestDialog().window!!.decorView) })
    }

    @Test
    fun deletingAReportTheBackendNoLongerHasShowsTheFailure() {
        val report = ReportOnStub(app, mine = true).apply { open() }
        // The report is deleted on the backend first, so the app's own delete then targets a
        // missing report and must show the error alert.
        app.post("/app-reports/${report.uuid}", method = "DELETE")
        report.click(R.id.item_more)
        report.choose(string(R.string.delete_report_title))
        report.confirm()
        assertTrue(app.waitFor { string(R.string.delete_report_error_alert_title) in app.texts(ShadowDialog.getLatestDialog().window!!.decorView) })
    }

    @Test
    fun blockingACommenterAsTheReportsModerator() {
        // The comment is posted by the other user onto the device user's own report.
        val report = ReportOnStub(app, mine = true, comment = "Buy cheap watches").apply { open() }
        assertTrue(app.waitFor { "Buy cheap watches" in report.shown() })
        report.click(R.id.menu_comment)
        report.choose(string(R.string.comment_options_block_user_from_report))
        report.confirm()
        // The commenter's profile is read back from the backend to see its blocked flag.
        assertTrue(app.waitFor { app.post("/user-profiles?user_uuid=${report.otherUuid}", method = "GET")["user_profile"].asJsonObject["is_blocked"].asBoolean })
    }

    @Test
    fun editingMyComment() {
        // Only the comment belongs to the device user here; mine is left false, so the report is
        // the other user's.
        val report = ReportOnStub(app, myComment = "Lights out").apply { open() }
        assertTrue(app.waitFor { "Lights out" in report.shown() })
        report.click(R.id.menu_comment)
        report.choose(string(R.string.edit_comment))
        val intent = app.nextStarted("EditCommentActivity")
        // The editor is built from the exact intent the report screen started, so its result can
        // be handed back to that request.
        val edit = Robolectric.buildActivity(EditCommentActivity::class.java, intent).setup().get()
        edit.findViewById<EditText>(R.id.content).setText("Lights back on")
        shadowOf(edit).clickMenuItem(R.id.save)
        // This delivers the editor's result to the report screen, as a return from the editor
        // would.
        shadowOf(report.screen).receiveResult(intent, Activity.RESULT_OK, shadowOf(edit).resultIntent)
        assertTrue(app.waitFor { report.comments().single()["body"].asString == "Lights back on" })
        assertTrue(app.waitFor { "Lights back on" in report.shown() })
    }

    @Test
    fun deletingMyComment() {
        val report = ReportOnStub(app, myComment = "Wrong street").apply { open() }
        assertTrue(app.waitFor { "Wrong street" in report.shown() })
        report.click(R.id.menu_comment)
        report.choose(string(R.string.delete_comment))
        report.confirm()
        // comments() asks for trashed comments too, so the deleted one is still listed, with
        // deleted set.
        assertTrue(app.waitFor { report.comments().single()["deleted"].asBoolean })
    }

    @Test
    fun myReportsAreListedInMyProfile() {
        ReportOnStub(app, mine = true)
        // This second report uses the default token, so it also belongs to the device user.
        app.post("/reports", """{"description":"Loose dog","latitude":-33.45,"longitude":-70.66,"type":2}""")
        // the first visit shows the profile's onboarding once; the next one the profile
        app.launch<AppCompatActivity>(Intent(app.app, ProfileActivity::class.java))
        val profile = app.launch<AppCompatActivity>(Intent(app.app, ProfileActivity::class.java)).get()
        // On failure, the message lists every text the profile showed.
        assertTrue(app.texts(profile.window.decorView).toString(), app.waitFor { app.texts(profile.window.decorView).containsAll(listOf("Broken streetlight", "Loose dog")) })
    }

    @Test
    fun ratingTheCompanysResponse() {
        // fields appends a companies array to the posted report's JSON, naming the company to be
        // rated.
        val report = ReportOnStub(app, mine = true, fields = { ""","companies":[{"id":7,"name":"City Lights","cover":"${app.server.baseUrl()}/c7.png"}]""" })
        // the report-type catalogue, as home syncs it
        runBlocking { SyncAllReportCategories(RepositoryProvider.provideReportCategoriesRepository(app.app)).invoke(Language("en")) }
        // The deep link only starts the rating screen, so the started intent is launched by hand.
        app.openLink<AppCompatActivity>("lorviria://report-rating/${report.uuid}")
        val rate = app.launch<AppCompatActivity>(app.nextStarted("RateCompanyActivity")).get()
        // The report-type name fills in only once the catalogue synced above is available.
        assertTrue(app.waitFor { rate.findViewById<TextView>(R.id.report_type_name)?.text?.isNotEmpty() == true })
        val rateButton = rate.findViewById<View>(R.id.rateButton)
        assertFalse(rateButton.isEnabled) // no star chosen yet
        rate.findViewById<View>(R.id.star_4).performClick()
        rate.findViewById<ViewGroup>(R.id.tagsContainer).getChildAt(0).performClick()
        // The button is enabled after both a star and the first tag have been chosen.
        assertTrue(rateButton.isEnabled)
        rateButton.performClick()
        // Four points is expected because star_4 was tapped.
        assertTrue(app.waitFor { app.post("/reports/rating/${report.uuid}", method = "GET")["ratings"].asJsonArray[0].asJsonObject["rate"].asJsonObject["points"].asInt == 4 })
    }

    @Test
    fun likingAComment() {
        val report = ReportOnStub(app, comment = "Still broken today").apply { open() }
        assertTrue(app.waitFor { "Still broken today" in report.shown() })
        report.click(R.id.like_icon)
        // Liked by the device user, the other user's only comment goes from no likes to one.
        assertTrue(app.waitFor { report.comments().single()["likes"].asInt == 1 })
    }
}
