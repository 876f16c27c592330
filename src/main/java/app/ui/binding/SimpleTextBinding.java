/*
 * Wraps a single TextView that is both the root and the text field. bind rejects null with a
 * NullPointerException whose message is rootView, and casts anything else to TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class SimpleTextBinding implements ViewBinding {
    private final TextView rootView;

    public final TextView text;

    private SimpleTextBinding(TextView rootView, TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    public TextView getRoot() {
        return rootView;
    }

    public static SimpleTextBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a TextView throws ClassCastException here.
        TextView text = (TextView) rootView;
        return new SimpleTextBinding(text, text);
    }
}
