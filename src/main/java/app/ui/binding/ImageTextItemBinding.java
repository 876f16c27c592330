/*
 * Wraps an already inflated view that holds an image and a text view. Unlike the other bindings it
 * offers no inflate method, so callers supply the view themselves and bind checks both children
 * before building the instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textview.MaterialTextView;

/** ViewBinding for a layout with an image and a text view. */
public final class ImageTextItemBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final ImageView image;
    @NonNull public final MaterialTextView textView;

    private ImageTextItemBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView image,
            @NonNull MaterialTextView textView) {
        this.root = root;
        this.image = image;
        this.textView = textView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static ImageTextItemBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // The image is checked before the text; each step updates id, so the error names the
            // first absent child.
            id = R.id.image;
            ImageView image = ViewBindings.findChildViewById(view, id);
            if (image == null) {
                break missingId;
            }

            // The layout ID is text_view in snake case while the field is textView.
            id = R.id.text_view;
            MaterialTextView textView = ViewBindings.findChildViewById(view, id);
            if (textView == null) {
                break missingId;
            }

            // Throws ClassCastException if the supplied view is not a ConstraintLayout.
            return new ImageTextItemBinding((ConstraintLayout) view, image, textView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
