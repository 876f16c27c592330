package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for an item with an image, a progress bar and a label.
 */
public final class ProgressItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final MaterialTextView label;

    private ProgressItemBinding(@NonNull ConstraintLayout root, @NonNull ImageView icon,
                                @NonNull ProgressBar progress, @NonNull MaterialTextView label) {
        this.root = root;
        this.icon = icon;
        this.progress = progress;
        this.label = label;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates {@link ProgressItemBinding} by inflating
     * {@link LayoutIds#progressItem} and passing it to {@link #bind(View)}.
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
    public static ProgressItemBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Uses the parent only for layout params here. Attaching happens separately through
        // addView, and only when requested.
        final View view = inflater.inflate(LayoutIds.progressItem, parent, false);
        // A true attachToParent with a null parent throws NullPointerException from addView.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Requires icon, itemProgress and footer in that order. The first absent one is reported.
     * rootView must be a ConstraintLayout.
     */
    @NonNull
    public static ProgressItemBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            id = IdResources.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The progress bar comes from itemProgress, not from the progress id read by
            // ListScreenBinding.
            id = IdResources.itemProgress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The label field is filled from the footer id, the same id DetailScreenBinding reads
            // as its footer.
            id = IdResources.footer;
            MaterialTextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ProgressItemBinding((ConstraintLayout) rootView, icon, progress, label);
        }
        // Reached only through a break. id holds the id of the first missing view, named in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
