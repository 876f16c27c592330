/*
 * Wraps the item_header_group layout, whose root LinearLayout is itself the exposed container.
 * inflate builds the view and passes it to bind. bind performs no child lookups: it only checks
 * for null and casts, so it cannot fail on a missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

public final class HeaderGroupBinding implements ViewBinding {
    private final LinearLayout root;

    /**
     * The same object as root. The root view itself is the container, so it is taken by casting
     * rather than by a child lookup.
     */
    public final LinearLayout container;

    private HeaderGroupBinding(LinearLayout root, LinearLayout container) {
        this.root = root;
        this.container = container;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderGroupBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps inflate returning the new LinearLayout rather than parent. An attaching call
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.item_header_group, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderGroupBinding bind(@NonNull View rootView) {
        // The only check bind makes. A null rootView throws a NullPointerException with the
        // message "rootView" before any cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if rootView is not a LinearLayout. Both fields then
        // receive this same reference.
        LinearLayout container = (LinearLayout) rootView;

        return new HeaderGroupBinding((LinearLayout) rootView, container);
    }
}
