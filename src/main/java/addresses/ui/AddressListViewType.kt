/*
 * Gives each list row kind a stable integer id, and fromId maps an id back to its kind.
 */
package addresses.ui

enum class AddressListViewType(val id: Int) {
    HEADER(1),
    DESCRIPTION(2),
    ADD_ADDRESS(3),
    ADDRESS_ITEM(4),
    DIVIDER(5),
    NO_ADDRESSES_YET(6);


    companion object {
        /**
         * Any id other than 1 through 6 throws IllegalArgumentException instead of returning a
         * default.
         */
        fun fromId(id: Int): AddressListViewType =
            when (id) {
                HEADER.id -> HEADER
                DESCRIPTION.id -> DESCRIPTION
                ADD_ADDRESS.id -> ADD_ADDRESS
                ADDRESS_ITEM.id -> ADDRESS_ITEM
                DIVIDER.id -> DIVIDER
                NO_ADDRESSES_YET.id -> NO_ADDRESSES_YET
                else -> throw IllegalArgumentException("Invalid id {$id}")
            }
    }
}
