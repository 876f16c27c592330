/*
 * Wraps a layout whose root is itself the MaterialTextView, so the binding holds one view under
 * two names. inflate creates it unattached, optionally adds it to the parent, and passes it to
 * bind.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textview.MaterialTextView;

import app.ui.extensions.AppLayouts;

public final class TextItemBinding implements ViewBinding {
    @NonNull
    private final MaterialTextView root;

    @NonNull
    public final MaterialTextView label;

    private TextItemBinding(@NonNull MaterialTextView root, @NonNull MaterialTextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public MaterialTextView getRoot() {
        return root;
    }

    @NonNull
    public static TextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppLayouts.textItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextItemBinding bind(@NonNull View rootView) {
        // Unlike the other bind methods there is no ID lookup, so a null root is caught here and
        // reported by name instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // There is no child lookup: the label is the root, so a root of another type fails this
        // cast with ClassCastException.
        MaterialTextView label = (MaterialTextView) rootView;
        return new TextItemBinding((MaterialTextView) rootView, label);
    }
}
