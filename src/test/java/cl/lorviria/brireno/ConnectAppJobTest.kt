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
import brireno.model.ConnectionUpdate
import connectapp.WorkerConnectionUseCase
import kotlinx.coroutines.runBlocking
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
 * D1: a partner app's link (lorviria://linked-services/user-to-connect/<Base64 JSON>) opens the
 * connect screen, which links the partner's user to mine on the backend and shows the success step.
 */
@RunWith(RobolectricTestRunner::class)
class ConnectAppJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun aPartnerLinkConnectsTheAppAndShowsSuccess() {
        app.start("56911140001")
        val data = """{"externalUserId":"lab-77","name":"Ana","id":"smartlab","source":"device-1","connectionType":"external_link"}"""
        val encoded = Base64.encodeToString(data.toByteArray(), Base64.NO_WRAP)
        val link = app.launch<AppCompatActivity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://linked-services/user-to-connect/$encoded"))).get()
        var connect: Intent? = null
        assertTrue(app.waitFor {
            connect = connect ?: shadowOf(link).nextStartedActivity?.takeIf { it.action == "brireno.host.action.open" }
            connect != null
        })

        val host = app.launch<FragmentActivity>(connect!!).get()
        assertTrue(app.waitFor {
            host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single()
                .childFragmentManager.primaryNavigationFragment is ConnectAppSuccessFragment
        })
    }

    /**
     * D2: the link to a partner's account in "My account" (as the menu and the push open it) finds
     * the partner not linked yet, asks for the partner account's e-mail and links it on the backend.
     */
    private fun openMyAccount(): () -> Fragment? {
        AuthenticationStore.saveEmail(app.app, "ana@mail.example")
        app.openLink<Activity>("lorviria://linked-services/user-account?serviceCode=smartlab&source=menu")
        val host = app.launch<FragmentActivity>(app.nextStarted("brireno.host.action.open")).get()
        return { host.supportFragmentManager.fragments.filterIsInstance<NavHostFragment>().single().childFragmentManager.primaryNavigationFragment }
    }

    @Test
    fun myAccountLinksThePartnerAccountByEmail() {
        app.start("56911140002")
        val step = openMyAccount()
        assertTrue(app.waitFor { step() is ConnectAppAccountFormFragment })

        fun <T : View> first(view: View, type: Class<T>): T? = type.cast(view.takeIf { type.isInstance(it) })
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { first(group.getChildAt(it), type) } }
        val form = step()!!.requireView()
        first(form, EditText::class.java)!!.setText("ana@smartlab.example")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the e-mail is checked once typing stops
        first(form, MaterialButton::class.java)!!.performClick()

        assertTrue(app.waitFor { step() is ConnectAppAccountSuccessFragment })
        val linked = app.post("/linked-services", method = "GET").getAsJsonArray("services").single().asJsonObject
        assertEquals("smartlab", linked["name"].asString)
        assertEquals("ana@mail.example", linked["email"].asString)
    }

    /** D2, a partner account linked before: "My account" shows it as linked, no form. */
    @Test
    fun myAccountShowsAPartnerAccountLinkedBefore() {
        app.start("56911140004")
        app.post("/linked-services/smartlab", """{"email":"ana@mail.example"}""", method = "PUT")
        val step = openMyAccount()
        assertTrue(app.waitFor { step() is AlreadyConnectedAppAccountFragment })
    }

    /**
     * D3: a connection handed to the background worker (nothing in the app hands one yet) links the
     * partner account on the backend.
     */
    @Test
    fun theBackgroundWorkerLinksThePartnerAccount() {
        app.start("56911140003")
        WorkManagerTestInitHelper.initializeTestWorkManager(app.app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
        runBlocking { WorkerConnectionUseCase(app.app)(ConnectionUpdate.AppToConnect("ana@mail.example", "smartlab", "ana@lab.example")) }
        assertTrue(app.waitFor { app.post("/linked-services", method = "GET").getAsJsonArray("services").size() == 1 })
    }
}
