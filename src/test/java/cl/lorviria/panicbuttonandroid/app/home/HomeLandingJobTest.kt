/*
 * Drives MainActivity under Robolectric on top of SignedInApp, which starts the stub backend and
 * signs a user in on the device. Each test calls start with its own phone, opens home through the
 * manifest, then polls with waitFor until the screen state it looks for appears. Sections are
 * found by their HomeSectionItem fragment tag, and activities home starts are read off the shadow
 * application's queue of started intents.
 */
package cl.lorviria.panicbuttonandroid.app.home

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.modules.home.common.presentation.HomeSectionItem
import cl.lorviria.panicbuttonandroid.app.presentation.MainActivity
import cl.lorviria.panicbuttonandroid.app.presentation.ratereport.RateCompanyActivity
import cl.lorviria.shared.data.database.LorviriaDatabase
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Landing on home, the bottom bar, the start-up syncs, the notification prompt, the rate prompt. */
@RunWith(RobolectricTestRunner::class)
class HomeLandingJobTest {
    /**
     * JUnit builds a new class instance for each test method, so each test gets its own
     * SignedInApp, and stop ends its stub server after the test.
     */
    private val signedIn = SignedInApp()

    @After
    fun stop() = signedIn.stop()

    /**
     * Resolves MainActivity through the manifest, creates and shows it, and returns the activity
     * rather than its controller.
     */
    private fun home() = signedIn.launch<MainActivity>(Intent(signedIn.app, MainActivity::class.java)).get()

    /**
     * Null until a fragment with the item's tag is added, hence the !! or ?. at each call.
     */
    private fun MainActivity.section(item: HomeSectionItem) = supportFragmentManager.findFragmentByTag(item.tag)

    @Test
    fun landsOnTheMapSection() {
        signedIn.start("+56911112222")
        val home = home()
        // Polls for up to the five-second default of waitFor until both bottom-bar labels show;
        // texts counts only views that are shown.
        assertTrue(signedIn.waitFor { signedIn.texts(home.window.decorView).containsAll(listOf("Reports", "Market")) })
        assertTrue(home.section(HomeSectionItem.MAP)!!.isVisible)
        // online, with the stub answering: no offline banner
        assertFalse(home.getString(R.string.offline_title) in signedIn.texts(home.window.decorView))
    }

    @Test
    fun openingHomeRenewsTheSessionAndSyncsMyGroups() {
        signedIn.start("+56911112223")
        // The group is made on the backend before home opens, so home can learn of it through its
        // sync.
        signedIn.post("/circles", """{"name":"Neighbours"}""")
        // Launched with IS_SOFT_KEY set; the activity is not kept, since only the database is
        // checked.
        signedIn.launch<MainActivity>(Intent(signedIn.app, MainActivity::class.java).putExtra(MainActivity.IS_SOFT_KEY, true))
        // Polls the local groups table for up to ten seconds until a row carries the name posted
        // to the backend.
        assertTrue(signedIn.waitFor(10) { LorviriaDatabase.getInstance(signedIn.app).groupsDao().getAll().any { it.name == "Neighbours" } })
    }

    @Test
    fun theBottomBarSwitchesSectionsAndBackReturnsToTheMap() {
        signedIn.start("+56911112224")
        val home = home()
        // The bar's first child is its menu view, where each item view is found by its menu id.
        val bar = home.findViewById<BottomNavigationView>(R.id.bottomNavBar).getChildAt(0) as BottomNavigationMenuView
        bar.findItemView(R.id.mainMenuFragment)!!.performClick()
        assertTrue(signedIn.waitFor { home.section(HomeSectionItem.MENU)?.isVisible == true })
        home.onBackPressed()
        // One poll checks both sides: the map is visible again and the menu is hidden.
        assertTrue(signedIn.waitFor { home.section(HomeSectionItem.MAP)!!.isVisible && !home.section(HomeSectionItem.MENU)!!.isVisible })
    }

    @Test
    fun homeAsksToAllowNotifications() {
        signedIn.start("+56911112225")
        // Built directly and only created, not set up as launch does, so the request made while
        // creating is the last one recorded.
        val home = Robolectric.buildActivity(MainActivity::class.java, Intent(signedIn.app, MainActivity::class.java)).create().get()
        // The request must hold exactly one permission, the notification one.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), shadowOf(home).lastRequestedPermission.requestedPermissions.toList())
    }

    @Test
    fun aDueRatePromptOpensOnHomeAndRatingGoesToTheStore() {
        signedIn.start("+56911112226")
        // commit writes at once, so the flag is stored before home opens and reads the prompt as
        // due.
        signedIn.app.getSharedPreferences(RateCompanyActivity.RATE_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(RateCompanyActivity.MUST_SHOW_RATE_DIALOG_KEY, true).commit()
        home()
        // The prompt's intent is taken from the started queue and launched by hand, since
        // Robolectric starts no activity on its own.
        val prompt = signedIn.launch<Activity>(signedIn.nextStarted("RateAppActivity")).get()
        prompt.findViewById<View>(R.id.rateButton).performClick()
        // Rating must fire a VIEW intent whose data holds the app's package name.
        assertTrue(signedIn.nextStarted(Intent.ACTION_VIEW).dataString!!.contains(signedIn.app.packageName))
        // Home opens a second time after rating; the prompt must not come back.
        home()
        // The condition is never true, so the main looper runs for the full two seconds, giving
        // home time to start any prompt.
        signedIn.waitFor(2) { false }
        // Drains every intent started since and checks that none names the rate prompt.
        assertTrue(generateSequence { shadowOf(signedIn.app).nextStartedActivity }.none { it.component?.className?.endsWith("RateAppActivity") == true })
    }
}
