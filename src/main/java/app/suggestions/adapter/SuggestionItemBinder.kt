/*
 * Lets the adapter bind any suggestion holder without knowing its class.
 */
package app.suggestions.adapter

import cl.lorviria.useraddresses.presentation.suggestions.SuggestionUiModel

fun interface SuggestionItemBinder {
    fun bind(uiModel: SuggestionUiModel)
}
