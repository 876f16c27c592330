/*
 * Pairs the list items with a typing flag; the defaults are an empty list and false.
 */
package cl.lorviria.messages.presentation.components.viewmodels

data class ViewMessageListItemWrapper(
    val items: List<ViewMessageListItem> = listOf(),
    val isTyping: Boolean = false
)
