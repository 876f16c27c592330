package app.text2

/**
 * Every callback has an empty default body, so implementers override only the events they need.
 */
interface TextChangeListener {

    /**
     * Called when text changes.
     *
     * @param text The current text after change.
     */
    open fun onTextChanged(text: String) { /* Empty */
    }

    /**
     * Called when IME action (DONE, SEARCH, etc.) is pressed.
     *
     * @param text The current text when the IME action was triggered.
     */
    open fun onImeOptionPressed(text: String) { /* Empty */
    }

    /**
     * Called after text has been fully modified.
     *
     * @param text The final text after modification is complete.
     */
    open fun afterTextChanged(text: String) { /* Empty */
    }
}
