/*
 * User actions on the address detail screen. The view model handles DeleteClick and ConfirmDelete
 * the same way.
 */
package cl.lorviria.useraddresses.presentation.detail

import useraddresses.detail.DetailField

sealed interface DetailAction {
    object DeleteClick : DetailAction
    data class PropertySelected(val selectedProperty: DetailField) : DetailAction
    object BackClick : DetailAction
    object ConfirmDelete : DetailAction
}
