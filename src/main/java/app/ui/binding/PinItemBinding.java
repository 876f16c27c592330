/*
 * Wraps an already created view tree holding a pin image and a circular avatar, with no inflate
 * method, so the caller provides the root. bind finds pin and then pinAvatar, and reuses the root
 * itself as container. It throws a NullPointerException naming the first id it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PinItemBinding implements ViewBinding {
    private final RelativeLayout root;

    /**
     * The same object as root. The root RelativeLayout doubles as the container, so this field is
     * never a separate child.
     */
    public final RelativeLayout container;

    public final ImageView pin;

    public final CircleImageView pinAvatar;

    /**
     * The parameter order differs from the field order, with container coming last. Calls must
     * follow this signature, not the field layout.
     */
    private PinItemBinding(RelativeLayout root, ImageView pin, CircleImageView pinAvatar,
            RelativeLayout container) {
        this.root = root;
        this.pin = pin;
        this.pinAvatar = pinAvatar;
        this.container = container;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static PinItemBinding bind(@NonNull View rootView) {
        // id holds the id being searched, so after a break it names the missing view.
        int id;
        missingId: {
            id = R.id.pin;
            ImageView pin = ViewBindings.findChildViewById(rootView, id);
            if (pin == null) {
                break missingId;
            }

            id = R.id.pinAvatar;
            CircleImageView pinAvatar = ViewBindings.findChildViewById(rootView, id);
            if (pinAvatar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a RelativeLayout, but only
            // after both child lookups succeed.
            RelativeLayout container = (RelativeLayout) rootView;

            return new PinItemBinding((RelativeLayout) rootView, pin, pinAvatar, container);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
