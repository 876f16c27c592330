/*
 * Wraps the activity_resend_email layout, a toolbar, an email input with its wrapping
 * TextInputLayout, and a confirm button, in a holder exposing each view. inflate builds the tree
 * and hands it to bind. bind first takes the root itself as layout, then finds four children in
 * order. It throws a NullPointerException naming the first missing id, or returns an instance
 * holding all of them.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ResendEmailBinding implements ViewBinding {
    /**
     * The rootView given to bind, cast to CoordinatorLayout, and what getRoot returns.
     */
    private final CoordinatorLayout root;

    /**
     * The same object as root. The root CoordinatorLayout is exposed a second time under this
     * name.
     */
    public final CoordinatorLayout layout;

    public final Button buttonConfirmEmail;

    public final TextInputEditText editTextEmail;

    public final TextInputLayout layoutEmail;

    public final Toolbar toolbar;

    private ResendEmailBinding(CoordinatorLayout root, CoordinatorLayout layout,
            Button buttonConfirmEmail, TextInputEditText editTextEmail, TextInputLayout layoutEmail,
            Toolbar toolbar) {
        this.root = root;
        this.layout = layout;
        this.buttonConfirmEmail = buttonConfirmEmail;
        this.editTextEmail = editTextEmail;
        this.layoutEmail = layoutEmail;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return root;
    }

    @NonNull
    public static ResendEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ResendEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new root. Attaching, when requested, is done by hand
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_resend_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ResendEmailBinding bind(@NonNull View rootView) {
        // id holds the id of the current lookup, so after a break it names the missing view.
        int id;
        missingId: {
            // This cast runs before any lookup. A root of the wrong type therefore fails with
            // ClassCastException before any missing-id check is made.
            CoordinatorLayout layout = (CoordinatorLayout) rootView;

            // The resource ids here are snake_case and the fields are their camelCase forms. For
            // example, button_confirm_email is stored in buttonConfirmEmail.
            id = R.id.button_confirm_email;
            Button buttonConfirmEmail = ViewBindings.findChildViewById(rootView, id);
            if (buttonConfirmEmail == null) {
                break missingId;
            }

            id = R.id.edit_text_email;
            TextInputEditText editTextEmail = ViewBindings.findChildViewById(rootView, id);
            if (editTextEmail == null) {
                break missingId;
            }

            id = R.id.layout_email;
            TextInputLayout layoutEmail = ViewBindings.findChildViewById(rootView, id);
            if (layoutEmail == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // rootView is cast a second time for root, so root and layout end up as the same
            // object.
            return new ResendEmailBinding((CoordinatorLayout) rootView, layout, buttonConfirmEmail,
                    editTextEmail, layoutEmail, toolbar);
        }
        // The message carries the full resource name of the missing id. For example, a missing
        // layout_email yields a name ending in id/layout_email.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
