package cl.lorviria.brinono

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import res.IdResources
import resources.StringIds

/**
 * A tag opened from my tags and renamed there is unlinked from its details menu, after the
 * confirm dialog; the user lands on my tags (home below it, the details gone), without the tag.
 */
@RunWith(RobolectricTestRunner::class)
class UnlinkSafeTagJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    private fun myTags() = app.post("/brinono/items", "", "GET")["data"].asJsonArray

    @Test
    fun unlinkingAnEditedTagRemovesItAndOpensMyTagsWithoutIt() {
        val details = app.myTagDetails("+56955550011", "tag-0042")
        app.renameTag(details, "House keys")
        details.window.decorView.findViewById<Toolbar>(brinono.R.id.toolbar).menu
            .performIdentifierAction(brinono.R.id.menu_options_default_delete, 0)
        app.waitFor { details.supportFragmentManager.fragments.any { it is DialogFragment } }
        val sheet = details.supportFragmentManager.fragments.first { it is DialogFragment }
        app.clickableWith(sheet.requireView(), details.getString(StringIds.deleteSafeTagOption))!!.performClick()
        app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.clickableWith(ShadowDialog.getLatestDialog().window!!.decorView, details.getString(StringIds.destructiveConfirm))!!.performClick()

        assertTrue(app.waitFor { myTags().isEmpty })
        var opened: Intent? = null
        assertTrue(app.waitFor { opened = shadowOf(app.app).nextStartedActivity; opened != null })
        val list = app.launch<AppCompatActivity>(opened!!).get()
        // home below it, started first, clears the task: the details go
        val home = shadowOf(app.app).nextStartedActivity
        assertEquals("app_home.action.open", home.action)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(app.waitFor(20) { list.findViewById<View>(IdResources.header).isShown && "House keys" !in app.texts(list.window.decorView) })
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
