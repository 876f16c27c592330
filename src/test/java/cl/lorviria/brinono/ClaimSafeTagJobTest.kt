/*
 * Walks the SAFE tag claim flow through the UI with SignedInApp. A scan result naming a fresh
 * random tag leads to the link activity; step one takes the name and step two the finder message.
 * The backend's item list is then polled until the tag appears. shown searches nested fragment
 * managers for a resumed fragment of a given type, and each step waits for its screen and button
 * before touching them.
 */
package cl.lorviria.brinono

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import cl.lorviria.brinono.presentation.link.LorlaRixTagStepOneFragment
import cl.lorviria.brinono.presentation.link.LorlaRixTagStepTwoFragment
import cl.lorviria.brinono.presentation.scan.ScanSafeTagActivity
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.safeui.buttons.SFButton
import com.google.android.material.button.MaterialButton
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scan.ScanResult
import java.util.UUID

/**
 * A free tag scanned is claimed (named, its finder message written), taken on the backend, and
 * its details open.
 */
@RunWith(RobolectricTestRunner::class)
class ClaimSafeTagJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    /**
     * Lists the account's tags from the data array of the /brinono/items reply.
     */
    private fun myTags() = app.post("/brinono/items", "", "GET")["data"].asJsonArray

    /**
     * Searches depth-first. At each level, the first resumed fragment of the type with a view
     * wins; otherwise its child fragments are searched. Returns null when nothing matches.
     */
    private fun <T : Fragment> shown(manager: FragmentManager, type: Class<T>): View? = manager.fragments.firstNotNullOfOrNull {
        if (type.isInstance(it) && it.isResumed) it.view else shown(it.childFragmentManager, type)
    }

    @Test
    fun aScannedFreeTagClaimedWithNameAndMessageIsTakenOnTheBackend() {
        app.start("+56955550021")
        shadowOf(app.app).grantPermissions(Manifest.permission.CAMERA)
        val scanner = app.launch<ScanSafeTagActivity>(Intent("brinono.scan.action.open")).get()
        // A random UUID keeps the tag new to the backend on every run.
        val tag = UUID.randomUUID().toString()
        scanner.onScanResult(ScanResult("https://alertapp.example/safetag/$tag", null, 0L, null))
        // The scan started the link flow; nextStarted takes that intent by its action, and the
        // activity is launched on it.
        val link = app.launch<FragmentActivity>(app.nextStarted("brinono.link_tag.action.open")).get()

        assertTrue(app.waitFor { shown(link.supportFragmentManager, LorlaRixTagStepOneFragment::class.java) != null })
        val one = shown(link.supportFragmentManager, LorlaRixTagStepOneFragment::class.java)!!
        app.firstIn(one, EditText::class.java)!!.setText("Bike")
        // The button is clicked only once it is enabled after the name is set.
        assertTrue(app.waitFor { app.firstIn(one, MaterialButton::class.java)!!.isEnabled })
        app.firstIn(one, MaterialButton::class.java)!!.performClick()

        assertTrue(app.waitFor { shown(link.supportFragmentManager, LorlaRixTagStepTwoFragment::class.java) != null })
        val two = shown(link.supportFragmentManager, LorlaRixTagStepTwoFragment::class.java)!!
        app.firstIn(two, EditText::class.java)!!.setText("Call me, please")
        // The step-two SFButton is clicked through the CardView inside it.
        app.firstIn(app.firstIn(two, SFButton::class.java)!!, CardView::class.java)!!.performClick()

        // Polls the backend until the claim is recorded.
        assertTrue(app.waitFor { myTags().size() == 1 })
        assertEquals("Bike", myTags()[0].asJsonObject["name"].asString)
        // Takes the intent that opens the tag's details.
        app.nextStarted("brinono.safetag_details.action.open")
    }
}
