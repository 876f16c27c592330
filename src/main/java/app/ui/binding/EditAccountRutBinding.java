/*
 * Wraps the inflated edit-account layout so callers reach its root and five child views through
 * typed final fields instead of repeated lookups. Both inflate overloads funnel into bind, which
 * looks up each child by ID in a fixed order and builds an instance only once all are found. A
 * missing child aborts binding with a NullPointerException naming that ID, so an instance is never
 * built with a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/** ViewBinding for {@code activity_edit_account_rut.xml}. */
public final class EditAccountRutBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same view object bind received, cast to ConstraintLayout.
     */
    @NonNull private final ConstraintLayout root;

    /**
     * Set once by the constructor; bind calls the constructor only after every lookup returned
     * non-null, which is what backs the NonNull annotations.
     */
    @NonNull public final TextInputEditText rutInput;
    @NonNull public final TextInputLayout rutInputLayout;
    @NonNull public final TextView textViewDescription;
    @NonNull public final Toolbar toolbar;
    @NonNull public final View toolbarSeparator;

    private EditAccountRutBinding(@NonNull ConstraintLayout root,
            @NonNull TextInputEditText rutInput,
            @NonNull TextInputLayout rutInputLayout,
            @NonNull TextView textViewDescription,
            @NonNull Toolbar toolbar,
            @NonNull View toolbarSeparator) {
        this.root = root;
        this.rutInput = rutInput;
        this.rutInputLayout = rutInputLayout;
        this.textViewDescription = textViewDescription;
        this.toolbar = toolbar;
        this.toolbarSeparator = toolbarSeparator;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a new layout. */
    @NonNull
    public static EditAccountRutBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing a null parent means the inflated root gets no layout parameters from a
        // container; the caller has to attach it later.
        return inflate(inflater, null, false);
    }

    /** Inflates a new layout. */
    @NonNull
    public static EditAccountRutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach and uses parent only to build layout
        // parameters; attaching happens separately below, so bind receives the layout's own root
        // either way. Callers passing true must also pass a non-null parent.
        View root = inflater.inflate(R.layout.activity_edit_account_rut, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static EditAccountRutBinding bind(@NonNull View view) {
        // Updated before each lookup so that, when a lookup fails, id still holds the missing ID.
        int id;
        missingId: {
            id = R.id.rutInput;
            // findChildViewById is generic, so the cast to TextInputEditText happens at this
            // assignment; a different view type under this ID throws ClassCastException here.
            TextInputEditText rutInput = ViewBindings.findChildViewById(view, id);
            if (rutInput == null) {
                break missingId;
            }

            id = R.id.rutInputLayout;
            TextInputLayout rutInputLayout = ViewBindings.findChildViewById(view, id);
            if (rutInputLayout == null) {
                break missingId;
            }

            id = R.id.textViewDescription;
            TextView textViewDescription = ViewBindings.findChildViewById(view, id);
            if (textViewDescription == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbarSeparator;
            View toolbarSeparator = ViewBindings.findChildViewById(view, id);
            if (toolbarSeparator == null) {
                break missingId;
            }

            // The cast assumes the layout root is a ConstraintLayout; any other root type throws
            // ClassCastException here.
            return new EditAccountRutBinding((ConstraintLayout) view, rutInput, rutInputLayout,
                    textViewDescription, toolbar, toolbarSeparator);
        }
        // getResourceName turns the numeric ID into package:type/entry form, so a missing toolbar
        // yields a message ending in id/toolbar.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
