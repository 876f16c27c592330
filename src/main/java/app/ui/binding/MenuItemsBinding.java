/*
 * Wraps an already inflated view tree that holds a menu items list and a toolbar. It offers only
 * bind, with no inflate, so the caller must supply a root view created elsewhere. bind finds the
 * RecyclerView and then the Toolbar, and returns an instance only when both exist. Otherwise it
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class MenuItemsBinding implements ViewBinding {
    /**
     * The rootView given to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout root;

    public final RecyclerView recyclerViewMenuItems;

    public final Toolbar toolbar;

    private MenuItemsBinding(ConstraintLayout root, RecyclerView recyclerViewMenuItems,
            Toolbar toolbar) {
        this.root = root;
        this.recyclerViewMenuItems = recyclerViewMenuItems;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MenuItemsBinding bind(@NonNull View rootView) {
        // id is assigned before each lookup, so it names whichever view was not found when the
        // block is left.
        int id;
        missingId: {
            id = R.id.recyclerViewMenuItems;
            RecyclerView recyclerViewMenuItems = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewMenuItems == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout. It is
            // reached only after both lookups return non-null.
            return new MenuItemsBinding((ConstraintLayout) rootView, recyclerViewMenuItems, toolbar);
        }
        // The full resource name of the missing id becomes part of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
