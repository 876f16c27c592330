package cl.lorviria.brinono

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import resources.StringIds

/** C5: a tag opened from my tags is unlinked from its details menu, after the confirm dialog. */
@RunWith(RobolectricTestRunner::class)
class UnlinkSafeTagJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    private fun myTags() = app.post("/brinono/items", "", "GET")["data"].asJsonArray

    @Test
    fun unlinkingFromTheDetailsMenuRemovesTheTagOnTheBackend() {
        val details = app.myTagDetails("+56955550011", "tag-0042")
        details.window.decorView.findViewById<Toolbar>(brinono.R.id.toolbar).menu
            .performIdentifierAction(brinono.R.id.menu_options_default_delete, 0)
        app.waitFor { details.supportFragmentManager.fragments.any { it is DialogFragment } }
        val sheet = details.supportFragmentManager.fragments.first { it is DialogFragment }
        app.clickableWith(sheet.requireView(), details.getString(StringIds.deleteSafeTagOption))!!.performClick()
        app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.clickableWith(ShadowDialog.getLatestDialog().window!!.decorView, details.getString(StringIds.destructiveConfirm))!!.performClick()

        assertTrue(app.waitFor { myTags().isEmpty })
    }
}

/**
 * My tag "Keys" (taken as [tag] by the user of [phone]) opened from my tags. One test a class: the
 * process-wide database keeps an earlier test's tags, and the list would open those first.
 */
internal fun SignedInApp.myTagDetails(phone: String, tag: String): AppCompatActivity {
    start(phone)
    post("/brinono/$tag/take", """{"name":"Keys"}""")
    val list = launch<AppCompatActivity>(Intent("brinono.list.action.open")).get()
    waitFor(20) { clickableWith(list.window.decorView, "Keys") != null }
    clickableWith(list.window.decorView, "Keys")!!.performClick()
    var opened: Intent? = null
    waitFor(20) { opened = shadowOf(app).nextStartedActivity; opened != null }
    return launch<AppCompatActivity>(opened!!).get().also { waitFor(20) { "Keys" in texts(it.window.decorView) } }
}
