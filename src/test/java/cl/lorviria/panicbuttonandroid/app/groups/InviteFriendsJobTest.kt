/*
 * Covers two sharing flows. The first test opens the invite screen as one user and checks that the
 * chooser text carries that user's invitation link. It then signs in as a friend, opens the link,
 * and polls the inviter's notifications, read with the inviter's token, for the acceptance. The
 * second test taps the share screen's WhatsApp and mail buttons and checks that both messages
 * carry the same text.
 */
package cl.lorviria.panicbuttonandroid.app.groups

import android.app.Activity
import android.content.Intent
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.infrastructure.actions.DefaultUpdateNetworkingClient
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.ShareActivity
import invitefriends.InviteFriendsIntents
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Sharing my invitation link; a friend opening it accepts the invitation; sharing the app. */
@RunWith(RobolectricTestRunner::class)
class InviteFriendsJobTest {
    private val app = SignedInApp()

    @After
    fun tearDown() = app.stop()

    @Test
    fun myInvitationLinkIsSharedAndAFriendWhoOpensItAcceptsTheInvitation() {
        // Started without a phone, since this user signs in by e-mail on the next line.
        app.start()
        // The sign-in response is kept for its invitation link and its access token.
        val me = app.signInByEmail("ines@example.com")
        // The main menu's "invite friends" (action.invite_friends.open).
        val screen = app.launch<Activity>(InviteFriendsIntents.createIntent(app.app, InviteFriendsIntents.InviteSource.FromMenu())).get()
        tap(screen.findViewById(R.id.inviteButton))
        // The share goes through a chooser, and the text sits in the intent wrapped in its
        // EXTRA_INTENT.
        val shared = app.nextStarted(Intent.ACTION_CHOOSER).getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        val link = me["invitation_link"].asString
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT)!!.contains(link))

        // The friend, signed in on their phone, opens the link.
        app.signInByEmail("friend@example.com")
        DefaultUpdateNetworkingClient()() // as the sign-in's success step does
        // The link is opened while the friend is signed in.
        app.openLink<Activity>(link)
        // Read with the inviter's token, so it lists the inviter's notifications; it is fetched
        // anew on every poll.
        val inbox = { app.post("/user-notifications", method = "GET", `as` = me["access_token"].asString).getAsJsonArray("notifications") }
        assertTrue(app.waitFor { inbox().any { it.asJsonObject["title"].asString == "Invitation accepted" } })
    }

    @Test
    fun theAppIsSharedByWhatsAppOrMail() {
        app.start("56911120016")
        val screen = app.launch<Activity>(Intent(app.app, ShareActivity::class.java)).get()
        // This share targets the WhatsApp package directly with ACTION_SEND.
        screen.findViewById<View>(R.id.button_share_whatsapp).performClick()
        val message = app.nextStarted(Intent.ACTION_SEND)
        assertEquals("com.whatsapp", message.`package`)
        val install = message.getStringExtra(Intent.EXTRA_TEXT)!!
        screen.findViewById<View>(R.id.button_share_email).performClick()
        // The mail share is an ACTION_SENDTO with bare "mailto:" data.
        val mail = app.nextStarted(Intent.ACTION_SENDTO)
        assertEquals("mailto:", mail.dataString)
        // Both shares must carry the same install text.
        assertEquals(install, mail.getStringExtra(Intent.EXTRA_TEXT))
    }
}
