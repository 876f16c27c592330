package cl.lorviria.panicbuttonandroid.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import app.di2.RepositoryProvider2
import billing2.UserSubscription
import bradetra.modules.BradeTraRepositoryModule
import cl.lorviria.sfgeo.infrastructure.location.tracker.LocationTrackerService
import kotlinx.coroutines.runBlocking
import launcher.ProtectMeLauncher
import launcher.ProtectMeLauncher.ProtectMeHostStartTarget
import org.junit.Assert.assertTrue
import res.ViewIds
import app.ids.ViewIds as ToolbarIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import result.Result

/**
 * The protect-me link, opened by a signed-in user without Premium, lands on the Protect Me host
 * at its unlock-with-Premium screen; with Premium it asks for the location permissions and, once
 * granted, turns Protect Me on (its location service starts) and closes. Its all-set screen stores
 * the don't-show-again box as the user leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class ProtectMeJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theProtectMeLinkWithoutPremiumOpensTheUnlockScreen() {
        app.start("56911110002")
        val host = openProtectMe("protect_me.unlock_premium.action.open")
        val nav = host.supportFragmentManager.findFragmentById(ViewIds.fragmentContainerId) as NavHostFragment
        assertEquals(ViewIds.bradeTraUnlockWithPremium, nav.navController.currentDestination?.id)
    }

    /** The link's Protect Me screen, opened as the link opens it; [action] is the screen's action. */
    private fun openProtectMe(action: String): AppCompatActivity {
        app.launch<Activity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://user/protect-me")))
        var next: Intent? = null
        app.waitFor { next = next ?: shadowOf(app.app).nextStartedActivity; next?.action?.startsWith("protect_me") == true }
        assertEquals(action, next?.action)
        return app.launch<AppCompatActivity>(next!!).get()
    }

    private fun firstClickable(view: View): View? = when {
        view.isClickable -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstClickable(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun withPremiumTheLinkAsksForLocationThenTurnsProtectMeOn() {
        app.start("56911110003")
        runBlocking {
            // Paid, as only test code may set it: an active subscription as the sync stores it.
            RepositoryProvider2.provideDataRepository(app.app).saveSubscription(UserSubscription(
                subscriptionId = "sosafeapp_premium", description = null, rawCreatedAt = "2026-01-01 10:00:00",
                rawExpiresAt = "2999-01-01 10:00:00", syncSource = UserSubscription.SyncSource.BACKEND,
                state = UserSubscription.SubscriptionStatus.ActiveStatus(null)))
        }
        val host = openProtectMe("protect_me.activate_permissions.action.open")
        val nav = host.supportFragmentManager.findFragmentById(ViewIds.fragmentContainerId) as NavHostFragment
        assertEquals(ViewIds.bradeTraActivatePermissions, nav.navController.currentDestination?.id)

        firstClickable(host.findViewById(ToolbarIds.toolbarAltButton))!!.performClick()
        app.waitFor { shadowOf(host).lastRequestedPermission != null }
        val asked = shadowOf(host).lastRequestedPermission
        shadowOf(app.app).grantPermissions(*asked.requestedPermissions)
        host.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
            IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })

        assertTrue(app.waitFor { shadowOf(app.app).nextStartedService?.action == LocationTrackerService.Action.START.label })
        assertTrue(app.waitFor { host.isFinishing })
    }

    @Test
    fun untickingDontShowAgainOnTheAllSetScreenStoresItUnticked() {
        app.start("56911110004")
        // The Protect Me host at its all-set screen, as the home switch opens it.
        val host = app.launch<AppCompatActivity>(ProtectMeLauncher.createIntent(app.app, ProtectMeHostStartTarget.OPEN_PERMISSIONS_GRANTED)).get()
        val box = host.findViewById<CheckBox>(ToolbarIds.checkBox)
        val skipAllSet = { runBlocking { BradeTraRepositoryModule.createLocalSource(app.app).getBradeTraEnabled() } }

        box.performClick()
        assertTrue(app.waitFor { skipAllSet() == Result.Success(true) })
        box.performClick()
        assertTrue(app.waitFor { skipAllSet() == Result.Success(false) })
    }
}
