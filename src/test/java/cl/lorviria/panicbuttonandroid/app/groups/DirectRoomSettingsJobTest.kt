/*
 * Drives a direct chat's settings screen under Robolectric, end to end. Each test first calls
 * start and storeSessionUser with its own phone, and only then builds the chat. It makes a second
 * account and a direct room through the backend and launches the settings screen for that room. It
 * then taps rows and dialog buttons, and polls both the backend's stored documents and the visible
 * texts until the expected change shows.
 */
package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import app.evvovel.model.GroupRole
import app.messaging.MessageNavigator
import app.messaging.RoomSettingsNavigator
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.google.firebase.firestore.FirebaseFirestore
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** In a direct chat's settings (the chat's settings button) the user blocks the chat, or mutes it. */
@RunWith(RobolectricTestRunner::class)
class DirectRoomSettingsJobTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own SignedInApp.
     */
    private val app = SignedInApp()

    /**
     * Runs after each test, whether it passed or failed.
     */
    @After
    fun tearDown() = app.stop()

    /** The settings of a direct chat with Bea (signed up with [phone]); its room id and the screen. */
    private fun directChatSettings(phone: String): Pair<String, Activity> {
        // The new account's "uuid" is read twice below: once for the room request and once for the
        // other-user args.
        val bea = app.post("/new-phone-account", """{"phone":"$phone","first_name":"Bea","last_name":"Ruiz"}""")
        // The room id comes from the nested "room" object, and the later store lookups are keyed
        // on it.
        val roomId = app.post("/messages/direct-messages/rooms", """{"userUuid":"${bea["uuid"].asString}"}""").getAsJsonObject("room")["id"].asString
        val args = RoomSettingsNavigator.RoomSettingsArgs.Direct(roomId, GroupRole.MEMBER,
            MessageNavigator.OtherUserArgs(bea["uuid"].asString, "Bea", hasPublicProfile = true))
        // The room id is paired with the launched activity; get() hands back the activity itself.
        return roomId to app.launch<Activity>(RoomSettingsNavigator.roomSettingsIntent(app.app, args)).get()
    }

    @Test
    fun aDirectChatIsBlocked() {
        app.start("56911120013")
        app.storeSessionUser("56911120013")
        val (roomId, screen) = directChatSettings("56911120084")
        val root = screen.window.decorView
        // The rows fill in after launch, so the test waits for the block button's text before it
        // taps.
        assertTrue(app.waitFor { screen.getString(R.string.messages_group_settings_block_chat_button) in app.texts(root) })

        tapText(root, screen.getString(R.string.messages_group_settings_block_chat_button))
        app.tapInDialog(screen.getString(R.string.block_chat_alert_button_confirm))
        // Each call re-reads the room document and blocks until the read task completes, so every
        // poll of waitFor sees a fresh snapshot.
        val room = { FirebaseFirestore.getInstance().collection("roomsProd").document(roomId).get().also { t -> app.waitFor { t.isComplete } }.result!! }
        // The room's "status" is a map, and its "name" must become "blocked".
        assertTrue(app.waitFor { (room()["status"] as Map<*, *>)["name"] == "blocked" })
        // Once the chat is blocked, the same screen offers the unblock button.
        assertTrue(app.waitFor { screen.getString(R.string.messages_settings_unblock_chat_button) in app.texts(root) })
    }

    @Test
    fun aDirectChatIsMutedAndUnmuted() {
        app.start("56911120016")
        app.storeSessionUser("56911120016")
        val (roomId, screen) = directChatSettings("56911120086")
        // The mute row shows its state as yes or no text inside this list.
        val list = screen.findViewById<RecyclerView>(R.id.recyclerViewSettings)
        val mute = screen.getString(R.string.messages_group_settings_notifications_mute_chat_button)
        // "no" shows the chat starts out unmuted; waiting for it also makes sure the list has been
        // bound.
        assertTrue(app.waitFor { screen.getString(R.string.no) in app.texts(list) })
        tapInList(list, mute)
        app.tapInDialog(screen.getString(R.string.messages_mute_chat_card_forever_button))
        // Looks up the signed-in user's settings for this room by its "room" field, with a fresh
        // query on every call.
        val settings = { FirebaseFirestore.getInstance().collection("userRoomSettingsProd").whereEqualTo("room", roomId).get().also { t -> app.waitFor { t.isComplete } }.result!!.documents }
        // singleOrNull yields null when there are zero documents or more than one, so this only
        // passes with exactly one settings document that has "mute" set while the row reads yes.
        assertTrue(app.waitFor { settings().singleOrNull()?.get("mute") != null && screen.getString(R.string.yes) in app.texts(list) })
        // Tapping the same row again opens the card with the unmute choice.
        tapInList(list, mute)
        app.tapInDialog(screen.getString(R.string.messages_mute_chat_card_unmute_button))
        assertTrue(app.waitFor { screen.getString(R.string.no) in app.texts(list) })
    }
}
