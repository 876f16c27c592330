/*
 * Wraps an inflated list item with a ConstraintLayout root, exposing its icon, text and divider as
 * typed fields. The static bind method resolves the three children by id and throws on the first
 * missing one. ListScreenBinding also calls it to bind an included item.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;

/**
 * View binding for an item with an icon, a text and a divider.
 */
public final class IconTextItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView text;

    @NonNull
    public final View divider;

    private IconTextItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
                                @NonNull TextView text, @NonNull View divider) {
        this.root = root;
        this.icon = icon;
        this.text = text;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static IconTextItemBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        // On a failed lookup, control skips the constructor call, and id, last set to the id that
        // failed, feeds the error message.
        missingId: {
            // These ids carry a list prefix, so the item layout must define listIcon, listText and
            // listDivider or bind throws.
            id = IdResources.listIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdResources.listText;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = IdResources.listDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException if the item's top-level view is not a
            // ConstraintLayout.
            return new IconTextItemBinding((ConstraintLayout) rootView, icon, text, divider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
