package cl.lorviria.panicbuttonandroid.app.feed

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.pusher.SessionManager
import app.pusher3.PusherProvider
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.notifications.NotificationsFragment
import cl.lorviria.shared.data.database.LorviriaDatabase
import java.lang.ref.WeakReference
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The home NOTIFICATIONS tab (the inbox), opened as home's section intent opens it. */
@RunWith(RobolectricTestRunner::class)
class InboxJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /** Another user comments [text] on a report of the signed-in user: the backend notifies them. */
    private fun commentOnMyReport(text: String): Int {
        val mine = app.token
        val report = app.post("/reports", """{"latitude":-33.45,"longitude":-70.66,"type":3,"description":"Robo"}""")
        app.token = app.post("/new-phone-account", """{"phone":"5691114${(1000..9999).random()}"}""").get("access_token").asString
        app.post("/reports/${report.get("report_id").asInt}/comments", """{"body":"$text"}""")
        app.token = mine
        return report.get("report_id").asInt
    }

    private fun inboxScreen() =
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java).putExtra("section_to_show", "notifications"))

    private fun inbox(): MainActivity = inboxScreen().get()

    @Test // The inbox lists my notifications; one that comes while it is open (realtime) joins them
    fun theInboxListsMyNotifications() {
        app.start("56911114001")
        SessionManager.start() // the realtime connection a signed-in start opens (MainApplication.onCreate)
        commentOnMyReport("I saw it too")
        val home = inbox()
        assertTrue(app.waitFor(10) { app.texts(home.window.decorView).containsAll(listOf("New comment", "I saw it too")) })
        assertTrue(app.waitFor(10) { PusherProvider.getPusher().getPresenceChannel("presence-user_" + AuthenticationStore.getUserUuid())?.isSubscribed == true })
        commentOnMyReport("The police came")
        assertTrue(app.waitFor(10) { "The police came" in app.texts(home.window.decorView) })
    }

    private fun notifications() = app.post("/user-notifications", method = "GET").getAsJsonArray("notifications")

    @Test
    fun aNotificationOpensItsLinkAndIsMarkedSeen() {
        app.start("56911114002")
        val report = commentOnMyReport("I saw it too")
        val home = inbox()
        val list = home.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        assertTrue(app.waitFor(10) { list.childCount == 1 })
        list.getChildAt(0).performClick()
        val link = app.nextStarted(Intent.ACTION_VIEW)
        assertEquals(notifications()[0].asJsonObject.get("link").asString, link.dataString)
        assertTrue(app.waitFor { notifications()[0].asJsonObject.get("seen").asInt == 1 })
        // the link is the app's own: it opens the commented report
        app.launch<Activity>(link)
        assertEquals(report, app.nextStarted("ReportDetailActivity").getIntExtra("reportId", 0))
    }

    @Test // Another user joins my group; its "New member" row opens the group (its members)
    fun aNewMemberRowOpensMyGroup() {
        app.start("56911114005")
        val mine = app.token
        val code = app.post("/circles", """{"name":"Family"}""").getAsJsonObject("circle")["code"].asString
        app.token = app.post("/new-phone-account", """{"phone":"5691115${(1000..9999).random()}"}""").get("access_token").asString
        app.post("/circles/$code/join", "{}")
        app.token = mine
        val home = inbox()
        val list = home.findViewById<RecyclerView>(R.id.notificationsRecyclerView)
        assertTrue(app.waitFor(10) { "New member" in app.texts(home.window.decorView) })
        // home's start has stored my groups on the device (as making the group in the app would)
        assertTrue(app.waitFor(10) { LorviriaDatabase.getInstance(app.app).groupsDao().getAll().any { it.name == "Family" } })
        list.getChildAt(0).performClick()
        app.launch<Activity>(app.nextStarted(Intent.ACTION_VIEW))
        assertEquals(code, app.nextStarted("GroupMembersActivity").getStringExtra("group_code"))
    }

    @Test
    fun deleteAllEmptiesTheInboxAfterConfirming() {
        app.start("56911114003")
        commentOnMyReport("first")
        commentOnMyReport("second")
        val home = inbox()
        assertTrue(app.waitFor(10) { "second" in app.texts(home.window.decorView) })
        home.findViewById<View>(R.id.notificationsDeleteAllButton).performClick()
        app.waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitFor { notifications().size() == 0 })
        assertTrue(app.waitFor { home.findViewById<View>(R.id.notificationsEmptyView).isShown })
    }

    @Test // The delete-all question is open when the screen is re-created (as on a rotation): the inbox comes back
    fun theInboxComesBackWhenRecreatedWithTheDeleteAllQuestionOpen() {
        app.start("56911114006")
        val home = inboxScreen()
        home.get().findViewById<View>(R.id.notificationsDeleteAllButton).performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        home.recreate()
        assertTrue(app.waitFor { home.get().findViewById<View>(R.id.notificationsDeleteAllButton)?.isShown == true })
    }

    /** An inbox opened on a screen that is then closed; only a weak reference to it stays. */
    private fun closedInbox(): WeakReference<NotificationsFragment> {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val inbox = NotificationsFragment.newInstance()
        screen.get().supportFragmentManager.beginTransaction().add(android.R.id.content, inbox).commitNow()
        screen.pause().stop().destroy()
        return WeakReference(inbox)
    }

    @Test // A closed inbox is let go: the realtime channel keeps no listener on it
    fun aClosedInboxIsReleased() {
        app.start("56911114007")
        val inbox = closedInbox()
        assertTrue(app.waitFor { System.gc() == Unit && inbox.get() == null })
    }

    @Test
    fun theChatHeaderOpensMyRooms() {
        app.start("56911114004")
        val home = inbox()
        // no chat message waits for the user: no unread counter
        assertTrue(app.waitFor { !home.findViewById<View>(R.id.notificationsUnreadMessagesCounter).isShown })
        home.findViewById<View>(R.id.notificationsMessagesHeader).performClick()
        app.nextStarted("RoomsActivity")
    }
}
