/*
 * Signs a user in on the stub, links a tag to them on the backend with a name and description,
 * then opens the tags list by its action. The list must show the tag, and its details screen must
 * close on back; screens resolve through the manifest, and each check polls the main looper with
 * waitFor.
 */
package cl.lorviria.panicbuttonandroid.app.jobs

import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main menu's "safe tags" opens brinono.list.action.open, which lists the tags I hold. */
@RunWith(RobolectricTestRunner::class)
class SafeTagsListJobTest {
    /**
     * A new instance for each test, stopped after it.
     */
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun myTagsListShowsTheTagILinked() {
        app.start("56911110001")
        // Taken on the backend with this user's token before any screen opens, so the list must
        // fetch it from the stub.
        app.post("/brinono/tag-0001/take", """{"name":"Keys","description":"Call me"}""")
        val screen = app.launch<AppCompatActivity>(Intent("brinono.list.action.open")).get()
        assertTrue(app.waitFor { "Keys" in app.texts(screen.window.decorView) })
    }

    @Test
    fun backOnATagsDetailsReturnsToTheList() {
        app.start("56911110001")
        app.post("/brinono/tag-0001/take", """{"name":"Keys","description":"Call me"}""")
        val list = app.launch<AppCompatActivity>(Intent("brinono.list.action.open")).get()
        // Waits for a clickable row showing Keys before tapping it.
        assertTrue(app.waitFor { app.clickableWith(list.window.decorView, "Keys") != null })
        app.clickableWith(list.window.decorView, "Keys")!!.performClick()
        // The details screen the tap starts is caught from the started queue and launched by hand.
        val details = app.launch<AppCompatActivity>(app.nextStarted("safetag_details.action.open")).get()
        assertTrue(app.waitFor { "Call me" in app.texts(details.window.decorView) })

        // Back goes through the dispatcher, as the system back does.
        details.onBackPressedDispatcher.onBackPressed()

        // A finishing details screen leaves the list beneath it.
        assertTrue(app.waitFor { details.isFinishing })
    }
}
