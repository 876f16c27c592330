package cl.lorviria.panicbuttonandroid.app.applevel

import android.app.NotificationManager
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.feed.card
import cl.lorviria.panicbuttonandroid.app.feed.feed
import cl.lorviria.panicbuttonandroid.app.feed.postedNearby
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The feed's prompt cards. Without a home address the feed offers to set one; once closed, it
 * stays away for a day, and with the app's notifications off the feed offers to turn them on.
 */
@RunWith(RobolectricTestRunner::class)
class FeedCardsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun theFeedPromptsForAHomeAddressThenForNotifications() {
        app.start("56911117101")
        shadowOf(app.app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        app.postedNearby("Car alarm all night")
        app.postedNearby("Broken streetlight")
        val address = app.app.getString(R.string.protect_home_title)
        val home = app.feed()
        val card = app.card(home, address)
        card.findViewById<View>(R.id.actionButton).findViewById<View>(R.id.card).performClick() // the button's card takes the taps
        app.nextStarted("UserAddressesHostActivity")

        card.findViewById<View>(R.id.closeView).performClick()
        assertFalse(card.findViewById<View>(R.id.feedActionItemInnerContainer).isShown)
        val again = app.feed()
        val notifications = app.card(again, app.app.getString(R.string.notifications_feed_item_title))
        assertFalse(address in app.texts(again.window.decorView))
        notifications.findViewById<View>(R.id.actionButton).findViewById<View>(R.id.card).performClick()
        app.nextStarted("NotificationsSettingsActivity")
    }
}
