/*
 * Drives the address detail screen against the backend through SignedInApp. Before each test, one
 * primary address named Casa is posted, my addresses is opened and its row is tapped until the
 * detail shows. The tests read the detail, delete the address from the toolbar's options sheet,
 * rename it through the name screen, and delete it again after coming back from the name screen.
 * Backend state is checked by fetching the address list, and each step waits with app.waitFor
 * because screens and requests finish asynchronously.
 */
package cl.lorviria.useraddresses

import addressres.AddressIds
import addressres.AddressStrings
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.DialogFragment
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.useraddresses.presentation.detail.UserAddressDetailFragment
import cl.lorviria.useraddresses.presentation.save.name.SetAddressNameFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * An address picked in my addresses shows its detail; its name edited from there, and the address
 * deleted from there.
 */
@RunWith(RobolectricTestRunner::class)
class AddressDetailJobTest {
    private val app = SignedInApp()
    private lateinit var screen: FragmentActivity

    @Before
    fun openDetail() {
        app.start("+56955550003")
        app.post("/user-addresses", """{"address":"Av. Matta 100, Santiago","addressName":"Casa","isPrimary":true}""")
        screen = app.launch<FragmentActivity>(Intent("user_addresses.action.open")).get()
        val root = screen.window.decorView
        app.waitFor { app.clickableWith(root, "Casa") != null }
        app.clickableWith(root, "Casa")!!.performClick()
        app.waitFor { detail() != null && "Casa" in app.texts(root) }
    }

    @After
    fun stop() = app.stop()

    private fun detail() = shown<UserAddressDetailFragment>()

    /**
     * Looks for a resumed fragment of type T among the children of the activity's only top
     * fragment; singleOrNull gives null both when none is shown and when more than one matches.
     */
    private inline fun <reified T> shown() = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments
        .singleOrNull { it is T && it.isResumed }

    /**
     * Reads the stored addresses straight from the backend, so the checks see what was saved and
     * not what the screen shows.
     */
    private fun addresses() = app.post("/user-addresses", "", "GET")["addresses"].asJsonArray

    private fun deleteFromMenu() {
        detail()!!.requireView().findViewById<Toolbar>(cl.lorviria.useraddresses.R.id.toolbar)
            .menu.performIdentifierAction(AddressIds.action_options, 0)
        // Waiting for a resumed dialog fragment skips any dialog fragment that is still listed but
        // not resumed.
        app.waitFor { screen.supportFragmentManager.fragments.any { it is DialogFragment && it.isResumed } }
        val sheet = screen.supportFragmentManager.fragments.first { it is DialogFragment && it.isResumed }
        app.clickableWith(sheet.requireView(), screen.getString(AddressStrings.delete_address_title))!!.performClick()
    }

    @Test
    fun aPickedAddressShowsItsNameAndAddress() {
        val shown = app.texts(detail()!!.requireView())
        assertTrue(shown.toString(), shown.containsAll(listOf("Casa", "Av. Matta 100, Santiago")))
    }

    @Test
    fun deletingFromTheDetailMenuRemovesTheAddressOnTheBackend() {
        detail()!!.requireView().findViewById<Toolbar>(cl.lorviria.useraddresses.R.id.toolbar)
            .menu.performIdentifierAction(AddressIds.action_options, 0)
        app.waitFor { screen.supportFragmentManager.fragments.any { it is DialogFragment } }
        val sheet = screen.supportFragmentManager.fragments.first { it is DialogFragment }
        app.clickableWith(sheet.requireView(), screen.getString(AddressStrings.delete_address_title))!!.performClick()

        // The delete finishes asynchronously, so the test waits for the backend list to empty
        // before checking its size.
        assertTrue(app.waitFor { addresses().isEmpty })
        assertEquals(0, addresses().size())
    }

    @Test
    fun renamingFromTheDetailSavesTheNewNameOnTheBackend() {
        // Tapping the name on the detail opens the name screen.
        app.clickableWith(detail()!!.requireView(), "Casa")!!.performClick()
        assertTrue(app.waitFor { shown<SetAddressNameFragment>() != null })
        val name = shown<SetAddressNameFragment>()!!.requireView()
        val field = name.findViewById<TextInputLayout>(cl.lorviria.useraddresses.R.id.textInputLayout).editText!!
        // Waits until the field shows the current name, so the edit starts from the loaded value.
        assertTrue(app.waitFor { field.text.toString() == "Casa" })
        field.setText("Casa de campo")
        name.findViewById<Toolbar>(cl.lorviria.useraddresses.R.id.toolbar).menu
            .findItem(cl.lorviria.useraddresses.R.id.action_save_address_name).actionView!!.performClick()

        assertTrue(app.waitFor { addresses()[0].asJsonObject["addressName"].asString == "Casa de campo" })
        assertTrue(app.waitFor { detail() != null && "Casa de campo" in app.texts(detail()!!.requireView()) })
    }

    @Test
    fun aSecondDeleteAfterComingBackFromTheNameShowsItsProgress() {
        deleteFromMenu()
        assertTrue(app.waitFor { addresses().isEmpty })
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.isShowing == true })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        app.clickableWith(detail()!!.requireView(), "Casa")!!.performClick()
        assertTrue(app.waitFor { shown<SetAddressNameFragment>() != null })
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.waitFor { detail() != null })

        // The view is taken before deleting because the progress text is looked for in this same
        // view.
        val view = detail()!!.requireView()
        deleteFromMenu()
        val deleting = screen.getString(AddressStrings.loader_deleting_address)
        // The backend's answer is queued behind the progress state, so the progress is seen first.
        var seen = false
        // Runs main-looper tasks one at a time, at most 20, and checks the texts after each one,
        // so the progress text is caught before the backend's answer replaces it.
        repeat(20) {
            if (!seen) {
                shadowOf(Looper.getMainLooper()).runOneTask()
                seen = deleting in app.texts(view)
            }
        }
        assertTrue(seen)
    }
}
