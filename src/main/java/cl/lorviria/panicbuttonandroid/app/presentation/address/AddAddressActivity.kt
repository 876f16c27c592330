/*
 * The start path depends on the extras: with a geocoder Address and the flag set, its lines are
 * shown at once, otherwise the address text is looked up from the coordinates while the save
 * button is disabled. showAddress stores the text and location that saveAddress later sends to
 * CreateUserAddressUseCase. Both launch overloads start this screen with
 * PickAddressActivity.REQUEST_CODE_ADD_ADDRESS, so that activity receives the result.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import android.app.Activity
import android.content.Intent
import android.location.Address
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.address.UserAddress
import app.di.AddressModule
import app.geocoding.GeocodingProvider
import app.geocoding2.GetAddressByLocation
import app.screens.binding.AddAddressScreenBinding
import app.useraddresses.CreateUserAddressUseCase
import app.useraddresses.CreateUserAddressUseCase.CreateUserAddressParams
import cl.lorviria.panicbuttonandroid.app.R
import kotlinx.coroutines.launch
import result.Result
import timber.log.Timber

/**
 * Saves the address picked in PickAddressActivity under a name the user types. It is opened
 * either with the coordinates of the picked point, whose address text is then looked up, or with
 * an address the geocoder already found. RESULT_OK is returned once the address is saved.
 */
class AddAddressActivity : AppCompatActivity() {

    private lateinit var binding: AddAddressScreenBinding

    /**
     * Null until an address text is shown, and after a failed lookup; saveAddress refuses to save
     * while it is null.
     */
    private var addressText: String? = null

    /**
     * Stays at origin until showAddress sets it.
     */
    private var location: UserAddress.Location = UserAddress.Location.origin

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddAddressScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        title = getString(R.string.set_address_name_title_new)

        val address = readAddressExtra()
        // The Address is used only when the flag is true and it is present; otherwise the
        // coordinates are looked up, and missing coordinate extras read as 0.0. Example: lines "A"
        // and "B" with maxAddressLineIndex 1 show "A, B"; a maxAddressLineIndex of -1 gives an
        // empty range and an empty text.
        if (intent.getBooleanExtra(EXTRA_HAS_ADDRESS, false) && address != null) {
            showAddress(
                (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }.joinToString(", "),
                UserAddress.Location(address.latitude, address.longitude),
            )
        } else {
            lookUpAddress(
                UserAddress.Location(
                    intent.getDoubleExtra(EXTRA_LATITUDE, 0.0),
                    intent.getDoubleExtra(EXTRA_LONGITUDE, 0.0),
                ),
            )
        }
        binding.saveButton.setOnClickListener { saveAddress() }
    }

    /**
     * On API 33 and up the typed getParcelableExtra is used; older versions use the untyped,
     * deprecated overload.
     */
    private fun readAddressExtra(): Address? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(EXTRA_ADDRESS, Address::class.java)
        } else {
            @Suppress("DEPRECATION")
            intent.getParcelableExtra(EXTRA_ADDRESS)
        }

    private fun showAddress(text: String?, location: UserAddress.Location) {
        this.addressText = text
        this.location = location
        binding.addressText.text = text
    }

    private fun lookUpAddress(location: UserAddress.Location) {
        val getAddressByLocation = GetAddressByLocation(GeocodingProvider.createGeocodingSource(this))
        // The save button stays disabled while the lookup runs, so a save cannot start before the
        // text is known.
        setLoading(true)
        // Runs in lifecycleScope, so the lookup is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            when (val result = getAddressByLocation.getAddressByLocation(location.latitude, location.longitude)) {
                is Result.Success -> showAddress(result.value.fullAddress, location)
                is Result.Failure -> {
                    Timber.w(result.throwable)
                    // A failed lookup still stores the location, but with null text, so a later
                    // save shows the same toast instead of saving.
                    showAddress(null, location)
                    Toast.makeText(this@AddAddressActivity, R.string.no_address_found, Toast.LENGTH_SHORT).show()
                }
            }
            // Runs after either branch, re-enabling the save button.
            setLoading(false)
        }
    }

    private fun saveAddress() {
        // A blank name such as "   " counts as missing; the name is checked before the address, so
        // only one error shows per tap.
        val name = binding.nameInput.text?.toString()?.takeUnless { it.isBlank() }
        val address = addressText
        if (name == null) {
            binding.nameInput.error = getString(R.string.user_address_name_not_valid)
            return
        }
        if (address == null) {
            Toast.makeText(this, R.string.no_address_found, Toast.LENGTH_SHORT).show()
            return
        }
        val createUserAddress = CreateUserAddressUseCase(AddressModule.provideAddressRepository(this))
        setLoading(true)
        lifecycleScope.launch {
            val params = CreateUserAddressParams(
                address = address,
                addressName = name,
                addressDetail = null,
                defaultLocation = location,
                deviceLocation = null,
                distanceBetweenLocations = null,
                housingNumber = null,
                administrativeArea = null,
                street = null,
                locality = null,
            )
            // On success loading is left on because the activity finishes with RESULT_OK; on
            // failure it is turned off so the user can try again.
            when (val result = createUserAddress(params)) {
                is Result.Success -> {
                    setResult(RESULT_OK)
                    finish()
                }
                is Result.Failure -> {
                    Timber.e(result.throwable)
                    setLoading(false)
                    Toast.makeText(this@AddAddressActivity, R.string.saveFailureMessage, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        binding.progress.visibility = if (loading) View.VISIBLE else View.GONE
        binding.saveButton.isEnabled = !loading
    }

    companion object {
        private const val EXTRA_LATITUDE = "add_address.latitude"
        private const val EXTRA_LONGITUDE = "add_address.longitude"
        private const val EXTRA_HAS_ADDRESS = "add_address.has_address"
        private const val EXTRA_ADDRESS = "add_address.address"

        /**
         * Sends only coordinates, so onCreate looks up the address text from them.
         */
        fun launch(activity: Activity, latitude: Double, longitude: Double, hasAddress: Boolean) {
            val intent = Intent(activity, AddAddressActivity::class.java)
                .putExtra(EXTRA_LATITUDE, latitude)
                .putExtra(EXTRA_LONGITUDE, longitude)
                .putExtra(EXTRA_HAS_ADDRESS, hasAddress)
            activity.startActivityForResult(intent, PickAddressActivity.REQUEST_CODE_ADD_ADDRESS)
        }

        /**
         * Sends no coordinates, so if hasAddress is false onCreate looks up the address for 0.0,
         * 0.0.
         */
        fun launch(activity: Activity, hasAddress: Boolean, address: Address) {
            val intent = Intent(activity, AddAddressActivity::class.java)
                .putExtra(EXTRA_HAS_ADDRESS, hasAddress)
                .putExtra(EXTRA_ADDRESS, address)
            activity.startActivityForResult(intent, PickAddressActivity.REQUEST_CODE_ADD_ADDRESS)
        }
    }
}
