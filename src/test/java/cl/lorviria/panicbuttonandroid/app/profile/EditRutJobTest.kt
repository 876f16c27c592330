/*
 * Opens EditAccountRutActivity with no current RUT and saves through the menu twice. The first
 * save has a bad check digit and must keep the screen open. The second is valid and must finish
 * the screen with RESULT_OK and the RUT as a result extra.
 */
package cl.lorviria.panicbuttonandroid.app.profile

import android.app.Activity
import android.content.Intent
import android.widget.EditText
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsNavigation
import cl.lorviria.panicbuttonandroid.app.ui.settings.EditAccountRutActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** My RUT, typed in account settings: a wrong check digit is refused; a valid one is saved in its clean form. */
@RunWith(RobolectricTestRunner::class)
class EditRutJobTest {
    private val app = SignedInApp()

    @After
    fun stop() = app.stop()

    @Test
    fun aRutWithAWrongCheckDigitIsRefusedAndAValidOneSaved() {
        app.start("+56911110005")
        // Kotlin's bare null fits several putExtra overloads, so the cast picks the String one.
        val intent = Intent(app.app, EditAccountRutActivity::class.java).putExtra(AccountSettingsNavigation.EDIT_RUT_VALUE_ARG, null as String?)
        val screen = app.launch<EditAccountRutActivity>(intent).get()
        val input = screen.findViewById<EditText>(R.id.rutInput)

        input.setText("12.345.678-9")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        // This wait is expected to time out. The assertFalse after it checks that the refused RUT
        // did not close the screen.
        app.waitFor { screen.isFinishing }
        assertFalse(screen.isFinishing)

        // Under the standard modulo-11 RUT rule, the digits of 12345678 weighted 2 to 7 from the
        // right sum to 138. 11 − 138 mod 11 gives 5, so -5 is valid and -9 is not.
        input.setText("12.345.678-5")
        shadowOf(screen).clickMenuItem(R.id.menu_item_save)
        app.waitFor { screen.isFinishing }
        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // The saved form drops the dots and keeps the hyphen: "12.345.678-5" becomes "12345678-5".
        assertEquals("12345678-5", shadowOf(screen).resultIntent.getStringExtra(AccountSettingsNavigation.EDIT_RUT_RESULT))
    }
}
