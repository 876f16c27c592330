/*
 * Binds a layout whose only required child is a FragmentContainerView: inflate builds the tree
 * from LayoutIds.FRAGMENT_CONTAINER and bind looks up that one child, throwing with the id's
 * resource name if it is absent. The single-argument inflate is the detached form, using no
 * parent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class FragmentContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    private FragmentContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull FragmentContainerView fragmentContainer) {
        this.rootView = rootView;
        this.fragmentContainer = fragmentContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is used, so the root gets no layout params from a container and is left
        // unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.FRAGMENT_CONTAINER, parent, false);
        // A true flag needs a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentContainerBinding bind(@NonNull View rootView) {
        int id;
        // Reaching the end of this block, instead of returning inside it, means the container view
        // was not found.
        missingId: {
            id = ViewIds.FRAGMENT_CONTAINER;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
