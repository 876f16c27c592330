package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for an item with an image, a title and a subtitle.
 */
public final class ImageTextItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    private ImageTextItemBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
                                 @NonNull ImageView icon, @NonNull TextView title,
                                 @NonNull TextView subtitle) {
        this.root = root;
        this.barrier = barrier;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates {@link ImageTextItemBinding} by inflating
     * {@link LayoutIds#imageTextItem} and passing it to {@link #bind(View)}.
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
    public static ImageTextItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching supplies the parent's layout params.
        // Attaching is left to addView below.
        final View view = inflater.inflate(LayoutIds.imageTextItem, parent, false);
        // A true attachToParent requires a non-null parent, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Requires barrier, leftIcon, itemTitle and itemSubtitle in that order. The first absent one
     * ends the search. rootView must be a ConstraintLayout for the final cast.
     */
    @NonNull
    public static ImageTextItemBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            // The barrier is required even though it draws nothing. Removing it from the layout
            // makes bind throw.
            id = IdResources.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The icon field is read from leftIcon, the same id DualImageBinding uses.
            id = IdResources.leftIcon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = IdResources.itemTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IdResources.itemSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            return new ImageTextItemBinding((ConstraintLayout) rootView, barrier, icon, title,
                    subtitle);
        }
        // Reached only through a break. id still holds the id of the first missing view, and its
        // resource name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
