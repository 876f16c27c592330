package address

import app.address.AddressType

/**
 * Where the address screens read the map type (default or hybrid) to show.
 */
interface AddressLocationSource {
    fun getAddressType(): AddressType
}
