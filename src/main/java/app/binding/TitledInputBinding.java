/*
 * Wraps an inflated screen with a ConstraintLayout root and exposes a title text view, an input
 * field, a toolbar and a divider. bind finds the four children by id in that order. It either
 * builds the instance or throws a NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.safeui.inputs.SFInputView;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;

/**
 * View binding for a screen with a toolbar, a title and an input field.
 */
public final class TitledInputBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialTextView title;

    @NonNull
    public final SFInputView input;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Reached only from bind, after all four lookups have returned non-null views.
     */
    private TitledInputBinding(@NonNull ConstraintLayout root, @NonNull MaterialTextView title,
                               @NonNull SFInputView input, @NonNull Toolbar toolbar,
                               @NonNull View divider) {
        this.root = root;
        this.title = title;
        this.input = input;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static TitledInputBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // A break out of this labeled block is the only way to reach the exception code below it.
        missingId: {
            // The title field is read from the view with id IdResources.label2, so the layout must
            // give its title that id.
            id = IdResources.label2;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IdResources.input;
            SFInputView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = IdResources.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = IdResources.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            return new TitledInputBinding((ConstraintLayout) rootView, title, input, toolbar,
                    divider);
        }
        // For example, with title and input present but no toolbar, id equals IdResources.toolbar,
        // and that id's resource name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
