package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for an item with two images and a text.
 */
public final class DualImageBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final TextView text;

    private DualImageBinding(@NonNull ConstraintLayout root, @NonNull ImageView leftIcon,
                             @NonNull ImageView rightIcon, @NonNull TextView text) {
        this.root = root;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.text = text;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates {@link DualImageBinding} by inflating
     * {@link LayoutIds#dualImageItem} and passing it to {@link #bind(View)}.
     *
     * @param inflater The layout inflater used to inflate the view.
     * @param parent If {@code attachToParent} is {@code true}, this is used as
     * the parent to which the new view hierarchy is added. This value may be
     * {@code null} to use defaults.
     * @param attachToParent {@code true} to add the new view hierarchy to
     * {@code parent}.
     * @return The new instance of binding.
     */
    @NonNull
    public static DualImageBinding inflate(@NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root layout params from that
        // parent. Attaching is done explicitly by addView below.
        final View view = inflater.inflate(LayoutIds.dualImageItem, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Requires leftIcon, rightIcon and text in that order, and throws for the first one absent.
     * rootView must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static DualImageBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = IdResources.leftIcon;
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = IdResources.rightIcon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = IdResources.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new DualImageBinding((ConstraintLayout) rootView, leftIcon, rightIcon, text);
        }
        // Reached only through a break. id still holds the id of the missing view, and
        // getResourceName gives its package:id/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
