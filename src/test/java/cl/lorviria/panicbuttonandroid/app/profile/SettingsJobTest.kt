/*
 * Exercises the settings screen: each row must start its expected screen or action, and log out
 * must end the session and restart at onboarding on a cleared task. Repeated taps on the version
 * row must open the god mode gate, whose outcome persists between openings. Rows are tapped and
 * the started intent is read back from Robolectric's record of started activities, with system
 * permission requests skipped. The next screen is launched only where a test needs to act on it.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.GodModeDialog
import cl.lorviria.panicbuttonandroid.app.ui.settings.SettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen the main menu opens: its rows, log out and the hidden god mode. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun settings(): Activity = app.launch<Activity>(Intent(app.app, SettingsActivity::class.java)).get()

    /**
     * Taps the row and waits until some screen has been started, then returns that intent; the
     * assert fails the test if none ever is.
     */
    private fun Activity.open(row: Int): Intent {
        findViewById<View>(row).performClick()
        var started: Intent? = null
        assertTrue(app.waitFor { startedScreen()?.also { started = it } != null })
        return started!!
    }

    /** The next screen this activity started (the system's permission prompts left aside). */
    private fun Activity.startedScreen(): Intent? {
        // Drains the recorded starts in order and skips system permission request intents to reach
        // the real next screen; returns null once the record is empty.
        while (true) {
            val intent = shadowOf(this).nextStartedActivity ?: return null
            if (intent.action != "android.content.pm.action.REQUEST_PERMISSIONS") return intent
        }
    }

    @Test
    fun eachRowOpensItsScreen() {
        val screen = settings()
        // Compares by simple class name, so a component named with a full package path gives just
        // AccountSettingsActivity; the result is null for an implicit intent.
        val name = { i: Intent -> i.component?.className?.substringAfterLast('.') }
        assertEquals("AccountSettingsActivity", name(screen.open(R.id.accountItem)))
        // This row starts an implicit action rather than a named class, so its action string is
        // what gets checked.
        assertEquals("reports_settings.action.open", screen.open(R.id.reportSettingsItem).action)
        assertEquals("NotificationsSettingsActivity", name(screen.open(R.id.notificationsItem)))
        assertEquals("MapSettingsActivity", name(screen.open(R.id.mapVisualizationItem)))
        screen.open(R.id.termsAndConditionsItem).let {
            assertEquals("WebViewActivity", name(it))
            assertEquals("https://www.panicbutton.example/terms", it.getStringExtra("url"))
        }
        assertEquals("https://panicbutton.example/privacy", screen.open(R.id.privacyPolicyItem).getStringExtra("url"))
    }

    @Test
    fun loggingOutEndsTheSessionAndReturnsToOnboarding() {
        val screen = settings()
        val started = screen.open(R.id.logout)
        assertEquals("OnboardingActivity", started.component!!.className.substringAfterLast('.'))
        // CLEAR_TASK must be set, so the screens under onboarding are dropped from the task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(screen.isFinishing)
        assertFalse(AuthenticationStore.isLoggedIn())
        // A null token counts the same as an empty one.
        assertEquals("", AuthenticationStore.getToken(app.app) ?: "")
    }

    @Test
    fun fiveTapsOnTheVersionOpenGodModeWhichKeepsItsPassword() {
        val screen = settings()
        // Four taps must start nothing at all; the fifth, made through open, must start the gate.
        repeat(4) { screen.findViewById<View>(R.id.godModeItem).performClick() }
        assertEquals(null, screen.startedScreen())
        val dialog = screen.open(R.id.godModeItem)
        assertEquals(GodModeDialog::class.java.name, dialog.component!!.className)

        fun tryPassword(password: String): Boolean {
            // Each attempt launches a fresh gate from a copy of the intent the fifth tap started.
            val gate = app.launch<Activity>(Intent(dialog)).get()
            gate.findViewById<EditText>(R.id.password).setText(password)
            gate.findViewById<View>(R.id.ok_button).performClick()
            assertTrue(gate.isFinishing)
            // The outcome is read from the gate's own shared preferences, with false when the key
            // is absent.
            return app.app.getSharedPreferences(GodModeDialog.GOD_MODE, 0).getBoolean(GodModeDialog.GOD_MODE, false)
        }
        // A wrong password leaves god mode off, while this one turns it on; a gate opened
        // afterwards must show ENABLED, so the state is kept.
        assertFalse(tryPassword("1234"))
        assertTrue(tryPassword("holamundo"))
        assertEquals("ENABLED", app.launch<Activity>(Intent(dialog)).get().findViewById<TextView>(R.id.status).text)
    }
}
