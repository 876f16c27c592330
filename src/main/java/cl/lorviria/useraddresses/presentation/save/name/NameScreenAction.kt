/*
 * Lists the user inputs the name screen reports: back, dismiss, save, and a changed name that may
 * be null.
 */
package cl.lorviria.useraddresses.presentation.save.name

sealed interface NameScreenAction {

    object BackClicked: NameScreenAction
    
    object DismissClicked: NameScreenAction

    object SaveNameClicked: NameScreenAction

    data class AddressNameChanged(val addressName: String?): NameScreenAction
}
