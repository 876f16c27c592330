/*
 * Tests how a group owner manages members from the member list. The owner makes a group, two
 * accounts join with its code, and the member screen is launched directly with GroupMembersArgs.
 * Each flow taps a member's name and picks an entry in the options dialog. The results are checked
 * both on the backend, through rolesIn (first name to role), and in the screen's texts. The steps
 * run in order: view profile, promote and then dismiss, remove the second joiner, remove and block
 * the first. At the end a join with the blocked account's token must fail.
 */
package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersActivity
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.detail.GroupMembersArgs
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The owner taps a member in the group's member list and picks from the options: view
 * the profile, promote to admin and dismiss again, remove from the group, remove and block.
 */
@RunWith(RobolectricTestRunner::class)
class GroupMemberOptionsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theOwnerManagesTheMembersOfTheGroup() {
        // The group below is created with this owner session.
        app.start("56911120011")
        val circle = app.post("/circles", """{"name":"Runners"}""").getAsJsonObject("circle")
        // Both values are kept because rolesIn takes the id and the code together.
        val (id, code) = circle["id"].asInt to circle["code"].asString
        // Only the first joiner's account is kept: its uuid and access token are checked later.
        val bea = app.joiner(code, "56911120081", "Bea", "Ruiz")
        app.joiner(code, "56911120082", "Cris", "Soto")
        val args = GroupMembersArgs(id, "Runners", code, "")
        val screen = app.launch<Activity>(Intent(app.app, GroupMembersActivity::class.java).putExtra("group_args", args)).get()
        val root = screen.window.decorView
        // Waiting for the last joiner's name makes sure the whole list has loaded before any tap.
        assertTrue(app.waitFor { "Cris Soto" in app.texts(root) })

        tapText(root, "Bea Ruiz")
        app.tapInDialog(screen.getString(R.string.group_options_options_card_view_profile))
        // Viewing a profile starts the profile screen, carrying the member's uuid as its extra.
        assertEquals(bea["uuid"].asString, app.nextStarted("ProfileActivity").getStringExtra("uuid"))

        tapText(root, "Bea Ruiz")
        app.tapInDialog(screen.getString(R.string.group_options_options_card_promote_to_group_admin))
        // The backend reports the new role first, and the list then shows the admin label.
        assertTrue(app.waitFor { app.rolesIn(id, code)["Bea"] == "admin" })
        assertTrue(app.waitFor { screen.getString(R.string.group_member_role_admin) in app.texts(root) })
        tapText(root, "Bea Ruiz")
        app.tapInDialog(screen.getString(R.string.group_options_options_card_dismiss_admin))
        // Dismissing takes the role back to "member".
        assertTrue(app.waitFor { app.rolesIn(id, code)["Bea"] == "member" })

        tapText(root, "Cris Soto")
        app.tapInDialog(screen.getString(R.string.group_options_options_card_remove_from_group))
        // Removing needs a second, confirming dialog before it takes effect.
        app.tapInDialog(screen.getString(R.string.remove_from_group_alert_button_confirm))
        // The member must be gone from both the backend and the visible list.
        assertTrue(app.waitFor { "Cris" !in app.rolesIn(id, code) && "Cris Soto" !in app.texts(root) })

        tapText(root, "Bea Ruiz")
        app.tapInDialog(screen.getString(R.string.group_options_options_card_remove_and_block_from_group))
        app.tapInDialog(screen.getString(R.string.remove_from_group_alert_button_confirm))
        assertTrue(app.waitFor { "Bea" !in app.rolesIn(id, code) })
        // Blocked: the link or code no longer lets her back in.
        assertTrue(runCatching { app.post("/circles/$code/join", "{}", `as` = bea["access_token"].asString) }.isFailure)
    }
}
