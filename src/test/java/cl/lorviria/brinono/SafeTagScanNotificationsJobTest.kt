/*
 * Opens a tag's details through myTagDetails and waits for the first CompoundButton on screen to
 * read checked. It clicks that button, then polls the backend until the tag reports notifications
 * off and the on-screen toggle reads unchecked.
 */
package cl.lorviria.brinono

import android.widget.CompoundButton
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Scan notifications of a tag opened from my tags are turned off from their row. */
@RunWith(RobolectricTestRunner::class)
class SafeTagScanNotificationsJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun turningScanNotificationsOffFromTheirRowStoresItOnTheBackend() {
        val details = app.myTagDetails("+56955550013", "tag-0045")
        var toggle: CompoundButton? = null
        // Looks up the first CompoundButton again on each poll and stops only once it is checked,
        // so the test starts from notifications on.
        val shown = app.waitFor(20) { toggle = app.firstIn(details.window.decorView, CompoundButton::class.java); toggle?.isChecked == true }
        // On timeout, the failure message is every text on the details screen.
        assertTrue(app.texts(details.window.decorView).toString(), shown)
        toggle!!.performClick()

        // The lambda fetches the backend list on every call; index 0 is this user's only tag.
        val tag = { app.post("/brinono/items", "", "GET")["data"].asJsonArray[0].asJsonObject }
        // The backend reports the flag as an integer, 0 when off, not as a boolean.
        assertTrue(app.waitFor(10) { tag()["isScanNotificationEnabled"].asInt == 0 })
        // The toggle is looked up again rather than reusing the clicked reference, so the check
        // reads whatever button the screen shows now.
        assertTrue(app.waitFor(10) { app.firstIn(details.window.decorView, CompoundButton::class.java)?.isChecked == false })
    }
}
