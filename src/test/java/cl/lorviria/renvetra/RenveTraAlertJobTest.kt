package cl.lorviria.renvetra

import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.renvetra.presentation.RenveTraActivity
import android.view.View
import android.view.ViewGroup
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkQuery
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A contact's emergency alert (here from the lorviria://spam-alert link, which carries a
 * sample alert) opens full screen with the contact's phone and the report; WhatsApp messages them
 * the report's link, "call" dials them.
 */
@RunWith(RobolectricTestRunner::class)
class RenveTraAlertJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun openAlert(): RenveTraActivity {
        val link = app.launch<AppCompatActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://spam-alert"))).get()
        var alertIntent: Intent? = null
        assertTrue(app.waitFor {
            alertIntent = alertIntent ?: shadowOf(link).nextStartedActivity?.takeIf { it.component?.className == RenveTraActivity::class.java.name }
            alertIntent != null
        })
        return app.launch<RenveTraActivity>(alertIntent!!).get()
    }

    @Test
    fun theAlertShowsTheContactAndCallDialsThem() {
        app.start("56911130001")
        val alert = openAlert()
        assertTrue(app.waitFor { app.texts(alert.window.decorView).any { "+(555)01000000" in it } })
        // WhatsApp, Directions and Call: each on the screen, with a height to tap
        for (id in listOf(contact.R.id.primary_button, contact.R.id.secondary_button, contact.R.id.tertiary_button)) {
            assertTrue(alert.findViewById<View>(id).run { height > 0 && getGlobalVisibleRect(Rect()) })
        }
        // What the user taps: the clickable card inside a button.
        fun tappable(view: View): View? = view.takeIf { it.hasOnClickListeners() }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { tappable(group.getChildAt(it)) } }
        // WhatsApp: the message to the contact carries the report's link
        tappable(alert.findViewById(contact.R.id.primary_button))!!.performClick()
        assertTrue(shadowOf(alert).nextStartedActivity.data!!.getQueryParameter("text")!!.contains("https://"))
        tappable(alert.findViewById(contact.R.id.tertiary_button))!!.performClick()
        val dial = shadowOf(alert).nextStartedActivity
        assertEquals(Intent.ACTION_DIAL, dial.action)
        assertTrue(dial.data.toString().startsWith("tel:"))
    }

    /** Opening the alert acknowledges it in the background, once the device is online. */
    @Test
    fun openingTheAlertAcknowledgesItOnceOnline() {
        app.start("56911130002")
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        openAlert()

        val work = WorkManager.getInstance(app.app)
        var queued: WorkInfo? = null
        assertTrue(app.waitFor { work.getWorkInfos(WorkQuery.fromStates(WorkInfo.State.ENQUEUED)).get().firstOrNull()?.also { queued = it } != null })
        WorkManagerTestInitHelper.getTestDriver(app.app)!!.setAllConstraintsMet(queued!!.id)
        assertTrue(app.waitFor { work.getWorkInfoById(queued!!.id).get()!!.state == WorkInfo.State.SUCCEEDED })
        // The backend counted the worker's call for the alert's execution: this one is the second.
        assertEquals(2, app.post("/notifications/acknowledge/001")["acknowledged"].asInt)
    }
}
