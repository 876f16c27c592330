package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A group's invite link (the share link the backend gives the group) opens the join screen,
 * which joins the group and opens its chat; a link to a group I am in opens its members.
 */
@RunWith(RobolectricTestRunner::class)
class GroupLinkJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aGroupsInviteLinkJoinsItAndAGroupLinkOpensItsMembers() {
        app.start("56911120014")
        app.storeSessionUser("56911120014")
        val mine = app.token
        app.token = app.post("/new-phone-account", """{"phone":"56911120094","first_name":"Olga"}""")["access_token"].asString
        val circle = app.post("/circles", """{"name":"Hikers"}""").getAsJsonObject("circle")
        app.token = mine

        // The link a friend shared (the group's share link: lorviria://circles/join/ + its sealed id and code).
        app.openLink<Activity>(circle["share_url"].asString)
        val join = app.nextStarted("JoinGroupActivity")
        assertEquals(circle["code"].asString, join.getStringExtra("group_code"))
        app.launch<Activity>(join)
        assertEquals("messages.action.open", app.nextStarted("messages.action.open").action)
        assertTrue(app.waitFor { app.rolesIn(circle["id"].asInt, circle["code"].asString).size == 2 })

        app.openLink<Activity>("lorviria://circles/" + circle["id"].asInt)
        assertEquals(circle["code"].asString, app.nextStarted("GroupMembersActivity").getStringExtra("group_code"))
    }
}
