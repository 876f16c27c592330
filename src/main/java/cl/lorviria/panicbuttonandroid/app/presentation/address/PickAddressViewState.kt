/*
 * Lists the two outcomes PickAddressViewModel can publish: a geocoded Address, or an error with no
 * details.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

import android.location.Address

sealed class PickAddressViewState {
    data class GeocodingSuccess(val address: Address) : PickAddressViewState()
    object GeocodingError : PickAddressViewState()
}
