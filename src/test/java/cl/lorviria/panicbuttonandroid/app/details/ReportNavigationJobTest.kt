package cl.lorviria.panicbuttonandroid.app.details

import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Where a report leads (E16 its place on a map, E17 a message to its author, E19 the author's
 * profile, E20 report settings), and comments arriving live while it is open (E1, realtime).
 */
@RunWith(RobolectricTestRunner::class)
class ReportNavigationJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun commentOfAnotherUserArrivesWhileTheReportIsOpen() {
        val report = ReportOnStub(app).apply { open() }
        app.post("/reports/${report.id}/comments", """{"body":"Police just arrived"}""", `as` = report.other)
        assertTrue(app.waitFor(10) { "Police just arrived" in report.shown() })
    }

    @Test
    fun placeOfTheReportOpensOnAMap() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.show_pin_menu)
        val intent = app.nextStarted("ReportPinDetailActivity")
        val map = app.launch<AppCompatActivity>(intent).get()
        assertTrue(app.waitFor { !map.isFinishing })
    }

    @Test
    fun messageToTheAuthorOpensTheChat() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.message)
        val intent = app.nextStarted("messages.action.open")
        assertTrue(intent.extras.toString(), intent.extras.toString().contains(report.otherUuid))
    }

    @Test
    fun authorsProfileOpens() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.author)
        assertEquals(report.otherUuid, app.nextStarted("ProfileActivity").getStringExtra("uuid"))
    }

    @Test
    fun reportSettingsOpenFromTheOptions() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.item_more)
        report.choose(app.app.getString(R.string.report_settings_title))
        val settings = app.launch<AppCompatActivity>(app.nextStarted("reports_settings.action.open")).get()
        assertTrue(settings.javaClass.simpleName, settings.javaClass.simpleName == "UserReportSettingsActivity")
    }
}
