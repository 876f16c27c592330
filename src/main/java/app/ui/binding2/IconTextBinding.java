/*
 * Binds an icon ImageView and a label TextView from the AppLayouts.iconText layout. inflate adds
 * the layout's views to a required parent and binds that parent, which makes it the root. bind
 * looks up the icon, then the label, and throws a NullPointerException naming the first missing
 * ID.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class IconTextBinding implements ViewBinding {
    private final View root;

    /**
     * Holds the view found under AppIds.iconTextIcon. The field name differs from the constructor
     * parameter name icon.
     */
    public final ImageView ivAvatar;

    public final TextView tvLabel;

    private IconTextBinding(@NonNull View root, @NonNull ImageView icon,
                            @NonNull TextView text) {
        this.root = root;
        this.ivAvatar = icon;
        this.tvLabel = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    @NonNull
    public static IconTextBinding inflate(@NonNull LayoutInflater inflater,
                                          @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Returns parent from the library call, ignored here because bind(parent) is what produces
        // the binding.
        inflater.inflate(AppLayouts.iconText, parent);
        return bind(parent);
    }

    @NonNull
    public static IconTextBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.iconTextIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = AppIds.iconTextLabel;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new IconTextBinding(rootView, icon, text);
        }
        // If the ID has no resource entry, getResourceName throws Resources.NotFoundException
        // before the NullPointerException below is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
