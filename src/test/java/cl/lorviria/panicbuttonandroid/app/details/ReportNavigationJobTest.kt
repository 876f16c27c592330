/*
 * Checks where the report screen leads and what reaches it while it is open. Each test starts from
 * a ReportOnStub report; some first alter the local database, the push service or the opening
 * intent. They then tap a view and either launch the activity the screen started, read that
 * intent's data and extras, or poll the screen and the notification shade.
 */
package cl.lorviria.panicbuttonandroid.app.details

import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.reportdetails.ReportDetailsIntents
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.report.detail.media.DetailMediaPreviewFragment
import cl.lorviria.shared.data.database.LorviriaDatabase
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Where a report leads (its picture full screen, its place on a map, a message to its author, a call to an alert's emergency contact, the author's
 * profile, report settings), and comments arriving live while it is open (realtime).
 */
@RunWith(RobolectricTestRunner::class)
class ReportNavigationJobTest {
    /**
     * A fresh SignedInApp serves each test method and is stopped in tearDown.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun commentOfAnotherUserArrivesWhileTheReportIsOpen() {
        val report = ReportOnStub(app).apply { open() }
        // The comment reaches only the backend, with the author's token, so it can appear on
        // screen only through the realtime connection; hence the longer wait.
        app.post("/reports/${report.id}/comments", """{"body":"Police just arrived"}""", `as` = report.other)
        assertTrue(app.waitFor(10) { "Police just arrived" in report.shown() })
    }

    @Test
    fun placeOfTheReportOpensOnAMap() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.show_pin_menu)
        // The started intent is picked by target name and launched, so the map screen really
        // opens.
        val intent = app.nextStarted("ReportPinDetailActivity")
        val map = app.launch<AppCompatActivity>(intent).get()
        assertTrue(app.waitFor { "Av. Matta 100" in app.texts(map.window.decorView) })
    }

    /** A report type whose colours come with an alpha (not #RRGGBB): its report and its place open in the default colour. */
    @Test
    fun aReportWhoseTypeColourHasAnAlphaStillOpens() {
        val report = ReportOnStub(app)
        // The local report-type row is rewritten before open(), so the screen reads the
        // eight-digit colour.
        LorviriaDatabase.getInstance(app.app).openHelper.writableDatabase
            .execSQL("UPDATE report_types SET color = ?, colorToolbar = ? WHERE id = ?", arrayOf("#CC512DA8", "#CC512DA8", 1))
        report.open()
        report.click(R.id.show_pin_menu)
        val map = app.launch<AppCompatActivity>(app.nextStarted("ReportPinDetailActivity")).get()
        assertTrue(app.waitFor { "Av. Matta 100" in app.texts(map.window.decorView) })
    }

    /** A push about the report is taken off the notification shade once the report is opened. */
    @Test
    fun openingTheReportClearsItsPush() {
        val report = ReportOnStub(app)
        // The app's messaging service is found through the MESSAGING_EVENT action in its manifest
        // rather than by class.
        val info = app.app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.app.packageName), 0)!!.serviceInfo
        @Suppress("UNCHECKED_CAST")
        val fcm = Robolectric.buildService(Class.forName(info.name) as Class<FirebaseMessagingService>).create().get()
        val push = mapOf("google.message_id" to "m-1", "type" to "10", "uuid" to "n-1", "title" to "Robo", "message" to "Cerca de ti",
            "report_id" to "${report.id}", "report_type" to "1")
        // The push carries the report's id, which ties the notification to this report.
        fcm.onMessageReceived(RemoteMessage(Bundle().apply { push.forEach { (k, v) -> putString(k, v) } }))
        val shade = shadowOf(app.app.getSystemService(NotificationManager::class.java))
        assertTrue(app.waitFor { shade.allNotifications.isNotEmpty() })
        report.open()
        // Opening the report must empty the shade that the push filled.
        assertTrue(app.waitFor { shade.allNotifications.isEmpty() })
    }

    @Test
    fun pictureOfTheReportOpensFullScreen() {
        // The picture JSON is appended to the posted report, so the report has media to tap.
        val picture = { """{"name":"p1.jpg","type":"image/jpeg","status":"3","source":"${app.server.baseUrl()}/media/p1.jpg"}""" }
        val report = ReportOnStub(app, fields = { ""","files_media":[${picture()}]""" }).apply { open() }
        // The media view is only inflated once the report's files arrive, so it is awaited before
        // the click.
        assertTrue(app.waitFor { report.screen.findViewById<View>(R.id.simpleDraweeView) != null })
        report.click(R.id.simpleDraweeView)
        val intent = app.nextStarted("DetailMediaPreviewActivity")
        val preview = app.launch<AppCompatActivity>(intent).get()
        assertTrue(app.waitFor { preview.supportFragmentManager.fragments.any { it is DetailMediaPreviewFragment && it.view?.isShown == true } })
    }

    @Test
    fun emergencyContactIsCalledFromTheAlertsReport() {
        val report = ReportOnStub(app)
        val contact = EmergencyContactModel(report.id, report.uuid, -33.45, -70.66, "Lia Rojas", "+56911112002")
        // The report is opened with the emergency-contact intent and source "push" instead of the
        // feed's intent.
        report.open(ReportDetailsIntents.createOpenIntent(app.app, contact, "push"))
        assertTrue(app.waitFor { "Lia Rojas" in report.shown() })
        // the card's WhatsApp, Directions and Call buttons each have a height to tap
        assertTrue(listOf(R.id.primary_button, R.id.secondary_button, R.id.tertiary_button).all { report.screen.findViewById<View>(it).height > 0 })
        report.click(R.id.tertiary_button)
        // The Call button dials the contact's number as a tel: URI, without placing the call.
        assertEquals("tel:+56911112002", app.nextStarted(Intent.ACTION_DIAL).data.toString())
    }

    @Test
    fun messageToTheAuthorOpensTheChat() {
        val report = ReportOnStub(app).apply { open() }
        report.click(R.id.message)
        val intent = app.nextStarted("messages.action.open")
        // The chat intent's extras must carry the author's uuid.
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
        // The class name is checked because the action string alone does not show which screen
        // resolved it.
        assertTrue(settings.javaClass.simpleName, settings.javaClass.simpleName == "UserReportSettingsActivity")
    }
}
