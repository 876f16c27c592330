package cl.lorviria.panicbuttonandroid.app.details

import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubserver.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * A report another user posted on the stub opens the way the feed opens it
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

    @Test
    fun aCommentFromAYearAgoShowsItsDateNotToday() {
        val report = ReportOnStub(app, comment = "Same pothole as last year")
        // the backend holds the comment as made exactly a year ago (its created_at, in the server's UTC form)
        val yearAgo = Calendar.getInstance().apply { add(Calendar.YEAR, -1) }
        val backend = StubServer::class.java.getDeclaredField("backend").apply { isAccessible = true }.get(app.server)
        @Suppress("UNCHECKED_CAST")
        val reports = backend.javaClass.getDeclaredField("reports").apply { isAccessible = true }.get(backend) as Map<Int, JsonObject>
        reports.getValue(report.id).getAsJsonArray("comments")[0].asJsonObject.addProperty("created_at",
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }.format(yearAgo.time))
        report.open()
        val label = app.app.getString(R.string.date_w_exact_time, app.app.resources.getStringArray(R.array.months)[yearAgo[Calendar.MONTH]],
            yearAgo[Calendar.DAY_OF_MONTH].toString(), "%02d".format(yearAgo[Calendar.HOUR_OF_DAY]), "%02d".format(yearAgo[Calendar.MINUTE]))
        assertTrue(report.shown().toString(), app.waitFor { label in report.shown() })
    }
}
