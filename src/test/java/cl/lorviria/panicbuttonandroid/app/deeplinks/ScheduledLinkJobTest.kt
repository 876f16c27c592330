package cl.lorviria.panicbuttonandroid.app.deeplinks

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A report link opened before signing in sends the user to onboarding and is kept (the
 * scheduled-link store); once signed in, home opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ScheduledLinkJobTest {
    private val device = SignedInApp()

    @After
    fun tearDown() = device.stop()

    @Test
    fun aLinkOpenedBeforeSignInOpensOnceSignedIn() {
        device.start()
        device.openLink<Activity>("lorviria://event/" + LinkJobsTest.eventLinkData(56))
        device.nextStarted("OnboardingActivity")

        device.signInByEmail("lia@mail.example")
        device.launch<MainActivity>(Intent(device.app, MainActivity::class.java))
        assertEquals(56, device.nextStarted("ReportDetailActivity").getIntExtra("reportId", 0))
    }
}
