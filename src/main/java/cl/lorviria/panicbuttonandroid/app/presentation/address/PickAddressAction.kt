/*
 * Sealed set of address-picking actions; its single case carries a location name.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.address

sealed class PickAddressAction {
    data class GetAddressFromLocation(val locationName: String) : PickAddressAction()
}
