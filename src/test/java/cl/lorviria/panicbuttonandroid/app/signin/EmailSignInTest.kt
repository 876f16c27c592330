/*
 * Drives the e-mail sign-in screens end to end against the stub server held by SignedInApp,
 * reading the "sent" mails back from its outbox instead of a real inbox. Each test starts an
 * activity from an intent that the previous screen started, found by device.nextStarted, so steps
 * must run in the order the app starts its screens. Three of the tests check side paths of the
 * flow: the resend screen, a failure with no network, and the links in the terms label.
 */
package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.core.DeviceUtils
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.LoginEmailActivity
import cl.lorviria.panicbuttonandroid.app.ui.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/**
 * From the launcher to onboarding, the terms accepted, an e-mail given, the sign-in
 * mail "sent" by the stub server, its link opened, and the app's link lorviria://login_success
 * finishing the login through DeepLinkActivity; a new address goes on to account creation
 * and, once the account is made, to the main screen.
 */
@RunWith(RobolectricTestRunner::class)
class EmailSignInTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own started device, and
     * tearDown stops it.
     */
    private val device = SignedInApp().start()
    private val app = device.app

    @After
    fun tearDown() = device.stop()

    @Test
    fun signsInWithTheMagicLinkFromOnboarding() {
        device.launch<Activity>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // The launcher activity only forwards; onboarding is the screen it starts.
        val onboarding = device.launch<Activity>(device.nextStarted("OnboardingActivity")).get()

        // Pressed before the terms are ticked, the button only shows the unchecked-terms alert.
        onboarding.findViewById<View>(R.id.button_continue_email).performClick()
        assertEquals(View.VISIBLE, onboarding.findViewById<View>(R.id.unchecked_terms_alert).visibility)
        // Ticking the box is what stores the GDPR acceptance that the second press needs.
        onboarding.findViewById<View>(R.id.terms_checkbox_unchecked).performClick()
        assertTrue(AuthenticationStore.getGDPRWasAccepted())
        onboarding.findViewById<View>(R.id.button_continue_email).performClick()

        // nanoTime gives an address the backend has not seen, so the login leads to account
        // creation rather than home.
        val email = "ana.${System.nanoTime()}@mail.example"
        val login = device.launch<Activity>(device.nextStarted("LoginEmailActivity")).get()
        login.findViewById<EditText>(R.id.edit_text_email).setText(email)
        login.findViewById<View>(R.id.button_confirm_email).performClick()
        val sent = device.nextStarted("MailSentActivity")
        assertEquals(email, sent.getStringExtra("email"))
        device.launch<Activity>(sent)

        // Outbox entries for this address start with "email:<address>:"; the last one is the
        // newest mail, and the link is the text after "sign-in link ".
        val link = device.server.outbox().last { it.startsWith("email:$email:") }.substringAfter("sign-in link ")
        assertEquals(200, device.visit(link))

        // The deep link's path carries this device's id as DeviceUtils computes it.
        device.openLink<Activity>("lorviria://login_success/" + DeviceUtils.getDeviceId(app))
        // Lets the posted work of the deep-link screen run, so the next started activity is there
        // to read.
        ShadowLooper.idleMainLooper()
        val create = device.launch<Activity>(device.nextStarted("AccountCreateWithEmailActivity")).get()
        create.findViewById<EditText>(R.id.edit_text_first_name).setText("Ana")
        create.findViewById<EditText>(R.id.edit_text_last_name).setText("Rojas")
        // Picks Chile from the country picker, then types the number.
        device.typePhone(create, "Chile", "961234567")
        device.press(create.findViewById(R.id.button_create_account))
        // Runs the pending main-thread work so the confirmation dialog exists before its positive
        // button is pressed.
        ShadowLooper.idleMainLooper()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        device.nextStarted("MainActivity")
        assertTrue(AuthenticationStore.getToken(app).isNotEmpty())
        // The verified e-mails may be stored after home opens, so this polls instead of checking
        // once.
        assertTrue(device.waitFor { AuthenticationStore.getVerifiedEmails(app).contains(email) })
    }

    /** From the "check your mail" screen the user asks for the mail again; a new link is sent. */
    @Test
    fun resendsTheSignInMail() {
        val email = "leo.${System.nanoTime()}@mail.example"
        // Starts at the e-mail screen directly; onboarding and the terms are not needed for this
        // path.
        val login = device.launch<Activity>(Intent(app, LoginEmailActivity::class.java)).get()
        login.findViewById<EditText>(R.id.edit_text_email).setText(email)
        login.findViewById<View>(R.id.button_confirm_email).performClick()
        val sent = device.launch<Activity>(device.nextStarted("MailSentActivity")).get()

        sent.findViewById<View>(R.id.text_view_resend).performClick()
        val resend = device.launch<Activity>(device.nextStarted("ResendEmailActivity")).get()
        // The resend screen is prefilled with the address given on the login screen.
        assertEquals(email, resend.findViewById<EditText>(R.id.edit_text_email).text.toString())
        resend.findViewById<View>(R.id.button_confirm_email).performClick()
        assertTrue(device.waitFor { resend.isFinishing })
        val links = device.server.outbox().filter { it.startsWith("email:$email:") }
        // Exactly two mails for this address, the first and the resent one, and they differ.
        assertEquals(2, links.size)
        assertNotEquals(links[0], links[1])
    }

    /** The sign-in mail asked for without a network: the user is told it failed, not left waiting. */
    @Test
    fun aSignInMailThatCouldNotBeAskedForIsReported() {
        val login = device.launch<Activity>(Intent(app, LoginEmailActivity::class.java)).get()
        val network = app.getSystemService(ConnectivityManager::class.java)
        // Empty capabilities make the active network report no connectivity.
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, ShadowNetworkCapabilities.newInstance())
        login.findViewById<EditText>(R.id.edit_text_email).setText("eva.${System.nanoTime()}@mail.example")
        login.findViewById<View>(R.id.button_confirm_email).performClick()
        assertTrue(device.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.error_network_undefined) })
    }

    /** The links of the terms label open the terms, the privacy policy and the community guide in the app. */
    @Test
    fun theTermsLabelOpensTheTermsPrivacyAndGuidePages() {
        val onboarding = device.launch<Activity>(Intent(app, OnboardingActivity::class.java)).get()
        val label = onboarding.findViewById<TextView>(R.id.terms_label)
        val links = (label.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        // Each span's click must start WebViewActivity; its url extra is collected in span order
        // and compared with the expected order.
        val pages = links.map { it.onClick(label); device.nextStarted("WebViewActivity").getStringExtra("url") }
        assertEquals(listOf("https://www.app.example/terms", "https://app.example/privacy", "https://www.app.example/community-guide"), pages)
    }
}
