/*
 * Gives typed access to the email login screen of activity_login_email: the email field and its
 * TextInputLayout, a confirm button and the toolbar. inflate passes the new root to bind, which
 * checks four child ids in order and throws naming the first one missing. The root is exposed both
 * through getRoot and through the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class LoginEmailBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    /**
     * Identical to rootView; the public field lets callers reach the root without getRoot.
     */
    public final CoordinatorLayout container;

    public final Button confirmEmailButton;

    public final TextInputEditText emailInput;

    public final TextInputLayout emailLayout;

    public final Toolbar toolbar;

    private LoginEmailBinding(CoordinatorLayout rootView, CoordinatorLayout container,
            Button confirmEmailButton, TextInputEditText emailInput, TextInputLayout emailLayout,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.confirmEmailButton = confirmEmailButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.toolbar = toolbar;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static LoginEmailBinding bind(View view) {
        // Unlike the other root casts in this package, this one runs first. A root that is not a
        // CoordinatorLayout therefore throws ClassCastException before any id is checked.
        CoordinatorLayout container = (CoordinatorLayout) view;
        int id;
        missingId: {
            id = R.id.button_confirm_email;
            Button confirmEmailButton = ViewBindings.findChildViewById(view, id);
            if (confirmEmailButton == null) {
                break missingId;
            }

            id = R.id.edit_text_email;
            TextInputEditText emailInput = ViewBindings.findChildViewById(view, id);
            if (emailInput == null) {
                break missingId;
            }

            id = R.id.layout_email;
            TextInputLayout emailLayout = ViewBindings.findChildViewById(view, id);
            if (emailLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            // The second cast repeats the first, so rootView and container end up as the same
            // object.
            return new LoginEmailBinding((CoordinatorLayout) view, container, confirmEmailButton,
                    emailInput, emailLayout, toolbar);
        }
        // Reached only by a break, when id still holds the lookup that returned null. For example,
        // if the button and email field exist but the layout wrapper does not, id is
        // R.id.layout_email.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static LoginEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static LoginEmailBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // With attachToParent true, the parent gets the root through addView and the caller still
        // receives this binding. A null parent in that case throws.
        View root = inflater.inflate(R.layout.activity_login_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
