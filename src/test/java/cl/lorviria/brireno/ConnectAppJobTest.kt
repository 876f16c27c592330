package cl.lorviria.brireno

import android.content.Intent
import android.net.Uri
import android.util.Base64
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import cl.lorviria.brireno.presentation.ConnectAppSuccessFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
}
