/*
 * Wraps an inflated screen whose root is a ConstraintLayout and exposes its input field, label,
 * toolbar and divider. bind looks them up by id one after another and returns a fully populated
 * instance when all four exist; otherwise it throws a NullPointerException naming the first absent
 * id.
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
 * View binding for a screen with a toolbar, an input field and a label.
 */
public final class InputFormBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final SFInputView input;

    @NonNull
    public final MaterialTextView label;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Private; callers obtain instances only through bind, which ensures every argument is
     * non-null.
     */
    private InputFormBinding(@NonNull ConstraintLayout root, @NonNull SFInputView input,
                             @NonNull MaterialTextView label, @NonNull Toolbar toolbar,
                             @NonNull View divider) {
        this.root = root;
        this.input = input;
        this.label = label;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // id is declared outside the block so the code after it can still read the id of the
        // lookup that failed.
        missingId: {
            // The input resolves through IdResources.formInput, which differs from the ids used
            // for input fields in the sibling bindings.
            id = IdResources.formInput;
            SFInputView input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = IdResources.label;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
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

            // Returning from inside the block skips the error path; the cast requires the root to
            // be a ConstraintLayout.
            return new InputFormBinding((ConstraintLayout) rootView, input, label, toolbar,
                    divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
