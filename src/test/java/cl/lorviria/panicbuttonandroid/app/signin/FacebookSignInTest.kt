/*
 * Runs onboarding's Facebook button against the stub server, with the Graph host pointed at it
 * through a system property. A known account is prepared by writing the same user id to the app's
 * Facebook preferences and to the backend's /social-login, so the login ends on home. Without that
 * setup the id is new to the backend, and the test carries on through account creation, whose
 * intent and form must already hold the profile data.
 */
package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Onboarding's Facebook button: the Facebook login (stand-in), the profile from the Graph host (the
 * stub's /me) and the backend's facebook-status. A known Facebook account goes home; an
 * unknown one goes to account creation, prefilled from the profile, and then home.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookSignInTest {
    /**
     * A new started device per test instance, stopped after each test.
     */
    private val device = SignedInApp().start()

    @After
    fun tearDown() = device.stop()

    @Test
    fun aKnownFacebookAccountSignsIn() {
        // commit() writes synchronously, so the id is stored before the button is pressed.
        device.app.getSharedPreferences("com.facebook.login.stand_in", Context.MODE_PRIVATE).edit()
            .putString("user_id", "1000000042").commit()
        // Registers the same id 1000000042 on the backend, which makes this account known.
        device.post("/social-login", """{"social_id":"1000000042","social_email":"fb1000000042@facebook.example","first_name":"Fb"}""")
        continueWithFacebook()
        device.nextStarted("MainActivity")
        assertTrue(AuthenticationStore.getToken(device.app).isNotEmpty())
    }

    @Test
    fun aNewFacebookAccountCreatesAnAccount() {
        // Nothing is registered first, so the backend does not know this Facebook id.
        continueWithFacebook()
        val intent = device.nextStarted("AccountCreateWithFacebookActivity")
        val id = intent.getStringExtra("social_id")
        assertEquals("fb$id@facebook.example", intent.getStringExtra("email"))
        val create = device.launch<Activity>(intent).get()
        // The first name comes prefilled from the profile, not typed.
        assertEquals("Fb", create.findViewById<EditText>(R.id.edit_text_first_name).text.toString())
        device.typePhone(create, "Chile", "961234567")
        device.press(create.findViewById(R.id.button_create_account))
        // The dialog appears after the create call returns, so the test waits for it before
        // pressing its button.
        device.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.nextStarted("MainActivity")
        assertTrue(AuthenticationStore.getToken(device.app).isNotEmpty())
        // The stored e-mail is the one derived from the Facebook id.
        assertEquals("fb$id@facebook.example", AuthenticationStore.getEmail(device.app))
    }

    private fun continueWithFacebook() {
        // Must be set before the launch, so the Graph requests made after the button go to the
        // stub.
        System.setProperty("facebook.graph.url", device.server.baseUrl())
        device.launch<Activity>(device.app.packageManager.getLaunchIntentForPackage(device.app.packageName)!!)
        val onboarding = device.launch<Activity>(device.nextStarted("OnboardingActivity")).get()
        // The terms are ticked first; otherwise the button would not go on to the login.
        onboarding.findViewById<View>(R.id.terms_checkbox_unchecked).performClick()
        onboarding.findViewById<View>(R.id.button_continue_facebook).performClick()
    }
}
