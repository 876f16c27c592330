package cl.lorviria.renvetra

import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.renvetra.presentation.RenveTraActivity
import android.view.View
import android.view.ViewGroup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * E1: a contact's emergency alert (here from the lorviria://spam-alert link, which carries a
 * sample alert) opens full screen with the contact's phone and the report; "call" dials them.
 */
@RunWith(RobolectricTestRunner::class)
class RenveTraAlertJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theAlertShowsTheContactAndCallDialsThem() {
        app.start("56911130001")
        val link = app.launch<AppCompatActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://spam-alert"))).get()
        var alertIntent: Intent? = null
        assertTrue(app.waitFor {
            alertIntent = alertIntent ?: shadowOf(link).nextStartedActivity?.takeIf { it.component?.className == RenveTraActivity::class.java.name }
            alertIntent != null
        })

        val alert = app.launch<RenveTraActivity>(alertIntent!!).get()
        assertTrue(app.waitFor { app.texts(alert.window.decorView).any { "+(555)01000000" in it } })
        // What the user taps: the clickable card inside the "Call" button.
        fun tappable(view: View): View? = view.takeIf { it.hasOnClickListeners() }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tappable(group.getChildAt(it)) } }
        tappable(alert.findViewById(contact.R.id.tertiary_button))!!.performClick()
        val dial = shadowOf(alert).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString().startsWith("tel:"))
    }
}
