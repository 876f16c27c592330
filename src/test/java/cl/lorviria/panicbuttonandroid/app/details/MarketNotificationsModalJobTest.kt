/*
 * One flow runs end to end. The signed-in app opens home and waits until the report settings
 * preference shows it has synced. A second account posts a report through the backend helper, and
 * the app's own messaging service is found by its intent action and handed a push for that report.
 * The notification's content intent is then launched. The dialog helpers read and tap the shown
 * modal, and notifies reads the backend's settings to confirm what the taps changed.
 */
package cl.lorviria.panicbuttonandroid.app.details

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * A market report's push, to a user whose home has synced their settings, opens the
 * report, which offers to turn market report notifications off; turned off on the backend, the report
 * settings are one tap away.
 */
@RunWith(RobolectricTestRunner::class)
class MarketNotificationsModalJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /**
     * Empty while there is no dialog or the latest one is hidden, so waitFor can poll before the
     * modal appears.
     */
    private fun dialogTexts() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { app.texts(it) }.orEmpty()

    /**
     * Finds the clickable view with that string in the latest dialog; each !! fails the test if
     * the window or the view is missing.
     */
    private fun tap(text: Int) = app.clickableWith(ShadowDialog.getLatestDialog().window!!.decorView, app.app.getString(text))!!.performClick()

    /**
     * GET /user-settings, then the one report_types entry for type; single throws if that type is
     * missing or listed twice.
     */
    private fun notifies(type: Int) = app.post("/user-settings", method = "GET")["settings"].asJsonObject["report_types"].asJsonArray
        .map { it.asJsonObject }.single { it["type"].asInt == type }["notify"].asBoolean

    @Test
    fun aMarketReportPushOffersToTurnMarketNotificationsOff() {
        app.start("56911112101")
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java))
        // The key shows that home has saved the report settings; the push is sent only after that.
        assertTrue(app.waitFor(10) { app.app.getSharedPreferences("report_settings_preferences", 0).contains("app_messages_show_market_notifications_dialog") })
        // as = null posts without a session and makes a second account, whose token then creates
        // the report, so the report is not the signed-in user's own.
        val seller = app.post("/new-phone-account", """{"phone":"56911112102"}""", `as` = null)["access_token"].asString
        val id = app.post("/reports", """{"description":"Bicycle for sale","latitude":-33.45,"longitude":-70.66,"type":70}""", `as` = seller)["report_id"].asInt
        // Resolving the MESSAGING_EVENT action within the app's package finds its
        // FirebaseMessagingService subclass without naming it; !! fails if none is declared.
        val info = app.app.packageManager.resolveService(Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.app.packageName), 0)!!.serviceInfo
        @Suppress("UNCHECKED_CAST")
        val messaging = Robolectric.buildService(Class.forName(info.name) as Class<FirebaseMessagingService>).create().get()
        val push = mapOf("google.message_id" to "m-1", "type" to "10", "uuid" to "n-1", "title" to "For sale", "message" to "Bicycle", "report_id" to "$id", "report_type" to "70")
        // The push's fields become the message's data, each as a string, the way the messaging
        // service receives them.
        messaging.onMessageReceived(RemoteMessage(Bundle().apply { push.forEach { (k, v) -> putString(k, v) } }))
        val notifications = shadowOf(app.app.getSystemService(NotificationManager::class.java))
        assertTrue(app.waitFor { notifications.allNotifications.isNotEmpty() })

        // The last of the PendingIntent's saved intents is the one it starts on top, here the
        // report screen.
        val detail = shadowOf(notifications.allNotifications.first { it.contentIntent != null }.contentIntent).savedIntents.last()
        app.launch<Activity>(detail)
        assertTrue(app.waitFor(10) { app.app.getString(R.string.market_report_settings_title) in dialogTexts() })
        val modal = ShadowDialog.getLatestDialog()
        // both buttons can be seen and tapped: the secondary one under the primary, not over it
        assertTrue(modal.findViewById<View>(R.id.secondaryButton).top >= modal.findViewById<View>(R.id.primaryButton).bottom)
        tap(R.string.market_report_settings_button_secondary)
        assertTrue(app.waitFor(10) { app.app.getString(R.string.market_report_single_button_title) in dialogTexts() })
        // Checked on the backend, not in the app: after the secondary button both type 70 and type
        // 72 have notify turned off.
        assertEquals(listOf(false, false), listOf(notifies(70), notifies(72)))

        tap(R.string.market_report_single_button_button)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) // the settings open after a short loading step
        app.nextStarted("reports_settings.action.open")
    }
}
