package cl.lorviria.panicbuttonandroid.app.jobs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment
import res.ViewIds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A1: the protect-me link, opened by a signed-in user without Premium, lands on the Protect Me host
 * at its unlock-with-Premium screen.
 */
@RunWith(RobolectricTestRunner::class)
class ProtectMeJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theProtectMeLinkWithoutPremiumOpensTheUnlockScreen() {
        app.start("56911110002")
        app.launch<Activity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://user/protect-me")))
        var next: Intent? = null
        app.waitFor { next = next ?: shadowOf(app.app).nextStartedActivity; next?.action?.startsWith("protect_me") == true }
        assertNotNull(next)
        assertEquals("protect_me.unlock_premium.action.open", next!!.action)
        val host = app.launch<AppCompatActivity>(next!!).get()
        val nav = host.supportFragmentManager.findFragmentById(ViewIds.fragmentContainerId) as NavHostFragment
        assertEquals(ViewIds.bradeTraUnlockWithPremium, nav.navController.currentDestination?.id)
    }
}
