package cl.lorviria.safeui

import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.safeui.testing.UiTestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The design-system preview screen, a developer screen that nothing in the app starts; opened
 * by an explicit intent as a developer would.
 */
@RunWith(RobolectricTestRunner::class)
class UiTestActivityTest {
    @Test
    fun thePreviewOpensOnItsLayout() {
        val app = SignedInApp()
        val preview = app.launch<UiTestActivity>(Intent(app.app, UiTestActivity::class.java)).get()
        val root = preview.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as LinearLayout
        assertTrue(root.isShown)
        assertEquals(LinearLayout.VERTICAL, root.orientation)
    }
}
