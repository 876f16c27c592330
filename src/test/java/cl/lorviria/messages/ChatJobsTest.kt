package cl.lorviria.messages

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.messaging.MessageNavigator
import app.messaging.MessageNavigator.MessageSource
import cl.lorviria.messages.presentation.GetUserRoomState
import cl.lorviria.messages.presentation.MessagesActivity
import cl.lorviria.messages.presentation.MessagesViewModel
import cl.lorviria.messages.presentation.components.MessageInputView
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.notifications.NotificationsFragment
import com.google.firebase.Timestamp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.SetOptions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import screenres.ScreenIdRes

/**
 * The chat screen (messages.action.open, as MessageNavigator builds it for the profile, report,
 * push and rooms list callers): the app signs in to the chat with the backend's custom token, gets
 * or opens the room and sends through Firestore (the in-memory stand-in the backend also writes to).
 */
@RunWith(RobolectricTestRunner::class)
class ChatJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    private fun me() = MessageNavigator.UserArgs(
        AuthenticationStore.getUserId(app.app), AuthenticationStore.getUserUuid(app.app), "Ana", "", null, null, true
    )

    private fun messagesOf(roomId: String): List<DocumentSnapshot> =
        FirebaseFirestore.getInstance().collection("messagesProd").whereEqualTo("room", roomId).get().result.documents

    private fun chat(source: MessageSource, args: MessageNavigator.DirectMessagesArgs): MessagesActivity {
        val screen = app.launch<MessagesActivity>(MessageNavigator.directMessagesIntent(app.app, source, args)).get()
        // The room is loaded and its messages asked for once the loading bar goes.
        assertTrue(app.waitFor { !screen.findViewById<View>(ScreenIdRes.vProgressLoadingDrawer).isShown })
        assertTrue(screen.findViewById<View>(ScreenIdRes.vInputBar).isShown)
        return screen
    }

    private fun send(screen: MessagesActivity, text: String) {
        val input = screen.findViewById<MessageInputView>(ScreenIdRes.vInputBar)
        input.setMessageText(text)
        input.findViewById<View>(res.ScreenIdRes.sendIcon).performClick()
    }

    /** "Send a message" to another user gets or creates the direct room on the backend. */
    @Test
    fun messagingAUserCreatesTheDirectRoomAndSendsInIt() {
        app.start("56911120001")
        val other = app.post("/new-phone-account", """{"phone":"56911120002","first_name":"Bea"}""").get("uuid").asString
        val screen = chat(
            MessageSource.USER_PROFILE,
            MessageNavigator.DirectMessagesArgs.ByUserArgs(me(), MessageNavigator.OtherUserArgs(uuid = other, hasPublicProfile = true))
        )
        // The other user's name comes from the user document the backend keeps in the chat store.
        assertTrue("Bea" in app.texts(screen.window.decorView))

        send(screen, "Hola Bea")
        assertTrue(app.waitFor { "Hola Bea" in app.texts(screen.window.decorView) })
        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"$other"}""")
            .getAsJsonObject("room").get("id").asString
        assertEquals(listOf(me().uuid), messagesOf(roomId).map { it.getString("from") })
    }

    /**
     * Opening a room (from a push or the rooms list) shows what the other user wrote; my reply
     * lands in it. The chat signed in as me with the backend's token; logging out signs it out.
     */
    @Test
    fun openingARoomShowsItsMessagesAndAReplyIsStoredInIt() {
        app.start("56911120003")
        val other = app.post("/new-phone-account", """{"phone":"56911120004","first_name":"Bea"}""").get("uuid").asString
        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"$other"}""")
            .getAsJsonObject("room").get("id").asString
        FirebaseFirestore.getInstance().collection("messagesProd").add(
            mapOf("room" to roomId, "type" to "text", "from" to other, "createdAt" to Timestamp.now(), "content" to mapOf("text" to "Are you near?"))
        )
        val screen = chat(MessageSource.PUSH_NOTIFICATION, MessageNavigator.DirectMessagesArgs.ByRoomArgs(MessageNavigator.RoomArgs(roomId), me()))
        assertTrue(app.waitFor { "Are you near?" in app.texts(screen.window.decorView) })

        send(screen, "On my way")
        assertTrue(app.waitFor { "On my way" in app.texts(screen.window.decorView) })
        assertEquals(setOf("Are you near?", "On my way"), messagesOf(roomId).map { (it.get("content") as Map<*, *>)["text"] }.toSet())

        assertEquals(me().uuid, FirebaseAuth.getInstance().currentUser?.uid)
        (app.app as MainApplication).onLogout("test")
        assertTrue(app.waitFor { FirebaseAuth.getInstance().currentUser == null })
    }

    /** The inbox's messages header opens my rooms; picking a room opens its chat. */
    @Test
    fun theInboxOpensMyRoomsAndARoomOpensItsChat() {
        app.start("56911120005")
        val other = app.post("/new-phone-account", """{"phone":"56911120006","first_name":"Bea"}""").get("uuid").asString
        app.post("/messages/direct-messages/rooms", """{"userUuid":"$other"}""")
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, NotificationsFragment.newInstance()).commitNow()
        home.findViewById<View>(R.id.notificationsMessagesHeader).performClick()

        val rooms = app.launch<AppCompatActivity>(shadowOf(home).nextStartedActivity).get()
        assertTrue(app.waitFor { "Bea" in app.texts(rooms.window.decorView) })
        val list = rooms.findViewById<RecyclerView>(cl.lorviria.messages.R.id.list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        assertTrue(app.waitFor { shadowOf(rooms).peekNextStartedActivity()?.action == "messages.action.open" })
    }

    /** A message request from someone new asks me first; accepting it opens the room for writing. */
    @Test
    fun acceptingAMessageRequestOpensTheRoom() {
        app.start("56911120013")
        val other = app.post("/new-phone-account", """{"phone":"56911120014","first_name":"Bea"}""")["access_token"].asString
        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"${me().uuid}"}""", `as` = other)
            .getAsJsonObject("room").get("id").asString
        val screen = app.launch<MessagesActivity>(MessageNavigator.directMessagesIntent(app.app, MessageSource.PUSH_NOTIFICATION,
            MessageNavigator.DirectMessagesArgs.ByRoomArgs(MessageNavigator.RoomArgs(roomId), me()))).get()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(app.waitFor {
            val status = FirebaseFirestore.getInstance().collection("roomsProd").document(roomId).get().result.get("status") as Map<*, *>
            status["name"] == "accepted" && screen.findViewById<View>(ScreenIdRes.vInputBar).isShown
        })
    }

    /** The inbox's messages header counts what I haven't read in my accepted rooms. */
    @Test
    fun theInboxCountsTheMessagesIHaveNotRead() {
        app.start("56911120011")
        val other = app.post("/new-phone-account", """{"phone":"56911120012","first_name":"Bea"}""")["access_token"].asString
        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"${me().uuid}"}""", `as` = other)
            .getAsJsonObject("room").get("id").asString
        // What both apps left in the chat store: Bea wrote three times and I accepted her request.
        FirebaseFirestore.getInstance().collection("roomsProd").document(roomId)
            .set(mapOf("messages" to 3L, "status" to mapOf("name" to "accepted")), SetOptions.merge())
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, NotificationsFragment.newInstance()).commitNow()
        val counter = home.findViewById<TextView>(R.id.notificationsUnreadMessagesCounter)
        assertTrue(app.waitFor { counter.isShown && counter.text.toString() == "3" })
    }

    /** The chat's menu opens the room settings, where blocking the chat blocks the room. */
    @Test
    fun theChatMenuOpensRoomSettingsWhereBlockingBlocksTheRoom() {
        app.start("56911120007")
        val other = app.post("/new-phone-account", """{"phone":"56911120008","first_name":"Bea"}""").get("uuid").asString
        val screen = chat(
            MessageSource.USER_PROFILE,
            MessageNavigator.DirectMessagesArgs.ByUserArgs(me(), MessageNavigator.OtherUserArgs(uuid = other, hasPublicProfile = true))
        )
        screen.findViewById<View>(ScreenIdRes.tk_menu_icon).performClick()
        val settings = app.launch<AppCompatActivity>(shadowOf(screen).nextStartedActivity).get()
        val list = settings.findViewById<RecyclerView>(R.id.recyclerViewSettings)
        assertTrue(app.waitFor { list.adapter!!.itemCount == 5 && list.findViewHolderForAdapterPosition(4)?.itemView?.isEnabled == true })
        list.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        val confirm = settings.getString(R.string.block_chat_alert_button_confirm)
        fun withText(view: View): View? = view.takeIf { it is TextView && it.text.toString() == confirm }
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { withText(group.getChildAt(it)) } }
        withText(ShadowDialog.getLatestDialog().window!!.decorView)!!.performClick()

        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"$other"}""").getAsJsonObject("room").get("id").asString
        assertTrue(app.waitFor {
            val status = FirebaseFirestore.getInstance().collection("roomsProd").document(roomId).get().result.get("status") as Map<*, *>
            status["name"] == "blocked" && status["blockedById"] == me().uuid
        })
    }

    /** The error path of [messagingAUserCreatesTheDirectRoomAndSendsInIt]: a user the backend doesn't know gets no room; the chat shows its empty state. */
    @Test
    fun messagingAnUnknownUserOpensNoRoom() {
        app.start("56911120009")
        val screen = app.launch<MessagesActivity>(
            MessageNavigator.directMessagesIntent(
                app.app, MessageSource.USER_PROFILE,
                MessageNavigator.DirectMessagesArgs.ByUserArgs(me(), MessageNavigator.OtherUserArgs(uuid = "no-such-user", hasPublicProfile = false))
            )
        ).get()
        val chat = ViewModelProvider(screen)[MessagesViewModel::class.java]
        assertTrue(app.waitFor { chat.getUserRoomState.value == GetUserRoomState.Failed })
        assertTrue(screen.findViewById<View>(ScreenIdRes.vEmptyState).isShown)
        assertTrue(FirebaseFirestore.getInstance().collection("roomsProd").get().result.documents
            .none { (it.get("memberIds") as Map<*, *>).containsKey("no-such-user") })
    }
}
