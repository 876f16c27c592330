/*
 * Common bind entry point that lets the address adapter bind any of its holders.
 */
package addresses.ui2

import addresses.ui.AddressListItem

interface UiModelBinder {
    fun bind(uiModel: AddressListItem)
}
