package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.location.Location
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.SwitchCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import app.datastore.clear.CurrentLocation
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

/**
 * Settings' "Report settings": the report types of where the user is (home syncs them on the first
 * location fix), found by name; one of them set not to notify, on the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every type at once
class ReportSettingsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun robberyNotifies() = app.post("/user-settings", method = "GET")["settings"].asJsonObject["report_types"].asJsonArray
        .map { it.asJsonObject }.firstOrNull { it["type"].asInt == 1 }?.get("notify")?.asBoolean ?: true

    /** The report settings screen, opened from Settings once home has synced the types of where [phone]'s user is, with its types shown. */
    private fun reportSettings(phone: String): ActivityController<Activity> {
        app.start(phone)
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java))
        val fix = Location("fused").apply { latitude = -33.45; longitude = -70.66 }
        LocalBroadcastManager.getInstance(app.app).sendBroadcast(Intent(CurrentLocation.BROADCAST_ACTION).putExtra("extra_location", fix))

        val settings = app.launch<Activity>(Intent(app.app, SettingsActivity::class.java)).get()
        settings.findViewById<View>(R.id.reportSettingsItem).performClick()
        val screen = app.launch<Activity>(app.nextStarted("reports_settings.action.open"))
        assertTrue(app.waitFor(10) { app.texts(screen.get().window.decorView).containsAll(listOf("Robbery", "Noise")) })
        return screen
    }

    @Test
    fun aReportTypeFoundByNameIsSetNotToNotify() {
        val screen = reportSettings("+56911119101").get()
        screen.findViewById<EditText>(R.id.searchField).setText("Robb")
        assertTrue(app.waitFor { "Noise" !in app.texts(screen.window.decorView) })

        app.clickableWith(screen.window.decorView, "Robbery")!!.performClick()
        val details = app.launch<Activity>(app.nextStarted("reports_settings.details.action.open")).get()
        val rows = details.findViewById<RecyclerView>(R.id.recyclerView)
        val label = details.getString(R.string.detail_settings_report_notify)
        assertTrue(app.waitFor { (0 until rows.childCount).any { label in app.texts(rows.getChildAt(it)) } })
        val notify = (0 until rows.childCount).map { rows.getChildAt(it) }.first { label in app.texts(it) }.findViewById<SwitchCompat>(R.id.optionSwitch)
        assertTrue(notify.isChecked && robberyNotifies())
        notify.performClick()
        assertTrue(app.waitFor { !robberyNotifies() })
    }

    @Test // The screen paused and resumed (as on a return from another app) keeps the filter typed
    fun theFilterStaysAppliedWhenTheScreenResumes() {
        val screen = reportSettings("+56911119102")
        screen.get().findViewById<EditText>(R.id.searchField).setText("Robb")
        assertTrue(app.waitFor { "Noise" !in app.texts(screen.get().window.decorView) })
        screen.pause().resume()
        assertFalse(app.waitFor(3) { "Noise" in app.texts(screen.get().window.decorView) })
        assertTrue("Robbery" in app.texts(screen.get().window.decorView))
    }
}
