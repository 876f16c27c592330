/*
 * Checks that a joined group's member list shows every member. Another account makes the group,
 * the signed-in user joins with the code, and the member screen is launched with GroupMembersArgs.
 */
package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersArgs
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The group settings' "members" lists everyone in the group (after the invite header). */
@RunWith(RobolectricTestRunner::class)
class GroupMembersJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun membersOfAGroupIJoinedAreListed() {
        app.start("56911120006")
        // othersGroup gives the token back to the signed-in user, so the join below is made as
        // that user.
        val (id, code) = app.othersGroup("56911120096", "Choir")
        app.post("/circles/$code/join", "{}")
        // What the group settings' "members" option starts (GroupMembersActivity.launch).
        val args = GroupMembersArgs(id, "Choir", code, "")
        val screen = app.launch<Activity>(Intent(app.app, GroupMembersActivity::class.java).putExtra("group_args", args)).get()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewMembers)
        // Three items: the invite header, the owner and the user who joined.
        assertTrue(app.waitFor { list.adapter?.itemCount == 3 })
    }
}
