package cl.lorviria.panicbuttonandroid.app.emergency

import android.app.Activity
import android.view.View
import android.widget.TextView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.bl.MainApplication
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.dialogs.DirectCallDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The emergency numbers of the device's country, read from the bundled table. No screen in the
 * tree shows the direct-call dialog, so it is shown here over a plain activity as a screen would.
 */
@RunWith(RobolectricTestRunner::class)
class EmergencyNumbersJobTest {
    private val app = SignedInApp()

    @Before
    fun setUp() {
        app.start()
    }

    @After
    fun tearDown() = app.stop()

    @Test
    @Config(qualifiers = "es-rCL")
    fun thePoliceCallOnAChileanDeviceDialsTheChileanPolice() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = DirectCallDialog(1, "Carabineros", host).apply { show() }
        assertEquals("133", dialog.findViewById<TextView>(R.id.button_textview).text.toString())
        dialog.findViewById<View>(R.id.button_call).performClick()
        assertEquals("tel:133", app.nextStarted("CALL").dataString)
    }

    @Test
    @Config(qualifiers = "fr-rFR")
    fun aCountryWithoutARowHasNoNumbers() {
        val numbers = MainApplication.appComponent
        assertEquals(listOf(null, null, null), listOf(numbers.getPoliceNumber(), numbers.getAmbulanceNumber(), numbers.getFireNumber()))
    }
}
