package cl.lorviria.messages.presentation.components.viewmodels

import android.widget.TextView

/**
 *  Handles behavior of the message when the user clicks on a link from a text message
 */
public fun interface ChatLinkBehavior {

    /**
     * Sets the message behavior to the message from the UI text Element
     *
     * @param textView the UI element showing the message text
     */
    public fun setLinkBehaviorFor(textView: TextView)
}
