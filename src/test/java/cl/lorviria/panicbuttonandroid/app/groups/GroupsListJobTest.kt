package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import androidx.appcompat.widget.Toolbar
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import com.google.firebase.Timestamp
import com.google.firebase.firestore.FirebaseFirestore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The main menu's "groups" lists the groups I am in (with an up arrow), opened again with
 * them stored; tapping one opens its chat, with the members' messages.
 */
@RunWith(RobolectricTestRunner::class)
class GroupsListJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun myGroupsAreListedAndOneOpensItsChat() {
        app.start("56911120002")
        val code = app.post("/circles", """{"name":"Family"}""").getAsJsonObject("circle")["code"].asString
        app.storeSessionUser("56911120002")
        // a member who joined wrote in the group's chat (the room named by the group code), as her app writes
        val bea = app.joiner(code, "56911120092", "Bea", "Rojas")["uuid"].asString
        FirebaseFirestore.getInstance().collection("messagesProd").add(
            mapOf("room" to code, "type" to "text", "from" to bea, "createdAt" to Timestamp.now(), "content" to mapOf("text" to "Dinner at 8"))
        )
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
        val room = app.launch<Activity>(chat!!).get()
        assertTrue(app.waitFor(10) { "Dinner at 8" in app.texts(room.window.decorView) })
    }
}
