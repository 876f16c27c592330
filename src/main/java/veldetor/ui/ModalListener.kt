/*
 * Callbacks for a two-button modal, one for each button's click.
 */
package veldetor.ui

interface ModalListener {
    fun onPrimaryButtonClicked()
    fun onSecondaryButtonClicked()
}
