/*
 * Declares a single argument-free callback for a secondary button click.
 */
package veldetor.ui

interface SecondaryButtonListener {
    fun onSecondaryButtonClicked()
}
