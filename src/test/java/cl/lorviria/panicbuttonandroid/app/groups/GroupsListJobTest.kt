package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * H1, H2: the main menu's "groups" lists the groups I am in (with an up arrow), opened again with
 * them stored; tapping one opens its chat.
 */
@RunWith(RobolectricTestRunner::class)
class GroupsListJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun myGroupsAreListedAndOneOpensItsChat() {
        app.start("56911120002")
        app.post("/circles", """{"name":"Family"}""")
        app.storeSessionUser("56911120002")
        val first = app.launch<Activity>(Intent(app.app, GroupsActivity::class.java))
        assertTrue(app.waitFor { "Family" in app.texts(first.get().window.decorView) })
        first.pause().stop().destroy()
        app.post("/circles", """{"name":"Work"}""")
        val screen = app.launch<Activity>(Intent(app.app, GroupsActivity::class.java)).get()
        assertTrue(app.waitFor { app.texts(screen.window.decorView).containsAll(listOf("Family", "Work")) })
        assertTrue(screen.findViewById<Toolbar>(R.id.toolbar).navigationIcon != null)

        tapText(screen.window.decorView, "Family")
        var chat: Intent? = null
        app.waitFor { shadowOf(app.app).nextStartedActivity?.also { chat = it } != null }
        assertEquals("messages.action.open", chat!!.action)
    }
}
