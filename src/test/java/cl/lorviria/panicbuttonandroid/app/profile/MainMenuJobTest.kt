/*
 * Hosts MainMenuFragment in a bare AppCompatActivity, finds its rows by their exact label text,
 * and clicks each one to read the intent it starts. openMenu sets the premium flag through
 * remote-config defaults before adding the fragment, so every test calls it before row or click. A
 * subscription saved in the data repository controls the connected-apps row. tearDown deletes that
 * subscription before stopping the app.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.di2.RepositoryProvider2
import billing2.UserSubscription
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.mainmenu.MainMenuFragment
import app.remoteconfig.RemoteConfigDefaults
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The main menu tab (MainMenuFragment, as home hosts it): each row starts the screen of its job. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp") // a screen tall enough for every row at once
class MainMenuJobTest {
    private val app = SignedInApp()
    /**
     * Replaced on each openMenu call, so a second call checks a new host and a new fragment.
     */
    private lateinit var host: AppCompatActivity

    @After
    fun tearDown() {
        // Clears any subscription a test saved while the app it is reached through is still
        // running.
        runBlocking { RepositoryProvider2.provideDataRepository(app.app).deleteSubscription() }
        app.stop()
    }

    private fun openMenu(premiumEnabled: Boolean = true) {
        // Adding the pair to the defaults map replaces any value already there for that key, so
        // only the premium flag differs from the stock defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(RemoteConfigDefaults.defaults + ("is_subscription_premium_enabled" to premiumEnabled))
        host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // commitNow attaches the fragment at once. The wait for the settings row then confirms its
        // rows are on screen.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, MainMenuFragment.newInstance()).commitNow()
        assertTrue(app.waitFor { row(R.string.menu_item_settings) != null })
    }

    private fun row(label: Int): View? = find(host.window.decorView, host.getString(label))

    /**
     * Depth-first, children in order, exact text match. The first match wins.
     */
    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Clicks the row labelled [label] and gives the intent it starts. */
    private fun click(label: Int): Intent {
        // The label's TextView is usually not the clickable part. The loop climbs to the nearest
        // clickable ancestor, and would fail casting past the root if none is clickable.
        var view = row(label)!!
        while (!view.isClickable) view = view.parent as View
        view.performClick()
        var started: Intent? = null
        // nextStartedActivity consumes each recorded intent, so every click reads only the one it
        // started.
        assertTrue(app.waitFor { shadowOf(host).nextStartedActivity?.also { started = it } != null })
        return started!!
    }

    @Test
    fun eachRowOpensTheScreenOfItsJob() {
        openMenu()
        assertEquals("ProfileActivity", click(R.string.menu_item_my_profile).component!!.shortClassName.substringAfterLast('.'))
        assertEquals("user_addresses.action.open", click(R.string.my_addresses_title).action)
        assertEquals("brinono.list.action.open", click(R.string.safe_tags_menu_category_name).action)
        click(R.string.premium_benefits_title).let {
            assertEquals("subscription.host.action.open", it.action)
            // Checks that the subscription action resolves to a screen inside this app rather than
            // an outside one.
            assertEquals(app.app.packageName, app.app.packageManager.resolveActivity(it, 0)!!.activityInfo.packageName)
        }
        click(R.string.menu_item_lorviria_store).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The data string is passed as the failure message, so a missing utm_ parameter shows
            // the full link.
            assertTrue(it.dataString!!, it.dataString!!.contains("utm_"))
        }
        click(R.string.menu_item_blog).let {
            assertEquals("WebViewActivity", it.component!!.className.substringAfterLast('.'))
            assertEquals("https://blog.app.example/", it.getStringExtra("url"))
            assertEquals(host.getString(R.string.menu_item_blog), it.getStringExtra("title"))
        }
        assertEquals("FeedbackActivity", click(R.string.menu_item_feedback).component!!.className.substringAfterLast('.'))
        assertEquals("SettingsActivity", click(R.string.menu_item_settings).component!!.className.substringAfterLast('.'))
    }

    @Test
    fun promoteMyBusinessShowsItsNewBadgeUntilOpened() {
        openMenu()
        // The lambda looks the badge up again on each call. The badge sits beside the label, under
        // the label's parent.
        val badge = { (row(R.string.menu_item_promote_my_business_title)!!.parent as View).findViewById<View>(R.id.newBadge) }
        assertEquals(View.VISIBLE, badge().visibility)
        assertEquals(Intent.ACTION_VIEW, click(R.string.menu_item_promote_my_business_title).action)
        assertTrue(app.waitFor { badge().visibility == View.GONE })

        // A fresh host and fragment still hide the badge, so the opened state outlives the first
        // fragment.
        openMenu()
        assertEquals(View.GONE, badge().visibility)
    }

    @Test
    fun theConnectedAccountRowNeedsAnActivePremiumSubscription() {
        openMenu()
        assertEquals(null, row(R.string.connected_apps_main_menu_title))

        runBlocking {
            // An active backend subscription that expires far in the future is what makes the
            // connected-apps row appear.
            RepositoryProvider2.provideDataRepository(app.app).saveSubscription(
                UserSubscription(
                    subscriptionId = "sosafeapp_premium", description = null,
                    rawCreatedAt = "2026-01-01 10:00:00", rawExpiresAt = "2999-01-01 10:00:00",
                    syncSource = UserSubscription.SyncSource.BACKEND,
                    state = UserSubscription.SubscriptionStatus.ActiveStatus(null),
                )
            )
        }
        // The row shows up only after the fragment sees the saved subscription, hence the wait.
        assertTrue(app.waitFor { row(R.string.connected_apps_main_menu_title) != null })
        assertEquals("brireno.host.action.open", click(R.string.connected_apps_main_menu_title).action)

        openMenu(premiumEnabled = false)
        // The subscription is still saved here, yet with premium disabled neither the premium row
        // nor the connected-apps row is shown.
        assertFalse(row(R.string.premium_benefits_title) != null || row(R.string.connected_apps_main_menu_title) != null)
    }
}
