package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.profile.ProfileActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The first visit of my own profile (from the menu) shows the two profile slides and then the
 * profile; the first visit of someone else's profile shows the community slide, then that profile.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileIntroTest {
    private val device = SignedInApp().start().apply { signInByEmail("ana@mail.example") }

    @After
    fun tearDown() = device.stop()

    @Test
    fun myFirstProfileVisitShowsTheProfileSlides() {
        device.launch<Activity>(Intent(device.app, ProfileActivity::class.java))
        val slides = device.launch<Activity>(device.nextStarted("ProfileOnboardingActivity")).get()
        repeat(2) { slides.findViewById<View>(R.id.actionButton).performClick() }
        val profile = device.launch<Activity>(device.nextStarted("ProfileActivity")).get()
        assertFalse(profile.isFinishing) // the slides are seen: no second time
    }

    @Test
    fun anotherUsersFirstProfileVisitShowsTheCommunitySlide() {
        val other = device.post("/new-phone-account", """{"phone":"56911113333"}""")["uuid"].asString
        device.launch<Activity>(Intent(device.app, ProfileActivity::class.java).putExtra("uuid", other))
        val slide = device.launch<Activity>(device.nextStarted("CommunityOnboardingActivity")).get()
        slide.findViewById<View>(R.id.actionButton).performClick()
        val profile = device.nextStarted("ProfileActivity")
        assertEquals(other, profile.getStringExtra("uuid"))
        assertFalse(device.launch<Activity>(profile).get().isFinishing)
    }
}
