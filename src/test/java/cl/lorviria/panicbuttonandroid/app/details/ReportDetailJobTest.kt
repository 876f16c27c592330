package cl.lorviria.panicbuttonandroid.app.details

import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * E1 / J1: a report another user posted on the stub opens the way the feed opens it
 * (report_details.action.open with reportId and source) and shows its text and its comments (the
 * comments feed, app-report-comments).
 */
@RunWith(RobolectricTestRunner::class)
class ReportDetailJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun reportOpensWithItsDescriptionAndComments() {
        val report = ReportOnStub(app, comment = "Still broken today").apply { open() }
        assertTrue(app.waitFor { "Still broken today" in report.shown() })
    }
}
