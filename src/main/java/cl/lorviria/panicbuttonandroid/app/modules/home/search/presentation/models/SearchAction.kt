/*
 * User actions on the search screen: opening the promoted options view, or choosing one option
 * from PromotedOptionsSheet.
 */
package cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.models

import cl.lorviria.panicbuttonandroid.app.modules.home.search.presentation.PromotedOptionsSheet

sealed interface SearchAction {

    object PromotedOptionsViewSelected : SearchAction

    data class PromotedOptionSelected(
        val selectedOption: PromotedOptionsSheet.Option,
    ) : SearchAction
}
