/*
 * Wraps an inflated screen holding a toolbar, a divider and a RecyclerView inside a
 * ConstraintLayout root. bind resolves the three children by id and throws with the missing id's
 * name if any is absent. The root itself is stored twice, as root and as container.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;

/**
 * View binding for a screen with a toolbar and a list. The root layout
 * is also exposed as {@link #container}.
 */
public final class RecyclerLayoutBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView recycler;

    /**
     * Refers to the same ConstraintLayout object as root, so changes made through either reference
     * affect one view.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    private RecyclerLayoutBinding(@NonNull ConstraintLayout root, @NonNull RecyclerView recycler,
                                  @NonNull ConstraintLayout container, @NonNull Toolbar toolbar,
                                  @NonNull View divider) {
        this.root = root;
        this.recycler = recycler;
        this.container = container;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerLayoutBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // Lookups run recycler, toolbar, divider; the first null result ends the block with id
        // still set to that view's id.
        missingId: {
            id = IdResources.list;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            // The cast comes after the recycler check, so a missing list is reported as a
            // NullPointerException before a wrong root type can raise ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;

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

            // rootView is passed both as root and as container and is cast a second time here.
            return new RecyclerLayoutBinding((ConstraintLayout) rootView, recycler, container,
                    toolbar, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
