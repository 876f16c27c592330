/*
 * Maps each list item kind to exactly one AddressListViewType. Because the interface is sealed, a
 * new kind fails to compile until a branch is added here.
 */
package addresses.ui

fun AddressListItem.toViewType(): AddressListViewType = when (this) {
    is AddressListItem.Header -> AddressListViewType.HEADER
    is AddressListItem.Description -> AddressListViewType.DESCRIPTION
    is AddressListItem.AddAddress -> AddressListViewType.ADD_ADDRESS
    is AddressListItem.AddressItem -> AddressListViewType.ADDRESS_ITEM
    // DividerItem is an object, so it is matched by equality rather than by an is check.
    AddressListItem.DividerItem -> AddressListViewType.DIVIDER
    is AddressListItem.NoAddressesYet -> AddressListViewType.NO_ADDRESSES_YET
}
