package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.content.ComponentName
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.ConnectivityManager
import app.remoteconfig.RemoteConfigHelper
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.data.providers.RepositoryProvider
import cl.lorviria.panicbuttonandroid.app.details.ReportOnStub
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.robolectric.shadows.ShadowDialog
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Settings' "User account": my account data, a new phone verified by call or WhatsApp (also from a report's comment field), deleting my account. */
@RunWith(RobolectricTestRunner::class)
class AccountSettingsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() {
        app.stop()
        // the served config of a test is not the next one's (the config client outlives a test here)
        FirebaseRemoteConfig.publishForTest(emptyMap())
        FirebaseRemoteConfig.getInstance().fetchAndActivate()
    }

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    private fun Activity.click(label: Int): Intent {
        var row = find(window.decorView, getString(label))!!
        while (!row.isClickable) row = row.parent as View
        row.performClick()
        var started: Intent? = null
        assertTrue(app.waitFor {
            generateSequence { shadowOf(this).nextStartedActivity }
                .firstOrNull { it.action != "android.content.pm.action.REQUEST_PERMISSIONS" }?.also { started = it } != null
        })
        return started!!
    }

    @Test
    fun myAccountShowsMyPhone() {
        app.start("+56911115001")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        assertTrue(app.waitFor { app.texts(screen.window.decorView).any { "911115001" in it } })
    }

    @Test
    fun deletingMyAccountOpensTheDeletionPageOfTheRemoteConfig() {
        app.start("+56911115002")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        val page = screen.click(R.string.account_title_delete_account)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals("https://www.company.example/delete-account", page.dataString)
    }

    /** The phone the backend holds for the account (an update with nothing to change answers it). */
    private fun backendPhone() = app.post("/user-profiles/user-account", "{}", method = "PUT")["user"].asJsonObject["phone"].asString

    /** A tap on a button of the verification sheet (the card inside the button takes the tap). */
    private fun sheetButton(id: Int) {
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(id) != null })
        ShadowDialog.getLatestDialog().findViewById<View>(id).findViewById<View>(R.id.card).performClick()
    }

    /** What the OS does when [done], started by [caller] for a result, finishes (the WhatsApp status screen polls every 5 s). */
    private fun returnResult(caller: Activity, started: Intent, done: Activity) {
        assertTrue(app.waitFor(20) { done.isFinishing })
        shadowOf(caller).receiveResult(started, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    @Test // The phone row -> "verify by call" -> the new number and the PIN of the call -> the account's phone
    fun aNewPhoneVerifiedByCallBecomesTheAccountsPhone() {
        app.start("+56911115003")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        app.clickableWith(screen.window.decorView, "+56911115003")!!.performClick()
        sheetButton(R.id.verifyWithPhoneNumberButton)
        verifyByCall(screen, app.nextStarted("RegisterPhoneByCallActivity"), "911115033")

        assertTrue(app.waitFor { backendPhone() == "+56911115033" })
        assertTrue(app.waitFor { "+56911115033" in AuthenticationStore.getVerifiedPhoneNumbers(app.app) })
    }

    @Test // The phone verification sheet is open when the screen is re-created (as on a rotation): my account comes back
    fun myAccountComesBackWhenRecreatedWithTheVerificationSheetOpen() {
        app.start("+56911115005")
        val screen = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java))
        app.clickableWith(screen.get().window.decorView, "+56911115005")!!.performClick()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verifyWithPhoneNumberButton) != null })
        screen.recreate()
        assertTrue(app.waitFor { app.texts(screen.get().window.decorView).any { "911115005" in it } })
    }

    @Test // The phone-verification link opens my account asking to verify; WhatsApp validates the new phone
    fun theVerificationLinkLeadsToAPhoneValidatedByWhatsApp() {
        app.start("+56911115004")
        val pm = shadowOf(app.app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" } })
        pm.addActivityIfNotPresent(ComponentName("com.whatsapp", "com.whatsapp.Main"))
        pm.addIntentFilterForActivity(ComponentName("com.whatsapp", "com.whatsapp.Main"), IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        app.openLink<Activity>("lorviria://user/phoneverification")
        val screen = app.launch<Activity>(app.nextStarted("AccountSettingsActivity")).get()
        sheetButton(R.id.verifyButton)
        val statusIntent = app.nextStarted("WhatsAppValidationStatusActivity")
        val status = app.launch<Activity>(statusIntent).get()
        val message = app.nextStarted(Intent.ACTION_VIEW).data.toString()
        assertEquals(200, app.visit("$message&phone=56911115044"))
        returnResult(screen, statusIntent, status)

        assertTrue(app.waitFor { backendPhone().endsWith("56911115044") })
    }

    @Test // With verification asked for, the comment field of a report first verifies the phone by call, then takes the comment
    fun aPhoneVerifiedFromTheCommentFieldLetsTheUserComment() {
        FirebaseRemoteConfig.publishForTest(mapOf("is_phone_verify_validation_enabled" to true))
        val report = ReportOnStub(app)
        RemoteConfigHelper.fetch(app.app, false) // as the start does
        // an account whose phone is not verified on this device yet
        RepositoryProvider.provideUsersRepository().updatePhone(AuthenticationStore.getUserId(app.app), "+56911112001", false)
        report.open()
        val field = report.screen.findViewById<EditText>(R.id.edit_text_comment)
        field.performClick()
        sheetButton(R.id.verifyWithPhoneNumberButton)
        verifyByCall(report.screen, app.nextStarted("RegisterPhoneByCallActivity"), "911112021")

        assertTrue(app.waitFor { backendPhone() == "+56911112021" })
        assertTrue(app.waitFor { "+56911112021" in AuthenticationStore.getVerifiedPhoneNumbers(app.app) })
        field.setText("Verified, on my way")
        report.click(R.id.button_comment_send)
        assertTrue(app.waitFor { report.comments().any { it["body"].asString == "Verified, on my way" } })
    }

    @Test // The rule of aPhoneVerifiedFromTheCommentFieldLetsTheUserComment, on the way of ReportActionsJobTest's flaggingACommentAsSpam: an unverified reader who flags a comment is asked to verify first, and nothing is sent
    fun flaggingACommentAsksAnUnverifiedReaderToVerifyFirst() {
        FirebaseRemoteConfig.publishForTest(mapOf("is_phone_verify_validation_enabled" to true))
        val report = ReportOnStub(app, comment = "Buy cheap watches")
        RemoteConfigHelper.fetch(app.app, false)
        RepositoryProvider.provideUsersRepository().updatePhone(AuthenticationStore.getUserId(app.app), "+56911112001", false)
        report.open()
        assertTrue(app.waitFor { "Buy cheap watches" in report.shown() })
        report.click(R.id.menu_comment)
        report.choose(app.app.getString(R.string.report_issue_on_comment_action))
        sheetButton(R.id.verifyWithPhoneNumberButton)
        assertTrue(!report.comments().single().has("issues"))
    }

    @Test // With the phone-number sheet in place of WhatsApp's, a phone verified by call whose account update fails is not kept as verified, and the failure is shown
    fun aPhoneTheAccountUpdateMissedIsNotKeptAsVerified() {
        FirebaseRemoteConfig.publishForTest(mapOf("is_phone_verify_validation_enabled" to true, "is_whatsapp_validation_enabled" to false))
        val report = ReportOnStub(app)
        RemoteConfigHelper.fetch(app.app, false)
        val users = RepositoryProvider.provideUsersRepository()
        users.updatePhone(AuthenticationStore.getUserId(app.app), "+56911112001", false)
        report.open()
        report.screen.findViewById<EditText>(R.id.edit_text_comment).performClick()
        sheetButton(R.id.confirmPhoneNumber)
        verifyByCall(report.screen, app.nextStarted("RegisterPhoneByCallActivity"), "911112031") {
            // the signal is lost before the verified number comes back
            val network = app.app.getSystemService(ConnectivityManager::class.java)
            shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        }

        assertTrue(app.waitFor { ShadowLog.getLogsForTag("Crashlytics").any { "phoneNumber={+56911112031}" in it.msg } })
        assertFalse(users.isPhoneVerified(AuthenticationStore.getUserId(app.app)))
        // the user is told, and the number is not listed as verified either
        assertTrue(app.waitFor { app.app.getString(R.string.an_error_occurred_try_again) in ShadowDialog.getLatestDialog()?.window?.decorView?.let { app.texts(it) }.orEmpty() })
        assertFalse("+56911112031" in AuthenticationStore.getVerifiedPhoneNumbers(app.app))
    }

    /** The number typed on the call screen [register] and the PIN of its call, handed back to [caller] (after [meanwhile]). */
    private fun verifyByCall(caller: Activity, registerIntent: Intent, number: String, meanwhile: () -> Unit = {}) {
        val register = app.launch<Activity>(registerIntent).get()
        register.findViewById<EditText>(R.id.phoneNumberText).setText(number)
        register.findViewById<View>(R.id.receiveCallButton).performClick()
        val verifyIntent = app.nextStarted("VerifyPhoneByCallActivity")
        val verify = app.launch<Activity>(verifyIntent).get()
        val pin = app.server.outbox().last { it.startsWith("sms:+56$number:") }.substringAfterLast(":")
        listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4).forEachIndexed { i, box ->
            verify.findViewById<View>(box).findViewById<EditText>(R.id.digit).setText(pin[i].toString())
        }
        verify.findViewById<View>(R.id.continueButton).performClick()
        returnResult(register, verifyIntent, verify)
        meanwhile()
        returnResult(caller, registerIntent, register)
    }
}
