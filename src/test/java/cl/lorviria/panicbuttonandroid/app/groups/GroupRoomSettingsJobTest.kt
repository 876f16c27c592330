package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.evvovel.model.GroupRole
import app.group.GroupNavigator
import app.messaging.RoomSettingsNavigator
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.google.firebase.firestore.FirebaseFirestore
import com.google.gson.JsonObject
import android.content.Intent
import app.premium.PremiumSku
import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.list.GroupsActivity
import cl.lorviria.shared.data.database.LorviriaDatabase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/** The group chat's settings, live location and spam alert among them, as the chat's settings button opens them. */
@RunWith(RobolectricTestRunner::class)
class GroupRoomSettingsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        app.stop()
        // the served config of a test is not the next one's (the config client outlives a test here)
        FirebaseRemoteConfig.publishForTest(emptyMap())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun settings(circle: JsonObject, role: GroupRole): Activity {
        val (id, code) = circle["id"].asInt to circle["code"].asString
        val args = RoomSettingsNavigator.RoomSettingsArgs.Group(code, role,
            GroupNavigator.SettingsArgs(id, code, circle["name"].asString, circle["share_url"].asString, role, 0))
        return app.launch<Activity>(RoomSettingsNavigator.roomSettingsIntent(app.app, args)).get()
    }

    private val Activity.list get() = findViewById<RecyclerView>(R.id.recyclerViewSettings)

    /** The switch of the settings row titled [title]. */
    private fun Activity.switchOf(title: Int): CompoundButton {
        val text = getString(title)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
            val label = views(list).firstOrNull { it is TextView && it.text.toString() == text } ?: continue
            var row: View = label
            while (row.parent !== list) row = row.parent as View
            return views(row).filterIsInstance<CompoundButton>().first()
        }
        throw AssertionError("no row $text")
    }

    private fun chatRoom(code: String): Map<String, Any?> {
        val doc = FirebaseFirestore.getInstance().collection("roomsProd").document(code).get()
        app.waitFor { doc.isComplete }
        return doc.result!!.data!!
    }

    @Test
    fun theOwnerChangesTheGroupChatSettings() {
        app.start("56911120012")
        app.storeSessionUser("56911120012")
        val circle = app.post("/circles", """{"name":"Runners"}""").getAsJsonObject("circle")
        val code = circle["code"].asString
        val screen = settings(circle, GroupRole.OWNER)

        // rows are bound anew as the settings come in: a switch is looked up each time
        val notify = { screen.switchOf(R.string.messages_group_settings_report_notifications_button) }
        assertTrue(app.waitFor { notify().isEnabled && notify().isChecked })
        notify().performClick()
        assertTrue(app.waitFor { app.post("/circles/$code", method = "GET").getAsJsonObject("circle")["notify_members"].asInt == 0 })

        val onlyAdmins = { screen.switchOf(R.string.messages_group_settings_only_admins_send_messages_button) }
        assertTrue(app.waitFor { onlyAdmins().isEnabled })
        onlyAdmins().performClick()
        assertTrue(app.waitFor { (chatRoom(code)["canSendMessages"] as Map<*, *>)["member"] == false })

        tapInList(screen.list, screen.getString(R.string.messages_group_settings_notifications_mute_chat_button))
        app.tapInDialog(screen.getString(R.string.messages_mute_chat_card_forever_button))
        // Muted: the row now offers to unmute.
        tapInList(screen.list, screen.getString(R.string.messages_group_settings_notifications_mute_chat_button))
        app.tapInDialog(screen.getString(R.string.messages_mute_chat_card_unmute_button))
    }

    @Test // Live location, spam alert
    fun aMemberWithoutPremiumIsOfferedItAndThenLeavesTheGroup() {
        app.start("56911120015")
        app.storeSessionUser("56911120015")
        val mine = app.token
        app.token = app.post("/new-phone-account", """{"phone":"56911120095","first_name":"Olga"}""")["access_token"].asString
        val circle = app.post("/circles", """{"name":"Climbers"}""").getAsJsonObject("circle")
        app.token = mine
        val (id, code) = circle["id"].asInt to circle["code"].asString
        app.post("/circles/$code/join", "{}")
        FirebaseRemoteConfig.publishForTest(mapOf("is_emergencyalert_enabled" to true))
        RemoteConfigHelper.fetch(app.app, false)
        val screen = settings(circle, GroupRole.MEMBER)

        // Live location needs premium (the billing stand-in answers unpaid): the switch stays off.
        // the row is bound anew as the settings come in: the switch is looked up each time
        assertTrue(app.waitFor { screen.switchOf(R.string.messages_group_settings_safe_track_button).isEnabled })
        screen.switchOf(R.string.messages_group_settings_safe_track_button).performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        assertTrue(app.waitFor { !screen.switchOf(R.string.messages_group_settings_safe_track_button).isChecked })
        ShadowDialog.getLatestDialog().dismiss()

        // Spam alerts are the owner's to set: a member is told so.
        assertTrue(app.waitFor(10) { screen.switchOf(R.string.messages_group_settings_spam_alert_button).isEnabled })
        screen.switchOf(R.string.messages_group_settings_spam_alert_button).performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.texts(it) }.orEmpty().contains(screen.getString(R.string.emergency_alert_forbidden_dialog_subtitle)) })
        assertTrue(app.waitFor { !screen.switchOf(R.string.messages_group_settings_spam_alert_button).isChecked })
        ShadowDialog.getLatestDialog().dismiss()

        tapInList(screen.list, screen.getString(R.string.messages_group_settings_leave_group_button))
        app.tapInDialog(screen.getString(R.string.leave_group_alert_button_confirm))
        assertTrue(app.waitFor { screen.isFinishing })
        assertEquals(setOf("Olga"), app.rolesIn(id, code).keys)
    }

    @Test // With spam alerts served, the owner without premium who turns them on is offered premium
    fun anOwnerWithoutPremiumIsOfferedItForSpamAlerts() {
        app.start("56911120017")
        app.storeSessionUser("56911120017")
        FirebaseRemoteConfig.publishForTest(mapOf("is_emergencyalert_enabled" to true))
        RemoteConfigHelper.fetch(app.app, false) // as the start does
        val circle = app.post("/circles", """{"name":"Neighbours"}""").getAsJsonObject("circle")
        // my groups (and their members) come to the device as the groups list opens
        val groups = app.launch<Activity>(Intent(app.app, GroupsActivity::class.java)).get()
        val members = LorviriaDatabase.getInstance(app.app).groupsMembersDao()
        assertTrue(app.waitFor(10) { runBlocking { members.getUserRoleAsync(circle["code"].asString, AuthenticationStore.getUserUuid(app.app)) } != null })
        groups.finish()
        val screen = settings(circle, GroupRole.OWNER)

        // the row is bound anew as the settings come in: the switch is looked up each time
        assertTrue(app.waitFor(10) { screen.switchOf(R.string.messages_group_settings_spam_alert_button).isEnabled })
        screen.switchOf(R.string.messages_group_settings_spam_alert_button).performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        val offer = app.texts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(offer.toString(), screen.getString(R.string.emergency_alert_premium_dialog_subtitle) in offer)
        assertTrue(screen.getString(R.string.unlock_with_premium_title) in offer)
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.actionButton))
        assertEquals(PremiumSku.PREMIUM.id, app.nextStarted("subscription.host.action.open").getStringExtra("subscription.benefits.args.sub_id"))
        assertTrue(!screen.switchOf(R.string.messages_group_settings_spam_alert_button).isChecked)
    }
}
