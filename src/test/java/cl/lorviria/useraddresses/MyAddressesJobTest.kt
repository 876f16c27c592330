/*
 * Two Robolectric tests drive the app through SignedInApp: each calls start with its own phone
 * number, posts addresses to /user-addresses, then opens the list screen through its intent action
 * and waits for the screen to show them. start comes before post and launch, and stop runs after
 * every test.
 */
package cl.lorviria.useraddresses

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity

/**
 * My saved addresses, opened by the host action, listed from the backend under the add row. Home, when it
 * starts, gives analytics the count of my saved addresses as a user property.
 */
@RunWith(RobolectricTestRunner::class)
class MyAddressesJobTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own SignedInApp.
     */
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun myAddressesListsWhatTheBackendHolds() {
        app.start("+56955550001")
        app.post("/user-addresses", """{"address":"Av. Matta 100, Santiago","addressName":"Casa","defaultLocation":{"lat":-33.46,"lng":-70.64}}""")
        val screen = app.launch<Activity>(Intent("user_addresses.action.open")).get()
        val root = screen.window.decorView
        // The message argument is evaluated before waitFor runs, so a failure reports the texts
        // seen right after launch, not the texts seen when the wait gave up.
        assertTrue(app.texts(root).toString(), app.waitFor { "Casa" in app.texts(root) })
        // The add row is looked up by its string resource, so the check follows the label shown in
        // the current locale.
        assertTrue(app.clickableWith(root, screen.getString(R.string.item_add_address_text)) != null)
    }

    @Test
    fun homeGivesAnalyticsMyAddressCount() {
        app.start("+56955550002")
        for (name in listOf("Casa", "Trabajo")) app.post("/user-addresses", """{"address":"Av. Matta 1, Santiago","addressName":"$name"}""")
        val list = app.launch<Activity>(Intent("user_addresses.action.open")).get()
        assertTrue(app.waitFor { "Trabajo" in app.texts(list.window.decorView) })
        // The log is cleared after the list has shown both names, so only lines logged from the
        // home launch onward can match.
        ShadowLog.clear()
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java))
        assertTrue(app.waitFor(10) { ShadowLog.getLogsForTag("FA").any { it.msg == "user property addresses_count=2" } })
    }
}
