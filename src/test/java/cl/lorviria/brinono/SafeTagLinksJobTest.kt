/*
 * Starts a signed-in app, opens the tag link with the page URL as its url parameter, and polls the
 * activities the app started until one views exactly that page.
 */
package cl.lorviria.brinono

import android.app.Activity
import android.content.Intent
import android.net.Uri
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A scanned tag's link (lorviria://safetag/open?url=) opens the tag's web page in a browser tab. */
@RunWith(RobolectricTestRunner::class)
class SafeTagLinksJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun openLinkShowsTheTagPageInABrowserTab() {
        app.start("+56955550010")
        val page = "https://tags.example.org/t/42"
        // Uri.encode escapes the ':' and '/' of the page, so the whole page URL stays a single
        // query value.
        app.launch<Activity>(Intent(Intent.ACTION_VIEW, Uri.parse("lorviria://safetag/open?url=" + Uri.encode(page))))
        val started = mutableListOf<Intent>()
        assertTrue(started.toString(), app.waitFor {
            // Every poll drains all queued started intents into started, and generateSequence
            // stops at the first null. An intent seen in an earlier poll still counts, and the
            // assertion message lists everything that was started.
            generateSequence { shadowOf(app.app).nextStartedActivity }.forEach { started += it }
            started.any { it.action == Intent.ACTION_VIEW && it.dataString == page }
        })
    }
}
