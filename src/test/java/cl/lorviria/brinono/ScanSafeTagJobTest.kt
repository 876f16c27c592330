/*
 * Opens the real scan screen for a signed-in user with camera permission granted, then feeds a
 * ScanResult straight into onScanResult instead of a camera frame. A free tag's URL on the app's
 * host must lead to a started intent with the link-tag action carrying the tag id. A URL on
 * another host must show a dialog and start no activity.
 */
package cl.lorviria.brinono

import android.Manifest
import android.content.Intent
import cl.lorviria.brinono.presentation.scan.ScanSafeTagActivity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import scan.ScanResult
import java.util.UUID

/** A free tag's QR read by the scan screen leads on to linking that tag; another site's QR is refused. */
@RunWith(RobolectricTestRunner::class)
class ScanSafeTagJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    private fun openScanner(): ScanSafeTagActivity {
        app.start("+56955550012")
        // Granted before the launch, so the screen starts with the permission already held.
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        return app.launch<ScanSafeTagActivity>(Intent("brinono.scan.action.open")).get()
    }

    @Test
    fun scanningAFreeTagOpensItsLinking() {
        val screen = openScanner()
        val tag = UUID.randomUUID().toString()

        screen.onScanResult(ScanResult("https://alertapp.example/safetag/$tag", null, 0L, null))

        val started = mutableListOf<Intent>()
        assertTrue(started.toString(), app.waitFor {
            generateSequence { shadowOf(app.app).nextStartedActivity }.forEach { started += it }
            // Matching the uuid anywhere in the Bundle's string form checks that the tag id
            // travels with the intent without depending on the extra's key.
            started.any { it.action == "brinono.link_tag.action.open" && tag in it.extras.toString() }
        })
    }

    @Test
    fun aQrOfAnotherSiteShowsTheInvalidTagDialogAndOpensNothing() {
        val screen = openScanner()

        screen.onScanResult(ScanResult("https://elsewhere.example.org/safetag/${UUID.randomUUID()}", null, 0L, null))

        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        // Null means no activity at all was queued as started.
        assertNull(shadowOf(app.app).nextStartedActivity)
    }
}
