/*
 * Two menu states carrying the item list, told apart only by their type, Created or Updated.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.MenuItem

sealed class MainMenuViewState {
    data class Created(val items: List<MenuItem>) : MainMenuViewState()
    data class Updated(val items: List<MenuItem>) : MainMenuViewState()
}
