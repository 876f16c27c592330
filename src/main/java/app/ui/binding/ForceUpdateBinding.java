/*
 * Wraps the activity_force_update layout, an icon, a title, a description and one action button,
 * in a holder with a public field per view. inflate builds the tree and passes the root to bind.
 * bind finds the four views in order, building the instance only when all exist. The title id is
 * taken from a different R class than the other three ids. Any missing view makes bind throw a
 * NullPointerException that names its id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.textview.MaterialTextView;

public final class ForceUpdateBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to ConstraintLayout and returned from getRoot.
     */
    private final ConstraintLayout root;

    public final SFButton actionButton;

    public final MaterialTextView description;

    public final ImageView downloadIcon;

    public final MaterialTextView title;

    private ForceUpdateBinding(ConstraintLayout root, SFButton actionButton,
            MaterialTextView description, ImageView downloadIcon, MaterialTextView title) {
        this.root = root;
        this.actionButton = actionButton;
        this.description = description;
        this.downloadIcon = downloadIcon;
        this.title = title;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so nothing is attached and the root's layout params from XML
        // are not applied against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ForceUpdateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the new root rather than parent. With attachToParent
        // true, the root is added by hand, and a null parent then fails at addView.
        View root = inflater.inflate(R.layout.activity_force_update, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ForceUpdateBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it identifies the first view not
        // found.
        int id;
        missingId: {
            id = R.id.actionButton;
            SFButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.description;
            MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
                break missingId;
            }

            id = R.id.downloadIcon;
            ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
            if (downloadIcon == null) {
                break missingId;
            }

            // The title id comes from the shared data module's resources
            id = cl.lorviria.shared.data.R.id.title;
            MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The cast throws ClassCastException for a non-ConstraintLayout root. It runs only
            // after all four lookups succeed.
            return new ForceUpdateBinding((ConstraintLayout) rootView, actionButton, description,
                    downloadIcon, title);
        }
        // Builds the error text from the full resource name of id. For example, a missing
        // downloadIcon gives a message ending in id/downloadIcon.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
