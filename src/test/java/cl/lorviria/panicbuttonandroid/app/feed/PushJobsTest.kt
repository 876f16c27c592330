/*
 * Runs the app's push handling under Robolectric after setUp signs a user in through SignedInApp:
 * payloads are handed to the services the manifest registers for the Firebase and Huawei messaging
 * actions, and the results are read back from the shadow NotificationManager. The fcm helper
 * compares the notifications before and after a delivery to pick out the new one. tapIntents and
 * target then turn its content intent into the names of the screens a tap starts. Token tests
 * prove a token reached the backend by having another user comment on my report and looking for a
 * push line with that token in the server's outbox.
 */
package cl.lorviria.panicbuttonandroid.app.feed

import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import cl.lorviria.panicbuttonandroid.app.data.preferences.PushNotificationsPreferences
import cl.lorviria.panicbuttonandroid.app.infrastructure.backgroundtasks.UpdatePushNotificationTokenWorker
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.localnotifications.ShowLocalPushNotificationWorker
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import com.amplitude.api.Amplitude
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.huawei.hms.push.HmsMessageService
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Pushes delivered to the manifest's messaging services post notifications whose tap opens
 * the pushed screen (over home); the push token reaches the backend; the weekly reminder worker.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {
    private val app = SignedInApp()
    /**
     * A getter, so each read returns the notifications posted up to that moment rather than a list
     * captured once.
     */
    private val notifications get() = shadowOf(app.app.getSystemService(NotificationManager::class.java)).allNotifications

    @Before
    fun setUp() {
        app.start("56911119001")
    }

    @After
    fun tearDown() = app.stop()

    /**
     * Looks up which service class the manifest declares for the action inside this package, then
     * creates it with Robolectric so the real handler runs. The !! fails the test if no service
     * answers the action; the unchecked cast holds only when T matches that declared class.
     */
    private fun <T : Service> service(action: String): T {
        val info = app.app.packageManager.resolveService(Intent(action).setPackage(app.app.packageName), 0)!!.serviceInfo
        @Suppress("UNCHECKED_CAST")
        return Robolectric.buildService(Class.forName(info.name) as Class<T>).create().get()
    }

    /**
     * Every push carries type, uuid "n-<type>", title "T<type>" and message "M<type>", and the
     * given pairs are added after them, so a duplicate key replaces the default: fcm(10, "title"
     * to "") sends an empty title. It returns null when no new non-summary notification appears;
     * the waitFor result is ignored, so a push that shows nothing just waits out the timeout.
     */
    private fun fcm(type: Int, vararg data: Pair<String, String>): Notification? {
        // Notifications already posted are recorded so that only ones added by this delivery are
        // considered.
        val before = notifications.toSet()
        val bundle = Bundle().apply {
            // The message id comes from the type alone, so two pushes of the same type share it.
            putString("google.message_id", "m-$type")
            mapOf("type" to "$type", "uuid" to "n-$type", "title" to "T$type", "message" to "M$type").plus(data)
                .forEach { (k, v) -> putString(k, v) }
        }
        service<FirebaseMessagingService>("com.google.firebase.MESSAGING_EVENT").onMessageReceived(RemoteMessage(bundle))
        app.waitFor { notifications.any { it !in before } }
        // A notification whose FLAG_GROUP_SUMMARY bit is clear is a regular one rather than a
        // group summary, so the summary is skipped.
        return notifications.firstOrNull { it !in before && it.flags and Notification.FLAG_GROUP_SUMMARY == 0 }
    }

    /** The intents a tap starts, bottom of the back stack first. */
    private fun Notification.tapIntents(): List<Intent> =
        contentIntent?.let { shadowOf(it).run { savedIntents?.toList() ?: listOf(savedIntent) } }.orEmpty()

    /**
     * Prefers an explicit component, then the activity the package manager resolves for an
     * implicit intent, and otherwise the bare action string, so an unresolved ACTION_VIEW yields
     * "android.intent.action.VIEW". Null only when all three are missing.
     */
    private fun Intent.target(): String? =
        component?.className ?: app.app.packageManager.resolveActivity(this, 0)?.activityInfo?.name ?: action

    @Test
    fun aReportPushOpensTheReportOverHome() {
        val n = fcm(10, "report_id" to "55", "report_type" to "3")!!
        assertEquals("T10", n.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("M10", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        // Takes the first two tap intents, home underneath and the report detail on top; fewer
        // than two intents throws.
        val (home, detail) = n.tapIntents()
        assertEquals("cl.lorviria.panicbuttonandroid.app.presentation.MainActivity", home.target())
        assertEquals("cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation.ReportDetailActivity", detail.target())
        assertEquals(55, detail.getIntExtra("reportId", 0))
    }

    @Test
    fun everyPushTypeOpensItsScreen() {
        // Each case is a push type, its data, and a piece of the expected top screen's class name;
        // the match is a substring check, so "ReportDetail" accepts ReportDetailActivity.
        val cases = listOf(
            Triple(1, mapOf("lat" to "-33.4", "lng" to "-70.6", "ph1" to "+56911", "idu" to "7", "ide" to "55", "userFullName" to "Ana"), "ReportDetail"),
            Triple(7, mapOf("url" to "https://example.org/a", "browser_mode" to "web_view"), "WebViewActivity"),
            Triple(11, mapOf("circle_id" to "5", "circle_code" to "ABC"), "GroupMembersActivity"),
            Triple(13, mapOf("report_id" to "55", "comment_id" to "9"), "ReportDetailActivity"),
            Triple(14, mapOf("report_uuid" to "u-1"), "RateCompanyActivity"),
            // the message strategies open the chat over home
            Triple(15, mapOf("roomType" to "direct", "userId" to "7", "roomId" to "r1"), "MessagesActivity"),
            Triple(16, mapOf(), "MainActivity"),
            Triple(18, mapOf("report_type" to "3"), "ReportSettings"),
            Triple(19, mapOf(), "InviteFriends"),
            Triple(20, mapOf("friendUuid" to "f-1"), "MessagesActivity"),
            Triple(21, mapOf("id" to "s1"), "Subscription"),
            Triple(22, mapOf(), "Addresses"),
            Triple(23, mapOf("circleId" to "5", "userUuid" to "x"), "MainActivity"),
            Triple(25, mapOf("circleId" to "5", "circleCode" to "ABC", "isOwnerSubscribed" to "1"), "MainActivity"),
            Triple(26, mapOf("appCode" to "app", "flow" to "account"), "MainActivity"),
            Triple(0, mapOf("url" to "https://example.org/d"), "WebViewActivity"),
            Triple(101, mapOf(), "WhatsAppValidationStatusActivity"),
            Triple(102, mapOf("section" to "notifications"), "MainActivity"),
        )
        // Collects every failing case instead of stopping at the first, as "<type> -> <targets>",
        // for example "7 -> null" when no notification was posted. A case passes only if the last
        // target contains the screen name and every target contains a dot, which rejects null
        // targets.
        val wrong = cases.mapNotNull { (type, data, screen) ->
            val targets = fcm(type, *data.toList().toTypedArray())?.tapIntents()?.map { it.target() }
            "$type -> $targets".takeUnless { targets?.lastOrNull()?.contains(screen) == true && targets.all { t -> t?.contains('.') == true } }
        }
        // An empty list means every push type opened its expected screen.
        assertEquals(emptyList<String>(), wrong)
        // Once an e-mail account signs in here, the invitation opens the chat as the user that sign-in stored
        app.signInByEmail("ana.${System.nanoTime()}@mail.example")
        assertTrue(fcm(20, "friendUuid" to "f-2")!!.tapIntents().last().target()!!.endsWith("MessagesActivity"))
    }

    @Test
    fun aHuaweiPushAndBadPayloads() {
        val hms = service<HmsMessageService>("com.huawei.push.action.MESSAGING_EVENT")
        // The Huawei payload nests the notification JSON as a string under the outer object's
        // "notification" key.
        val notification = JSONObject(mapOf("uuid" to "h1", "title" to "Hola", "message" to "Feed", "type" to 16)).toString()
        hms.onMessageReceived(com.huawei.hms.push.RemoteMessage(JSONObject(mapOf("notification" to notification)).toString()))
        app.waitFor { notifications.isNotEmpty() }
        assertEquals("Hola", notifications.single().extras.getString(Notification.EXTRA_TITLE))
        // A type 16 push taps through to home with section_to_show set to "feed".
        assertEquals("feed", notifications.single().tapIntents().last().getStringExtra("section_to_show"))
        // no text, a report without its id, an empty push: nothing is shown
        assertEquals(null, fcm(10, "title" to "", "message" to "", "report_id" to "5"))
        assertEquals(null, fcm(10))
        // An empty Huawei payload; the count staying at 1 shows none of the three bad payloads
        // added a notification.
        hms.onMessageReceived(com.huawei.hms.push.RemoteMessage(""))
        assertEquals(1, notifications.size)
    }

    @Test
    fun theWebPushInChromeModeOpensTheUrlInACustomTab() {
        val tap = fcm(7, "url" to "https://example.org/news", "browser_mode" to "chrome")!!.tapIntents().last()
        // Running the tapped activity's lifecycle is what makes it start the view intent checked
        // below.
        Robolectric.buildActivity(Class.forName(tap.target()!!) as Class<android.app.Activity>, tap).setup()
        val opened = shadowOf(app.app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/news", opened.dataString)
    }

    @Test
    fun aNewTokenAndTheWorkerRegisterThePushTokenWithTheBackend() {
        // the periodic worker sends the device's token
        val token = FirebaseMessaging.getInstance().token.result
        val worker = TestListenableWorkerBuilder<UpdatePushNotificationTokenWorker>(app.app).build()
        // startWork returns a future; the test polls until it is done and then requires Success.
        val work = worker.startWork() // off the main thread, as WorkManager runs it; its call's answer comes to the main thread
        assertTrue(app.waitFor { work.isDone } && work.get() is ListenableWorker.Result.Success)
        // A comment on my report makes the backend notify me, which is what puts a push line for
        // my token in the outbox.
        commentOnMyReport("first")
        assertTrue(app.waitFor { app.server.outbox().any { it.startsWith("push:fcm:$token:") } })
        // a new token from the messaging service replaces it
        service<FirebaseMessagingService>("com.google.firebase.MESSAGING_EVENT").onNewToken("token-1")
        val saved = PushNotificationsPreferences(app.app)
        // The new token is waited for in preferences because the service stores it asynchronously.
        assertTrue(app.waitFor { saved.getCurrentToken() == "token-1" })
        commentOnMyReport("second")
        assertTrue(app.waitFor { app.server.outbox().any { it.startsWith("push:fcm:token-1:") } })
    }

    @Test
    fun aTokenWhoseFirstSendFailedIsSentWhenThePushServiceHandsItOverAgain() {
        val fcm = service<FirebaseMessagingService>("com.google.firebase.MESSAGING_EVENT")
        val network = app.app.getSystemService(ConnectivityManager::class.java)
        // The current capabilities are kept so the connection can be restored after the offline
        // attempt.
        val online = network.getNetworkCapabilities(network.activeNetwork)
        // no token stored yet, and no signal: the first send fails
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        fcm.onNewToken("token-2")
        // The failed send is logged to Amplitude with the token and success false.
        assertTrue(app.waitFor { Amplitude.getInstance().loggedEvents.any { it.eventType == "push_notifications_token_updated" &&
            it.eventProperties.optString("token") == "token-2" && !it.eventProperties.getBoolean("success") } })
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
        // The same token handed over again must now be sent and stored, not skipped as already
        // known.
        fcm.onNewToken("token-2")
        val saved = PushNotificationsPreferences(app.app)
        assertTrue(app.waitFor { saved.getCurrentToken() == "token-2" })
        commentOnMyReport("again")
        assertTrue(app.waitFor { app.server.outbox().any { it.startsWith("push:fcm:token-2:") } })
    }

    @Test
    fun theWeeklyReminderWorkerShowsAFeedNotification() {
        val worker = TestListenableWorkerBuilder<ShowLocalPushNotificationWorker>(app.app).build()
        // doWork runs synchronously, so its result is checked directly.
        assertTrue(worker.doWork() is ListenableWorker.Result.Success)
        app.waitFor { notifications.isNotEmpty() }
        // single() also asserts the worker posted exactly one notification.
        val tap = notifications.single().tapIntents().last()
        assertEquals("feed", tap.getStringExtra("section_to_show"))
    }

    /** Another user comments on a report of the signed-in user (the backend then notifies them). */
    private fun commentOnMyReport(text: String) {
        val mine = app.token
        val report = app.post("/reports", """{"latitude":-33.4,"longitude":-70.6,"type":3,"description":"Robo"}""")
        // A fresh account with a random four-digit phone suffix becomes the commenter, so the
        // comment comes from someone other than the report's author.
        app.token = app.post("/new-phone-account", """{"phone":"5691111${(1000..9999).random()}"}""").get("access_token").asString
        app.post("/reports/${report.get("report_id").asInt}/comments", """{"body":"$text"}""")
        // Restoring my token makes the later backend calls and checks run as the signed-in user
        // again.
        app.token = mine
    }
}
