package cl.lorviria.panicbuttonandroid.app.modules.groups.presentation.create

import cl.lorviria.shared.data.models.groups.Group

/**
 * The outcome of creating a group.
 */
sealed class ViewState {
    data class Created(val group: Group) : ViewState()
    object Error : ViewState()
}
