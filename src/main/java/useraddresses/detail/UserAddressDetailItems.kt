/*
 * Builds the detail rows in display order. The first is a Name row from AddressListMapper's
 * address text, and the second is an Address row holding the raw address string.
 */
package useraddresses.detail

import addresses.ui.AddressListMapper
import app.address.UserAddress

internal fun UserAddress.buildDetailItems(): List<DetailField> {

    return listOf(
        DetailField.Name(with(AddressListMapper) { toAddressText() }),
        DetailField.Address(address)
    )
}
