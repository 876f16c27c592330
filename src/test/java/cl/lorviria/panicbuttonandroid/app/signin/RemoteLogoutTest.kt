package cl.lorviria.panicbuttonandroid.app.signin

import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Signed in here, the session's renewal (as home runs it) subscribes to the user's presence
 * channel; signing in on another device makes the backend send "logout-hard" there, and the
 * application (the presence listener) clears the session and opens onboarding.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteLogoutTest {
    private val device = SignedInApp().start()

    @After
    fun tearDown() = device.stop()

    @Test
    fun aSignInOnAnotherDeviceSignsThisOneOut() {
        val uuid = device.signInByEmail("lia@mail.example")["user_uuid"].asString
        assertTrue(device.waitFor { PusherProvider.getPusher().getPresenceChannel("presence-user_$uuid")?.isSubscribed == true })

        device.post("/login-soft", """{"email":"lia@mail.example"}""", device = "another-phone")
        device.nextStarted("OnboardingActivity")
        assertFalse(AuthenticationStore.isLoggedIn())
    }
}
