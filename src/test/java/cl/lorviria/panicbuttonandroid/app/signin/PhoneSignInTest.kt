package cl.lorviria.panicbuttonandroid.app.signin

import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * Phone sign-in from onboarding's "continue with phone" sheet. "Use phone", the number screen,
 * the verification call's PIN (the stub's outbox) typed in, and the phone login; an unknown
 * number goes on to account creation with that phone.
 */
@RunWith(RobolectricTestRunner::class)
class PhoneSignInTest {
    private val device = SignedInApp()

    @After
    fun tearDown() = device.stop()

    @Test
    fun signsInWithThePinOfTheVerificationCall() {
        device.start()
        val account = device.post("/new-phone-account", """{"phone":"+56961234567"}""")
        verifyPhone("961234567")
        device.nextStarted("MainActivity")
        assertEquals(account["access_token"].asString, AuthenticationStore.getToken(device.app))
    }

    @Test
    fun aNewNumberCreatesAnAccount() {
        device.start()
        verifyPhone("962223333")
        val create = device.launch<Activity>(device.nextStarted("AccountCreateWithPhoneActivity")).get()
        create.findViewById<EditText>(R.id.edit_text_first_name).setText("Eva")
        create.findViewById<EditText>(R.id.edit_text_last_name).setText("Soto")
        create.findViewById<EditText>(R.id.edit_text_email).setText("eva@mail.example")
        create.findViewById<View>(R.id.button_create_account).performClick()
        device.waitFor { ShadowDialog.getLatestDialog() != null }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        device.nextStarted("MainActivity")
        assertTrue(AuthenticationStore.getVerifiedPhoneNumbers(device.app).contains("+56962223333"))
        // the backend now knows the number: signing up with it again is a login
        assertEquals("login_success", device.post("/new-phone-account", """{"phone":"+56962223333"}""")["status"].asString)
    }

    /** The country list (from the backend) searched and a country picked on the number screen. */
    @Test
    fun picksTheCountryCallingCode() {
        device.start()
        openPhoneSheet()
        sheetButton(R.id.verifyWithPhoneNumberButton)
        val register = device.launch<Activity>(device.nextStarted("RegisterPhoneByCallActivity")).get()
        assertEquals("+56", register.findViewById<TextView>(R.id.countryCode).text.toString())
        register.findViewById<View>(R.id.countryTouchableArea).performClick()
        val selectIntent = device.nextStarted("SelectCountryActivity")
        val select = device.launch<Activity>(selectIntent).get()
        val list = select.findViewById<RecyclerView>(R.id.countriesRecyclerView)
        assertTrue(device.waitFor { (list.adapter?.itemCount ?: 0) > 200 })
        select.findViewById<EditText>(R.id.searchText).setText("Argentina")
        device.waitFor { list.adapter!!.itemCount == 1 }
        list.measure(0, 0); list.layout(0, 0, 1000, 1000)
        list.getChildAt(0).performClick()
        returnResult(register, selectIntent, select)
        assertEquals("+54", register.findViewById<TextView>(R.id.countryCode).text.toString())
    }

    /**
     * "Verify with WhatsApp" gets a code and the link of the message to send; WhatsApp opens
     * it, the message reaches the backend, the status screen sees the number validated and logs in.
     */
    @Test
    fun signsInThroughWhatsApp() {
        device.start()
        val account = device.post("/new-phone-account", """{"phone":"+56964445555"}""")
        val pm = shadowOf(device.app.packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.whatsapp"; applicationInfo = ApplicationInfo().apply { packageName = "com.whatsapp" } })
        pm.addActivityIfNotPresent(ComponentName("com.whatsapp", "com.whatsapp.Main"))
        pm.addIntentFilterForActivity(ComponentName("com.whatsapp", "com.whatsapp.Main"), IntentFilter(Intent.ACTION_SEND, "text/plain").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val onboarding = openPhoneSheet()
        sheetButton(R.id.verifyButton)
        val statusIntent = device.nextStarted("WhatsAppValidationStatusActivity")
        val status = device.launch<Activity>(statusIntent).get()
        val message = device.nextStarted(Intent.ACTION_VIEW).data.toString()
        assertEquals(200, device.visit("$message&phone=56964445555"))
        assertTrue(device.waitFor(12) { status.isFinishing })
        returnResult(onboarding, statusIntent, status)
        device.nextStarted("MainActivity")
        assertEquals(account["access_token"].asString, AuthenticationStore.getToken(device.app))
    }

    /** The launcher to onboarding, terms accepted, "continue with phone": the WhatsApp sheet. */
    private fun openPhoneSheet(): Activity {
        device.launch<Activity>(device.app.packageManager.getLaunchIntentForPackage(device.app.packageName)!!)
        val onboarding = device.launch<Activity>(device.nextStarted("OnboardingActivity")).get()
        onboarding.findViewById<View>(R.id.terms_checkbox_unchecked).performClick()
        onboarding.findViewById<View>(R.id.button_continue_phone).performClick()
        device.waitFor { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.verifyWithPhoneNumberButton) != null }
        return onboarding
    }

    /** A tap on a button of the sheet (the card inside the button takes the tap). */
    private fun sheetButton(id: Int) =
        ShadowDialog.getLatestDialog().findViewById<View>(id).findViewById<View>(R.id.card).performClick()

    /** Onboarding to the verified number handed back to onboarding, which then signs in. */
    private fun verifyPhone(number: String) {
        val onboarding = openPhoneSheet()
        sheetButton(R.id.verifyWithPhoneNumberButton)
        val registerIntent = device.nextStarted("RegisterPhoneByCallActivity")
        val register = device.launch<Activity>(registerIntent).get()
        register.findViewById<EditText>(R.id.phoneNumberText).setText(number)
        register.findViewById<View>(R.id.receiveCallButton).performClick()
        val verifyIntent = device.nextStarted("VerifyPhoneByCallActivity")
        val verify = device.launch<Activity>(verifyIntent).get()
        val pin = device.server.outbox().last { it.startsWith("sms:+56$number:") }.substringAfterLast(":")
        listOf(R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4).forEachIndexed { i, box ->
            verify.findViewById<View>(box).findViewById<EditText>(R.id.digit).setText(pin[i].toString())
        }
        verify.findViewById<View>(R.id.continueButton).performClick()
        returnResult(register, verifyIntent, verify)
        returnResult(onboarding, registerIntent, register)
    }

    /** What the OS does when [done], started by [caller] for a result, finishes. */
    private fun returnResult(caller: Activity, started: Intent, done: Activity) {
        assertTrue(device.waitFor { done.isFinishing })
        shadowOf(caller).receiveResult(started, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }
}
