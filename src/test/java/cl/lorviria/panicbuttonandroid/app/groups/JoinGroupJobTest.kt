/*
 * Tests joining another user's group by typing its code. The user signs in and is stored on the
 * device, then another account makes the group, so the user is not yet a member. The join screen
 * is launched, the code typed and the join button tapped. The test waits for the chat to open,
 * then checks that the groups list now shows the group.
 */
package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import app.group.GroupNavigator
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

/** Joining a friend's group with its code opens the group chat; the group is then among mine. */
@RunWith(RobolectricTestRunner::class)
class JoinGroupJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun joiningWithTheCodeOpensTheGroupChatAndListsTheGroup() {
        app.start("56911120003")
        app.storeSessionUser("56911120003")
        // The group belongs to another account, so only its code is needed here.
        val (_, code) = app.othersGroup("56911120093", "Climbers")
        val screen = app.launch<Activity>(GroupNavigator.joinGroupIntent(app.app, GroupNavigator.JoinGroupArgs("Groups"))).get()
        // Types into the first text field found under the code input.
        type(screen.findViewById(R.id.codeInput), code)
        // tap clicks the first view under the button that has a click listener.
        tap(screen.findViewById(R.id.joinButton))

        var chat: Intent? = null
        // Polls the application's started activities until the join opens the next screen.
        app.waitFor { shadowOf(app.app).nextStartedActivity?.also { chat = it } != null }
        assertEquals("messages.action.open", chat!!.action)
        // The groups list is opened anew after the join, so it must show the joined group.
        val groups = app.launch<Activity>(Intent(app.app, GroupsActivity::class.java)).get()
        assertTrue(app.waitFor { "Climbers" in app.texts(groups.window.decorView) })
    }
}
