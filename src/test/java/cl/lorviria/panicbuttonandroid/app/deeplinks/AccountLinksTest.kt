package cl.lorviria.panicbuttonandroid.app.deeplinks

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * An app link handed to the app (lorviria://user/setting) goes through DeepLinkActivity,
 * the presenter and the strategy router to the account settings screen; without a session the
 * same link only opens the home (which sends the user to sign in).
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinksTest {
    private val device = SignedInApp()

    @After
    fun tearDown() = device.stop()

    @Test
    fun accountSettingsLinkOpensTheSettingsScreen() {
        device.start()
        AuthenticationStore.saveToken(device.app, "session-token")
        device.openLink<Activity>("lorviria://user/setting?verifyPhone=true")
        val settings = device.nextStarted("AccountSettingsActivity")
        assertTrue(settings.getBooleanExtra("is_from_deep_link", false))
        assertTrue(settings.getBooleanExtra("should_verify_phone", false))
    }

    @Test
    fun accountSettingsLinkWithoutSessionOpensTheHome() {
        device.start()
        device.openLink<Activity>("lorviria://user/setting")
        device.nextStarted("app_home.action.open")
    }
}
