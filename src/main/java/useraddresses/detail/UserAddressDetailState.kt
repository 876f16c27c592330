/*
 * The delete state allows editing only when it is Loading or Error, and is false for every other
 * state.
 */
package useraddresses.detail

import cl.lorviria.useraddresses.presentation.detail.DeleteAddressViewState

internal val DeleteAddressViewState.isEditable: Boolean
    get() = this is DeleteAddressViewState.Loading || this is DeleteAddressViewState.Error
