package cl.lorviria.panicbuttonandroid.app.deeplinks

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.signin.SignInHarness
import cl.lorviria.panicbuttonandroid.app.signin.SignInHarness.nextStarted
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * M1, M10: an app link handed to the app (lorviria://user/setting) goes through DeepLinkActivity,
 * the presenter and the strategy router to the account settings screen; without a session the
 * same link only opens the home (which sends the user to sign in).
 */
@RunWith(RobolectricTestRunner::class)
class AccountLinksTest {

    @Test
    fun accountSettingsLinkOpensTheSettingsScreen() {
        val app = SignInHarness.start()
        AuthenticationStore.saveToken(app, "session-token")
        SignInHarness.openAppLink<Activity>(app, "lorviria://user/setting?verifyPhone=true")
        val settings = nextStarted(app, "AccountSettingsActivity")
        assertTrue(settings.getBooleanExtra("is_from_deep_link", false))
        assertTrue(settings.getBooleanExtra("should_verify_phone", false))
    }

    @Test
    fun accountSettingsLinkWithoutSessionOpensTheHome() {
        val app = SignInHarness.start()
        SignInHarness.openAppLink<Activity>(app, "lorviria://user/setting")
        nextStarted(app, "app_home.action.open")
    }
}
