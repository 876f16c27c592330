/*
 * Builds a bare Activity to stand in as the caller and opens AddAddressActivity through its own
 * launch helper with a fixed Address. It then names the address, saves it, and reads the backend's
 * list of addresses for the signed-in user.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.location.Address
import android.widget.EditText
import android.view.View
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.presentation.address.AddAddressActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

/** The address picked on the map is named and saved; the backend then lists it. */
@RunWith(RobolectricTestRunner::class)
class AddAddressJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aPickedAddressNamedAndSavedIsListedByTheBackend() {
        app.start("+56911110004")
        // A plain Activity only records the intent that AddAddressActivity.launch starts. The test
        // then launches that intent itself and can read its result.
        val picker = Robolectric.buildActivity(Activity::class.java).setup().get()
        val picked = Address(Locale("es", "CL")).apply {
            setAddressLine(0, "Av. Providencia 1234, Providencia")
            latitude = -33.4263
            longitude = -70.6170
        }
        AddAddressActivity.launch(picker, true, picked)
        val screen = app.launch<AddAddressActivity>(shadowOf(picker).nextStartedActivity).get()
        screen.findViewById<EditText>(R.id.nameInput).setText("Trabajo")
        screen.findViewById<View>(R.id.saveButton).performClick()
        app.waitFor { screen.isFinishing }

        // single() fails unless the backend holds exactly one address for this account, the one
        // just saved.
        val listed = app.post("/user-addresses", method = "GET")["addresses"].asJsonArray.single().asJsonObject
        // RESULT_OK confirms the screen handed a success back to its caller, not just that it
        // finished.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals("Trabajo", listed["addressName"].asString)
    }
}
