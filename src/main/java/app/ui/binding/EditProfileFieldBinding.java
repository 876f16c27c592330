/*
 * Wraps the activity_edit_profile_field layout in a typed holder. inflate builds the view tree and
 * passes its root to bind, which finds each required child by id and returns an instance whose
 * public fields point at those views. The biography, name and username children are wrapped again
 * by their own binding types, so callers reach their inner views through biographyLayout,
 * nameLayout and usernameLayout. If any of the five ids is absent, bind throws a
 * NullPointerException that names it. Nothing is cached, so each bind call searches the tree
 * again.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class EditProfileFieldBinding implements ViewBinding {
    /**
     * The same object bind received as rootView, cast to ConstraintLayout and handed out by
     * getRoot.
     */
    private final ConstraintLayout root;

    public final BiographyLayoutBinding biographyLayout;

    public final NameFieldsBinding nameLayout;

    public final ProgressBar saveChangesProgressBar;

    public final Toolbar toolbar;

    public final UsernameEditBinding usernameLayout;

    private EditProfileFieldBinding(ConstraintLayout root, BiographyLayoutBinding biographyLayout,
            NameFieldsBinding nameLayout, ProgressBar saveChangesProgressBar, Toolbar toolbar,
            UsernameEditBinding usernameLayout) {
        this.root = root;
        this.biographyLayout = biographyLayout;
        this.nameLayout = nameLayout;
        this.saveChangesProgressBar = saveChangesProgressBar;
        this.toolbar = toolbar;
        this.usernameLayout = usernameLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static EditProfileFieldBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the layout_ attributes on the layout's root element have nothing to
        // be resolved against, and the view is left unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EditProfileFieldBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is always passed as false here, so inflate returns the new root rather
        // than the parent, while a non-null parent still supplies layout params. Attaching is then
        // done by hand below, so a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_edit_profile_field, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EditProfileFieldBinding bind(@NonNull View rootView) {
        // id is set just before each lookup. When a lookup returns null and the block is left, id
        // still holds the view that was missing.
        int id;
        missingId: {
            id = R.id.biographyLayout;
            View biographyLayout = ViewBindings.findChildViewById(rootView, id);
            if (biographyLayout == null) {
                break missingId;
            }
            // The found child is handed to BiographyLayoutBinding.bind, so that nested layout's
            // views are located starting from this child, not from rootView.
            BiographyLayoutBinding binding_biographyLayout = BiographyLayoutBinding.bind(biographyLayout);

            id = R.id.nameLayout;
            View nameLayout = ViewBindings.findChildViewById(rootView, id);
            if (nameLayout == null) {
                break missingId;
            }
            NameFieldsBinding binding_nameLayout = NameFieldsBinding.bind(nameLayout);

            id = R.id.saveChangesProgressBar;
            ProgressBar saveChangesProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (saveChangesProgressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.usernameLayout;
            View usernameLayout = ViewBindings.findChildViewById(rootView, id);
            if (usernameLayout == null) {
                break missingId;
            }
            UsernameEditBinding binding_usernameLayout = UsernameEditBinding.bind(usernameLayout);

            // The cast throws ClassCastException if rootView is not a ConstraintLayout. It is
            // reached only after all five lookups have succeeded.
            return new EditProfileFieldBinding((ConstraintLayout) rootView, binding_biographyLayout,
                    binding_nameLayout, saveChangesProgressBar, toolbar, binding_usernameLayout);
        }
        // getResourceName turns the numeric id into its full resource name of the form
        // package:id/entry. For example, a missing toolbar yields a message ending in id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
