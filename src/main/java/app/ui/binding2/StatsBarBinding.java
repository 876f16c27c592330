/*
 * Binds a RelativeLayout root that has an icon and a label below it. There is no inflate method,
 * and PostItemBinding.bind uses it for the post's stats view. bind casts the root, then requires
 * the icon and label by ID and throws a NullPointerException naming the first absent one.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.extensions.AppIds;

public final class StatsBarBinding implements ViewBinding {

    private final RelativeLayout root;

    /**
     * The same object as the root; bind fills both from rootView.
     */
    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private StatsBarBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout container, @NonNull ImageView icon, @NonNull TextView label) {
        this.root = root;
        this.container = container;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static StatsBarBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            // Cast first, before any lookup, so a root that is not a RelativeLayout throws
            // ClassCastException even when both children exist.
            RelativeLayout container = (RelativeLayout) rootView;

            id = AppIds.statsIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = AppIds.statsLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            // rootView is cast again here, and the result is the same object as container.
            return new StatsBarBinding((RelativeLayout) rootView, container, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
