package search

/**
 * Search listener.
 */
interface SearchListener {

    /**
     * Search query change listener.
    */
    fun onSearch(query: String)

    /**
     * Clear text listener.
     */
    fun onClearText()

    /**
     * Keyboard search button listener.
     */
    fun onKeyboardSearchButtonPressed(query: String)

    /**
     * On view focus listener.
     */
    fun onFocus()
}
