/*
 * Drives the notification settings path against the stub backend. The settings screen first syncs
 * the user's settings into shared preferences, and its row opens the categories screen. A category
 * then opens its details list, where switching off that category's push switch must reach both the
 * backend and the local preferences. Each next screen is taken from the intent the previous one
 * started and is launched by hand, so the steps only work in this order.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Settings' "Notifications": the categories the backend offers, and a channel of one switched off. */
@RunWith(RobolectricTestRunner::class)
class NotificationSettingsJobTest {
    private val app = SignedInApp()

    /**
     * Stops the harness after every test, so each test starts it anew with its own phone number.
     */
    @After
    fun tearDown() = app.stop()

    /**
     * Reads the summary category's push flag straight from the backend with a GET, so the
     * assertions check the server and not the screen.
     */
    private fun summaryPush() =
        app.post("/user-settings", method = "GET")["settings"].asJsonObject["notifications"].asJsonObject["summary"].asJsonObject["push"].asBoolean

    @Test
    fun aCategoryChannelSwitchedOffIsSavedOnTheBackend() {
        app.start("+56911119001")
        val settings = app.launch<Activity>(Intent(app.app, SettingsActivity::class.java)).get()
        // the settings screen syncs the user's settings; then its row opens the categories
        assertTrue(app.waitFor { app.app.getSharedPreferences("report_settings_preferences", 0).contains("summary_push") })
        settings.findViewById<View>(R.id.notificationsItem).performClick()
        // The tap only records a start request, so the categories screen is created from the
        // intent matched by that class name.
        val categories = app.launch<Activity>(app.nextStarted("NotificationsSettingsActivity")).get()
        val summary = categories.getString(R.string.settings_summary_title)
        assertTrue(app.waitFor { summary in app.texts(categories.window.decorView) })
        assertTrue(app.texts(categories.window.decorView).contains(categories.getString(R.string.settings_news_title)))

        app.clickableWith(categories.window.decorView, summary)!!.performClick()
        val details = app.launch<Activity>(app.nextStarted("NotificationsSettingsDetailsActivity")).get()
        val rows = details.findViewById<RecyclerView>(R.id.recyclerView)
        assertTrue(app.waitFor { rows.childCount > 0 })
        val label = details.getString(R.string.notifications_settings_title)
        // The row is found by its label text rather than its position, and then the switch inside
        // that row is taken.
        val push = (0 until rows.childCount).map { rows.getChildAt(it) }.first { label in app.texts(it) }.findViewById<SwitchCompat>(R.id.optionSwitch)
        // Both the switch and the backend start out on, so a later off state can only come from
        // the click.
        assertTrue(push.isChecked && summaryPush())
        push.performClick()
        // The wait gets a larger limit because the change travels through the backend; on failure
        // the message lists the row texts.
        assertTrue(app.texts(rows).toString(), app.waitFor(10) { !summaryPush() })
        // The local preference must follow too; its default is true, so a missing key cannot pass
        // as off.
        assertTrue(app.waitFor { !app.app.getSharedPreferences("report_settings_preferences", 0).getBoolean("summary_push", true) })
    }
}
