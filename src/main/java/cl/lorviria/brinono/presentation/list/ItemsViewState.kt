/*
 * States the list screen renders: Empty first and while loading with no items, Loaded with items,
 * or Error.
 */
package cl.lorviria.brinono.presentation.list

import cl.lorviria.safeui.exceptions.IllegalViewStateException
import app.safetag.SafeTagItem

sealed class ItemsViewState {
    object Empty : ItemsViewState()
    data class Loaded(val items: List<SafeTagItem>) : ItemsViewState()
    data class Error(val exception: IllegalViewStateException) : ItemsViewState()
}
