package cl.lorviria.useraddresses

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.os.Looper
import android.telephony.TelephonyManager
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import cl.lorviria.panicbuttonandroid.app.R
import cl.lorviria.panicbuttonandroid.app.jobs.SignedInApp
import cl.lorviria.panicbuttonandroid.app.ui.settings.AccountSettingsActivity
import cl.lorviria.useraddresses.presentation.detail.UserAddressDetailFragment
import cl.lorviria.useraddresses.presentation.myaddresses.MyAddressesFragment
import cl.lorviria.useraddresses.presentation.save.SetAddressLocationFragment
import cl.lorviria.useraddresses.presentation.save.name.SetAddressNameFragment
import cl.lorviria.useraddresses.presentation.suggestions.AddressSuggestionsFragment
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale

/**
 * The device's geocoder for this test: every Geocoder instance (the app's and the places
 * stand-in's) answers from [places] (Robolectric's own answers only an instance set up by hand).
 */
@Implements(Geocoder::class)
class KnownPlaces {
    companion object { var places = listOf<Address>() }

    @Implementation
    protected fun getFromLocationName(name: String, max: Int): List<Address> = places.filter { name.contains(it.thoroughfare, true) }.take(max)

    @Implementation
    protected fun getFromLocationName(name: String, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(getFromLocationName(name, max))

    @Implementation
    protected fun getFromLocation(lat: Double, lng: Double, max: Int, listener: Geocoder.GeocodeListener) = listener.onGeocode(places.take(max))
}

/**
 * The add button of my addresses (none saved yet) opens the pin screen; the address searched there
 * (places autocomplete), picked, pinned on the map and named is saved on the backend and its detail
 * shows; my first address is my primary one, so it opens for a free user and account settings has
 * it. The add-address link opens the same pin screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [KnownPlaces::class])
class AddAddressFlowJobTest {
    private val app = SignedInApp()
    private lateinit var screen: FragmentActivity

    @After
    fun stop() = app.stop()

    private fun shown(type: Class<out Fragment>): View? = screen.supportFragmentManager.fragments.single().childFragmentManager.fragments
        .firstOrNull { type.isInstance(it) && it.isResumed }?.view

    private fun field(view: View?, id: Int = R.id.textInput) = view!!.findViewById<TextInputLayout>(id).editText!!

    private fun action(type: Class<out Fragment>, id: Int) = shown(type)?.findViewById<Toolbar>(R.id.toolbar)?.menu?.findItem(id)?.actionView

    /** My addresses' add button, and the add row of the options it shows. */
    private fun addFromList() {
        screen = app.launch<FragmentActivity>(Intent("user_addresses.action.open")).get()
        assertTrue(app.waitFor { shown(MyAddressesFragment::class.java)?.let { app.firstIn(it, RecyclerView::class.java)!!.childCount } ?: 0 > 0 })
        shown(MyAddressesFragment::class.java)!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.addAddressMenuItem, 0)
        val add = screen.getString(R.string.my_addresses_add_address_title)
        var row: View? = null
        app.waitFor { screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView?.let { app.clickableWith(it, add) }.also { row = it } != null }
        row!!.performClick()
    }

    /** My addresses' add button, or the add-address link (no address saved yet), opens the pin screen; its address field the search. */
    private fun search(phone: String, text: String, fromList: Boolean = false): View {
        app.start(phone)
        KnownPlaces.places = listOf(Address(Locale("es", "CL")).apply {
            thoroughfare = "Av. Providencia"; subThoroughfare = "1234"; locality = "Providencia"; countryCode = "CL"; countryName = "Chile"
            setAddressLine(0, "Av. Providencia 1234, Providencia"); latitude = -33.4263; longitude = -70.6170
        })
        shadowOf(app.app.getSystemService(TelephonyManager::class.java)).setNetworkCountryIso("cl")
        if (fromList) {
            addFromList()
        } else {
            app.openLink<Activity>("lorviria://user/addresses?action=add")
            screen = app.launch<FragmentActivity>(app.nextStarted("user_addresses.action.add")).get()
        }
        assertTrue(app.waitFor { shown(SetAddressLocationFragment::class.java) != null })

        field(shown(SetAddressLocationFragment::class.java)).requestFocus()
        assertTrue(app.waitFor { shown(AddressSuggestionsFragment::class.java) != null })
        field(shown(AddressSuggestionsFragment::class.java)).setText(text)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // searched once typing stops
        return shown(AddressSuggestionsFragment::class.java)!!
    }

    @Test
    fun anAddressSearchedPinnedAndNamedIsSavedOnTheBackend() {
        search("+56955550011", "Av. Providencia", fromList = true)
        assertTrue(app.waitFor { app.clickableWith(shown(AddressSuggestionsFragment::class.java)!!, "Av. Providencia 1234") != null })
        app.clickableWith(shown(AddressSuggestionsFragment::class.java)!!, "Av. Providencia 1234")!!.performClick()

        assertTrue(app.waitFor { action(SetAddressLocationFragment::class.java, R.id.action_save)?.isEnabled == true })
        action(SetAddressLocationFragment::class.java, R.id.action_save)!!.performClick()
        assertTrue(app.waitFor { shown(SetAddressNameFragment::class.java) != null })
        field(shown(SetAddressNameFragment::class.java), R.id.textInputLayout).setText("Casa")
        assertTrue(app.waitFor { action(SetAddressNameFragment::class.java, R.id.action_save_address_name)?.isEnabled == true })
        action(SetAddressNameFragment::class.java, R.id.action_save_address_name)!!.performClick()

        assertTrue(app.waitFor { shown(UserAddressDetailFragment::class.java)?.let { "Casa" in app.texts(it) } == true })
        val saved = app.post("/user-addresses", method = "GET")["addresses"].asJsonArray.single().asJsonObject
        assertEquals("Casa", saved["addressName"].asString)
        assertEquals("Av. Providencia 1234, Providencia", saved["address"].asString)

        // My first address is my primary one, open to a free user: back in the list it opens its
        // detail (not premium), and account settings no longer asks for an address
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(app.waitFor { shown(MyAddressesFragment::class.java)?.let { app.clickableWith(it, "Casa") } != null })
        app.clickableWith(shown(MyAddressesFragment::class.java)!!, "Casa")!!.performClick()
        assertTrue(app.waitFor { shown(UserAddressDetailFragment::class.java) != null })
        val settings = app.launch<Activity>(Intent(app.app, AccountSettingsActivity::class.java)).get()
        assertTrue(settings.findViewById<View>(R.id.itemAddress).isShown && !settings.findViewById<View>(R.id.itemNoAddress).isShown)
    }

    /** With an address saved and no premium, adding one more offers premium: its unlock button, under the texts, opens the benefits. */
    @Test
    fun aSecondAddressIsOfferedWithPremium() {
        app.start("+56955550013")
        app.post("/user-addresses", """{"address":"Av. Matta 100, Santiago","addressName":"Casa","defaultLocation":{"lat":-33.46,"lng":-70.64}}""")
        addFromList()
        assertTrue(app.waitFor { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.actionButton)?.isLaidOut == true })
        val limit = ShadowDialog.getLatestDialog()
        val unlock = limit.findViewById<View>(R.id.actionButton)
        assertTrue(unlock.top >= limit.findViewById<View>(R.id.actionTitle).bottom)
        app.clickableWith(unlock, screen.getString(R.string.unlock_with_premium_title))!!.performClick()
        app.nextStarted("subscription.host.action.open")
    }

    /** The add options, open when the phone turns, are still there on the turned screen. */
    @Test
    fun theAddOptionsStayOpenWhenThePhoneTurns() {
        app.start("+56955550014")
        val list = app.launch<FragmentActivity>(Intent("user_addresses.action.open"))
        screen = list.get()
        assertTrue(app.waitFor { shown(MyAddressesFragment::class.java)?.let { app.firstIn(it, RecyclerView::class.java)!!.childCount } ?: 0 > 0 })
        shown(MyAddressesFragment::class.java)!!.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.addAddressMenuItem, 0)
        val options = { screen.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().lastOrNull()?.dialog?.window?.decorView }
        assertTrue(app.waitFor { options() != null })
        screen = list.recreate().get()
        assertTrue(app.waitFor { options()?.let { app.clickableWith(it, screen.getString(R.string.my_addresses_add_address_title)) } != null })
    }

    /** A search the places service finds nothing for offers locating the address on the map instead. */
    @Test
    fun aSearchWithoutMatchesLeadsBackToThePinOnTheMap() {
        val suggestions = search("+56955550012", "Calle Sin Nombre")
        val locate = screen.getString(addressres.AddressStrings.locateOnMapTitle)
        // the no-results note above the locate-on-map row
        assertTrue(app.waitFor { app.firstIn(suggestions, RecyclerView::class.java)!!.adapter!!.itemCount == 2 })
        app.clickableWith(suggestions, locate)!!.performClick()
        assertTrue(app.waitFor { shown(SetAddressLocationFragment::class.java) != null })
    }
}
