/*
 * Covers connecting a partner app in two ways, with a test WorkManager on a synchronous executor
 * and the app's stub server. A partner link passes through a link activity that starts the connect
 * host activity. There the enqueued unique work connects the partner's user, and the host's
 * navigation ends on the success step, or on the failure step when the server is down. The My
 * account path opens the same host by a user-account link and shows either an e-mail form or the
 * already-linked step. step() and the lambda from openMyAccount read the host's current navigation
 * destination.
 */
package cl.lorviria.brireno

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import cl.lorviria.brireno.presentation.ConnectAppSuccessFragment
import cl.lorviria.brireno.presentation.myaccount.AlreadyConnectedAppAccountFragment
import cl.lorviria.brireno.presentation.myaccount.ConnectAppAccountFormFragment
import cl.lorviria.brireno.presentation.myaccount.ConnectAppAccountSuccessFragment
import cl.lorviria.panicbuttonandroid.app.authstore.AuthenticationStore
import com.google.android.material.button.MaterialButton
import androidx.work.Configuration
import androidx.work.testing.SynchronousExecutor
import androidx.work.testing.WorkManagerTestInitHelper
import androidx.work.WorkInfo
import androidx.work.WorkManager
import cl.lorviria.brireno.presentation.ConnectAppFailureFragment
import cl.lorviria.navigation.brireno.BrireNoNavigation
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * A partner app's link (lorviria://linked-services/user-to-connect/<Base64 JSON>) opens the
 * connect screen, which hands the connection to the background worker (progress notification); the
 * worker links the partner's user to mine on the backend and the screen shows the success step.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectAppJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    /**
     * The unique work name ends with the partner id sent in the link or args. single() fails the
     * test if no such work, or more than one, was enqueued.
     */
    private fun work() = WorkManager.getInstance(app.app).getWorkInfosForUniqueWork("connect_app_smartlab").get().single()

    /**
     * Returns the current destination fragment of the host's only NavHostFragment, which is the
     * step on screen.
     */
    private fun step(host: FragmentActivity) =
        host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment

    @Test
    fun aPartnerLinkConnectsTheAppInTheBackgroundAndShowsSuccess() {
        app.start("56911140001")
        // Initialised before the link is opened, so the work the connect screen enqueues runs on
        // the synchronous executor and can be read from work() afterwards.
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The id "smartlab" is what the unique work name and the linked service's name are both
        // checked against below.
        val data = """{"externalUserId":"lab-77","name":"Ana","id":"smartlab","source":"device-1","connectionType":"external_link"}"""
        // NO_WRAP keeps the encoded JSON free of line breaks, so it fits in one path segment of
        // the link.
        val encoded = Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)
        val link = app.launch<AppCompatActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://linked-services/user-to-connect/$encoded"))).get()
        var connect: Intent? = null
        assertTrue(app.waitFor {
            // Once an intent is found it is kept. Each poll takes the link activity's next started
            // intent, and takeIf drops any with another action.
            connect = connect ?: shadowOf(link).nextStartedActivity?.takeIf { it.action == "brireno.host.action.open" }
            connect != null
        })

        val host = app.launch<FragmentActivity>(connect!!).get()
        assertTrue(app.waitFor { step(host) is ConnectAppSuccessFragment })
        // The success step only counts together with the worker's SUCCEEDED state and the service
        // that the backend now lists.
        assertEquals(WorkInfo.State.SUCCEEDED, work().state)
        assertEquals("smartlab", app.post("/linked-services", method = "GET").getAsJsonArray("services").single().asJsonObject["name"].asString)
    }

    /** The backend out of reach: the worker fails and the screen shows the failure step. */
    @Test
    fun aFailedBackgroundConnectionShowsTheFailureStep() {
        app.start("56911140003")
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        // The server is stopped after sign-in, so the app starts normally and only the worker's
        // connection request fails.
        app.server.stop()
        // Args are built directly, and the intent comes from the navigation helper, skipping the
        // Base64 link.
        val args = BrireNoNavigation.ConnectAppByExternalLinkArgs("lab-78", "smartlab", "Ana", "device-1", "mail")
        val host = app.launch<FragmentActivity>(BrireNoNavigation.externalLinkIntent(app.app, args)).get()
        assertTrue(app.waitFor(10) { step(host) is ConnectAppFailureFragment })
        assertEquals(WorkInfo.State.FAILED, work().state)
    }

    /**
     * The link to a partner's account in "My account" (as the menu and the push open it) finds
     * the partner not linked yet, asks for the partner account's e-mail and links it on the backend.
     */
    private fun openMyAccount(): () -> Fragment? {
        // The address saved here, not the one typed in the form, is what the linked service's
        // email is checked against at the end.
        AuthenticationStore.saveEmail(app.app, "ana@mail.example")
        app.openLink<Activity>("lorviria://linked-services/user-account?serviceCode=smartlab&source=menu")
        val host = app.launch<FragmentActivity>(app.nextStarted("brireno.host.action.open")).get()
        // A lambda is returned so each call reads the step on screen at that moment, as the steps
        // change after the form is sent.
        return { host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment }
    }

    @Test
    fun myAccountLinksThePartnerAccountByEmail() {
        app.start("56911140002")
        val step = openMyAccount()
        assertTrue(app.waitFor { step() is ConnectAppAccountFormFragment })

        // Depth-first search: returns the view itself when it has the type, otherwise the first
        // match among its children in order.
        fun <T : View> first(view: View, type: Class<T>): T? = type.cast(view.takeIf { type.isInstance(it) })
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it), type) } }
        val form = step()!!.requireView()
        first(form, EditText::class.java)!!.setText("ana@smartlab.example")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the e-mail is checked once typing stops
        // The click comes after idling past the typing check, so the form's button acts on an
        // e-mail that has already been checked.
        first(form, MaterialButton::class.java)!!.performClick()

        assertTrue(app.waitFor { step() is ConnectAppAccountSuccessFragment })
        // single() also shows that the form linked exactly one service.
        val linked = app.post("/linked-services", method = "GET").getAsJsonArray("services").single().asJsonObject
        assertEquals("smartlab", linked["name"].asString)
        assertEquals("ana@mail.example", linked["email"].asString)
    }

    /** A partner account linked before: "My account" shows it as linked, no form. */
    @Test
    fun myAccountShowsAPartnerAccountLinkedBefore() {
        app.start("56911140004")
        // The partner account is linked on the backend before My account opens, so the screen
        // finds it already linked.
        app.post("/linked-services/smartlab", """{"email":"ana@mail.example"}""", method = "PUT")
        val step = openMyAccount()
        assertTrue(app.waitFor { step() is AlreadyConnectedAppAccountFragment })
    }
}
