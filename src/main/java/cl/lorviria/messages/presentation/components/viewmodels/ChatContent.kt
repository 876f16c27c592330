package cl.lorviria.messages.presentation.components.viewmodels

import android.widget.TextView

/**
 * Sets the text of a message to the UI textView element
 */
public fun interface ChatContent {

    /**
     * This method should be invoked when you need to set text to the TextView that represents the actual message.
     *
     * @param textView - UI element
     * @param text - the text which will be set
     */
    public fun setText(
        textView: TextView,
        text: String,
    )
}
