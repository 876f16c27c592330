/*
 * Tells whether the address form creates a new address, edits a loaded one or has no mode set yet.
 */
package cl.lorviria.useraddresses.presentation.save

import app.address.UserAddress

sealed interface UserAddressFlow {

    val name: String

    val isCreate: Boolean
        get() = this is Create

    val isUpdate: Boolean
        get() = this is Update

    object Create : UserAddressFlow {
        override val name: String
            get() = "CREATE"
    }

    /**
     * Holds the loaded domain model that toUserAddress copies its untouched fields from.
     */
    data class Update(val domainModel: UserAddress) : UserAddressFlow {
        override val name: String
            get() = "UPDATE"
    }

    /**
     * Default flow of UserAddressUiModel, for which both isCreate and isUpdate are false.
     */
    object Unknown : UserAddressFlow {
        override val name: String
            get() = "UNKNOWN"
    }
}
