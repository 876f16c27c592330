/*
 * Runs what the device user does on a report posted by another user, against the stub backend.
 * Each test opens the report through ReportOnStub, taps views and option rows, then polls the
 * backend's copy of the report or its comments. Sharing and embedding are checked through the
 * chooser intent the screen starts.
 */
package cl.lorviria.panicbuttonandroid.app.details

import android.content.Intent
import android.widget.EditText
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.reports.galleryWithOnePhoto
import cl.lorviria.panicbuttonandroid.app.reports.pickFirstInGallery
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What a reader does on another user's report: each reaches the backend. */
@RunWith(RobolectricTestRunner::class)
class ReportActionsJobTest {
    /**
     * Each test method gets its own SignedInApp instance, which tearDown stops.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun thanksAreCountedAndTakenBack() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.thanks_icon)
        // A second tap on the same icon takes the thanks back, so the count returns to zero.
        assertTrue(app.waitFor { report.state()["likes_count"].asInt == 1 })
        report.click(R.id.thanks_icon)
        assertTrue(app.waitFor { report.state()["likes_count"].asInt == 0 })
    }

    @Test
    fun commentIsShownAtOnceAndPosted() {
        val report = ReportOnStub(app).apply { open() }
        report.screen.findViewById<EditText>(R.id.edit_text_comment).setText("On my way")
        report.click(R.id.button_comment_send)
        // This is checked without waiting: the comment shows before the backend has it, and only
        // its posting is polled.
        assertTrue("On my way" in report.shown())
        assertTrue(app.waitFor { report.comments().any { it["body"].asString == "On my way" } })
    }

    @Test
    fun galleryPhotoIsSentAsACommentAndUploaded() {
        val report = ReportOnStub(app)
        // The storage stub and the one-photo gallery are set up before open(), so the screen finds
        // them on start.
        app.storageAtStub()
        galleryWithOnePhoto(app)
        report.open()
        report.click(R.id.open_gallery)
        pickFirstInGallery(app, report.screen)
        // the backend marks the comment's picture processed once its file reached storage
        val picture = { report.comments().singleOrNull()?.getAsJsonArray("files_media")?.singleOrNull()?.asJsonObject }
        // The upload path is the slowest here, so the wait is longer, and a failure prints the
        // comments as stored.
        assertTrue(report.comments().toString(), app.waitFor(20) { picture()?.get("status")?.asString == "1" })
    }

    @Test
    fun followingAndFlaggingFromTheOptions() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.item_more)
        report.choose(app.app.getString(R.string.report_receive_notifications))
        assertTrue(app.waitFor { report.state()["subscribed"].asBoolean })
        report.click(R.id.item_more)
        report.choose(app.app.getString(R.string.report_issue_on_report_action))
        // Flagging takes two sheets: the action, then the reason.
        report.choose(app.app.getString(R.string.report_issue_fraud))
        // The report is read with the author's token to see whether issues were recorded on it.
        assertTrue(app.waitFor { app.post("/reports/${report.id}", method = "GET", `as` = report.other)["report"].asJsonObject.has("issues") })
    }

    @Test
    fun flaggingACommentAsSpam() {
        val report = ReportOnStub(app, comment = "Buy cheap watches").apply { open() }
        assertTrue(app.waitFor { "Buy cheap watches" in report.shown() })
        report.click(R.id.menu_comment)
        report.choose(app.app.getString(R.string.report_issue_on_comment_action))
        report.choose(app.app.getString(R.string.comment_issue_spam))
        // The flag must be the comment's only issue, carrying the reason code the spam option
        // sends.
        assertTrue(app.waitFor { report.comments().single()["issues"]?.asJsonArray?.single()?.asJsonObject?.get("reason")?.asString == "6" })
    }

    @Test
    fun sharingCountsTheShareAndSendsTheLink() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.item_share)
        val chooser = app.nextStarted(Intent.ACTION_CHOOSER)
        // The chooser wraps the real send intent, and the shared text is inside that inner intent.
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains(report.state()["share_url"].asString))
        assertTrue(app.waitFor { report.state()["shares_counter"].asInt == 1 })
    }

    @Test
    fun embedCodeIsHandedToTheShareSheet() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.item_more)
        report.choose(app.app.getString(R.string.options_embed))
        val chooser = app.nextStarted(Intent.ACTION_CHOOSER)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        // The embed text must be an iframe that names the report's uuid.
        assertEquals(true, text.startsWith("<iframe") && text.contains(report.uuid))
    }
}
