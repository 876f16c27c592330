/*
 * Sets the given string on the TextView unchanged, with no formatting.
 */
package cl.lorviria.messages.presentation.components.viewmodels;

import android.widget.TextView;

public class ChatContentSimpleTextImpl implements ChatContent {

    @Override
    public void setText(TextView textView, String text) {
        textView.setText(text);
    }
}
