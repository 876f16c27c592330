/*
 * Defines the actions the main menu screen sends to its view model: view creation and item
 * selection.
 */
package cl.lorviria.panicbuttonandroid.app.presentation.mainmenu

import cl.lorviria.panicbuttonandroid.app.domain.entities.mainmenu.SectionMenuItem

sealed class MainMenuAction {

    object NotifyViewCreated : MainMenuAction()
    data class OnItemSelected(val item: SectionMenuItem) : MainMenuAction()
}
