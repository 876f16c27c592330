/*
 * Binds the groups screen: a list, a loading indicator, a toolbar, a separator and an included
 * empty-state section. bind resolves each child by ID in order, wraps the empty-state subtree in
 * its own EmptyStateBinding, and only then builds the instance; any missing ID raises a
 * NullPointerException naming it. The root view is exposed twice, through getRoot and as
 * container.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/** ViewBinding for {@code fragment_groups.xml}. */
public final class GroupsFragmentBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    /**
     * A nested binding for the included empty-state views rather than a single view; its children
     * are reached through it.
     */
    @NonNull public final EmptyStateBinding emptyState;
    /**
     * Same object as root, not a separate child; bind assigns it from the root cast without any
     * lookup.
     */
    @NonNull public final ConstraintLayout container;
    @NonNull public final ProgressBar loading;
    /**
     * Bound from the recyclerViewGroups ID, so the field name and the layout ID differ.
     */
    @NonNull public final RecyclerView groups;
    @NonNull public final View separator;
    @NonNull public final Toolbar toolbar;

    private GroupsFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull EmptyStateBinding emptyState,
            @NonNull ConstraintLayout container,
            @NonNull ProgressBar loading,
            @NonNull RecyclerView groups,
            @NonNull View separator,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.emptyState = emptyState;
        this.container = container;
        this.loading = loading;
        this.groups = groups;
        this.separator = separator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a new layout, optionally adding it to {@code parent}, and binds its views. */
    @NonNull
    public static GroupsFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static GroupsFragmentBinding bind(@NonNull View view) {
        int id;
        missingId: {
            id = R.id.emptyState;
            View emptyStateView = ViewBindings.findChildViewById(view, id);
            if (emptyStateView == null) {
                break missingId;
            }
            // Reached only once the empty-state view exists; nothing here catches exceptions, so
            // anything the nested bind throws passes straight out of this method rather than
            // through the missingId path.
            EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateView);

            // No lookup and no null check: the root itself serves as container, so id is left
            // unchanged here.
            ConstraintLayout container = (ConstraintLayout) view;

            id = R.id.loading;
            ProgressBar loading = ViewBindings.findChildViewById(view, id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recyclerViewGroups;
            RecyclerView groups = ViewBindings.findChildViewById(view, id);
            if (groups == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new GroupsFragmentBinding((ConstraintLayout) view, emptyState, container, loading,
                    groups, separator, toolbar);
        }
        // id holds whichever lookup failed, e.g. R.id.loading if the progress bar is absent.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
