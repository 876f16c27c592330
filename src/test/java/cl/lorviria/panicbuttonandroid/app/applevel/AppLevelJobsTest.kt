/*
 * Each test drives the whole app through a SignedInApp harness under Robolectric: it starts the
 * app, feeds it input through Firebase test hooks, launcher extras, a direct worker run or a local
 * broadcast, launches a screen, then polls with waitFor or reads the next started intent until the
 * expected effect shows. JUnit builds a new test instance for every test, so each test gets a
 * fresh harness. tearDown stops the harness and empties the remote config. The ReportOnStub tests
 * hand the harness to ReportOnStub instead of calling start themselves.
 */
package cl.lorviria.panicbuttonandroid.app.applevel

import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.datastore.clear.CurrentLocation
import androidx.work.testing.TestListenableWorkerBuilder
import app.reportdetails.ReportDetailsIntents
import bradetra.modules.BradeTraDataModule
import cl.lorviria.navigation.reportdetails.EmergencyContactModel
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.details.ReportOnStub
import cl.lorviria.panicbuttonandroid.app.infrastructure.notifications.localnotifications.ShowLocalPushNotificationWorker
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.feed.di.DataSourceProvider
import cl.lorviria.panicbuttonandroid.app.modules.invitefriends.di.InviteFriendsProvider
import cl.lorviria.panicbuttonandroid.app.modules.menu.di.MainMenuProvider
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.report.createreport.CreateReportWebViewActivity
import cl.lorviria.panicbuttonandroid.app.ui.settings.SettingsActivity
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.model.CampaignMetadata
import com.google.firebase.inappmessaging.model.InAppMessage
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import map.model.GeoPoint
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * App-level jobs: in-app messages, remote config refreshed while a screen is open, the start
 * with a push's payload, the clean-up of the stored preferences, reaching the person behind an
 * alert's report; and the rules they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class AppLevelJobsTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        app.stop()
        // the console's values and the activated ones outlive a test in this process
        FirebaseRemoteConfig.publishForTest(emptyMap())
        // Publishing an empty map clears the console side, and fetchAndActivate then makes that
        // empty set the active one; reversing the two would re-activate the values the test
        // published.
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    @Test
    fun aCampaignShownOnHomeTracksTheConsentGivenByItsButton() {
        app.start("56911117001")
        // The campaign's data maps gave_consent_campaign to consent_given_march, the event name
        // the last assertion looks for in the log.
        val campaign = InAppMessage(CampaignMetadata("c1", "Consent", false), mapOf("gave_consent_campaign" to "consent_given_march"))
        // Published for the on_viewed_map trigger before MainActivity starts, so the campaign is
        // already queued when the screen fires that trigger.
        FirebaseInAppMessaging.publishForTest("on_viewed_map", campaign)
        app.launch<MainActivity>(Intent(app.app, MainActivity::class.java).putExtra(MainActivity.IS_SOFT_KEY, true))
        // Passes only once the fake reports this exact campaign as the displayed one.
        assertTrue(app.waitFor(20) { FirebaseInAppMessaging.getInstance().displayedForTest() == campaign })
        FirebaseInAppMessaging.getInstance().clickForTest("https://alertapp.example/consent")
        // Firebase Analytics writes its debug lines under the FA tag; a line starting with "event
        // consent_given_march" means the button's click logged the event named in the campaign's
        // data.
        assertTrue(app.waitFor { ShadowLog.getLogsForTag("FA").any { it.msg.startsWith("event consent_given_march") } })
    }

    @Test
    fun anUpdateRequiredByAConfigFetchedInTheBackgroundTakesTheOpenScreenToTheUpdate() {
        app.start("56911117002")
        // The settings screen is opened first, so the config change arrives while it is in front
        // rather than at launch.
        app.launch<Activity>(Intent(app.app, SettingsActivity::class.java))
        FirebaseRemoteConfig.publishForTest(mapOf("force_update" to 990))
        // Runs this worker's doWork directly through the WorkManager test builder; this run, not a
        // screen start, has to notice force_update and start ForceUpdateActivity.
        TestListenableWorkerBuilder<ShowLocalPushNotificationWorker>(app.app).build().doWork()
        app.nextStarted("ForceUpdateActivity")
    }

    @Test
    fun aPushTappedWhileTheAppWasClosedOpensItsReportOverHome() {
        app.start("56911117003")
        // The launcher intent carrying the push's data as extras, the way a notification tap
        // arrives when the app is not running.
        val launcher = app.app.packageManager.getLaunchIntentForPackage(app.app.packageName)!!
        mapOf("google.message_id" to "m-1", "type" to "10", "uuid" to "n-1", "title" to "Robbery", "message" to "Near you",
            "report_id" to "55", "report_type" to "3").forEach { (key, value) -> launcher.putExtra(key, value) }
        app.launch<Activity>(launcher)
        // the report over home, as the push's own tap opens it
        val started = mutableListOf<Intent>()
        // started keeps every intent drained so far, so home and the report detail may show up on
        // different polls; its text becomes the failure message.
        assertTrue(started.toString(), app.waitFor {
            // generateSequence calls nextStartedActivity until it returns null, draining the queue
            // on each poll.
            started += generateSequence { shadowOf(app.app).nextStartedActivity }
            // The payload's report_id string "55" has to reach ReportDetailActivity as the Int
            // extra reportId 55, alongside the home action.
            started.any { it.action == "app_home.action.open" } && started.any { it.component?.className?.endsWith("ReportDetailActivity") == true && it.getIntExtra("reportId", 0) == 55 }
        })
    }

    @Test
    fun withoutASessionThePushPayloadWaitsBehindOnboarding() {
        // Started with no argument, so there is no session; OnboardingActivity has to come next
        // even though the launcher carries a report payload.
        app.start()
        val launcher = app.app.packageManager.getLaunchIntentForPackage(app.app.packageName)!!.putExtra("type", "10").putExtra("report_id", "55")
        app.launch<Activity>(launcher)
        app.nextStarted("OnboardingActivity")
    }

    @Test
    fun loggingOutEmptiesTheStoredPreferences() {
        app.start("56911117004")
        val context = app.app
        // Four stores from four different providers; every one has to come out emptied, not just
        // one.
        val stores = listOf(InviteFriendsProvider.providerInviteFriendsDataStore(context), DataSourceProvider.providerHomeFeedDataStore(context),
            MainMenuProvider.provideDataStore(context), BradeTraDataModule.createDataStoreManager(context))
        // putString and getString suspend, hence runBlocking; "seen" is a marker written only to
        // be checked for afterwards.
        runBlocking { stores.forEach { it.putString("seen", "yes") } }
        app.launch<Activity>(Intent(context, SettingsActivity::class.java)).get().findViewById<View>(R.id.logout).performClick()
        app.nextStarted("OnboardingActivity")
        // Polls, since the clearing need not be finished when OnboardingActivity is started; a
        // null "seen" in every store counts as emptied.
        assertTrue(app.waitFor(10) { runBlocking { stores.all { it.getString("seen") == null } } })
    }

    @Test
    fun thePersonBehindAnAlertIsReachedOnWhatsAppOrGuidedTo() {
        // The contact reuses the report's id and uuid so that it belongs to that report.
        val report = ReportOnStub(app)
        val contact = EmergencyContactModel(report.id, report.uuid, -33.45, -70.66, "Lia Rojas", "+569 1111 2002")
        report.open(ReportDetailsIntents.createOpenIntent(app.app, contact, "push"))
        // Waits for the name to render, so the buttons are in place before they are clicked.
        assertTrue(app.waitFor { "Lia Rojas" in report.shown() })
        report.click(R.id.primary_button)
        val whatsapp = app.nextStarted(Intent.ACTION_SENDTO)
        // The spaced "+569 1111 2002" comes out as smsto:+56911112002, with spaces dropped and the
        // plus sign kept, and the intent is addressed to the WhatsApp package.
        assertEquals("smsto:+56911112002" to "com.whatsapp", whatsapp.dataString to whatsapp.`package`)
        report.click(R.id.secondary_button)
        val directions = app.nextStarted(Intent.ACTION_VIEW)
        // Directions go to the contact's coordinates as a google.navigation query, addressed to
        // the Google Maps package.
        assertEquals("google.navigation:q=-33.45,-70.66" to "com.google.android.apps.maps", directions.dataString to directions.`package`)
    }

    @Test
    fun anAlertWithoutThePersonsPhoneOffersOnlyDirections() {
        val report = ReportOnStub(app)
        report.open(ReportDetailsIntents.createOpenIntent(app.app, EmergencyContactModel(report.id, report.uuid, -33.45, -70.66, "Lia Rojas", null), "push"))
        assertTrue(app.waitFor { "Lia Rojas" in report.shown() })
        // Visibility of each button, in primary, secondary, tertiary order.
        val shown = listOf(R.id.primary_button, R.id.secondary_button, R.id.tertiary_button).map { report.screen.findViewById<View>(it).isShown }
        // With a null phone only the secondary button, the directions, is shown.
        assertEquals(listOf(false, true, false), shown)
    }

    @Test
    fun aTypeWithoutAWebFormGetsAnErrorWhoseButtonClosesTheForm() {
        app.start("56911117006")
        // The form for type 3 at the given point; get() hands back the Activity so its finishing
        // state can be read at the end.
        val form = app.launch<Activity>(CreateReportWebViewActivity.createIntent(app.app, GeoPoint(-33.45, -70.66), 3)).get()
        // the device's next fix, as the app's location service hands it on
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = -33.45; longitude = -70.66; time = System.currentTimeMillis() }
        // The fix arrives as a local broadcast of CurrentLocation.ACTION with the Location under
        // "extra_location"; the error dialog is awaited only after it.
        LocalBroadcastManager.getInstance(app.app).sendBroadcast(Intent(CurrentLocation.ACTION).putExtra("extra_location", fix))
        // The as? cast yields null while the latest dialog is missing or not an AlertDialog, so
        // the poll keeps going.
        assertTrue(app.waitFor(10) { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The positive button has to finish the form screen itself, not just dismiss the dialog.
        assertTrue(app.waitFor { form.isFinishing })
    }
}
