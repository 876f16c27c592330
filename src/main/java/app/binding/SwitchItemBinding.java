package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for an item with a title, a subtitle and a switch.
 */
public final class SwitchItemBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final SwitchCompat toggle;

    private SwitchItemBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrier,
                              @NonNull TextView title, @NonNull TextView subtitle,
                              @NonNull SwitchCompat toggle) {
        this.root = root;
        this.barrier = barrier;
        this.title = title;
        this.subtitle = subtitle;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates {@link SwitchItemBinding} by inflating
     * {@link LayoutIds#switchItem} and passing it to {@link #bind(View)}.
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
    public static SwitchItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching gives the root the parent's layout
        // params. Attaching happens through addView below.
        final View view = inflater.inflate(LayoutIds.switchItem, parent, false);
        // A true attachToParent with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Requires barrier, switchTitle, switchSubtitle and toggle in that order. Only the first
     * absent one is reported. rootView must be a ConstraintLayout.
     */
    @NonNull
    public static SwitchItemBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            // The barrier is required even though it draws nothing. A layout without it makes bind
            // throw.
            id = IdResources.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // The title and subtitle come from switchTitle and switchSubtitle, not from the
            // itemTitle and itemSubtitle ids used by ImageTextItemBinding.
            id = IdResources.switchTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = IdResources.switchSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            // The toggle must be a SwitchCompat.
            id = IdResources.toggle;
            SwitchCompat toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new SwitchItemBinding((ConstraintLayout) rootView, barrier, title, subtitle,
                    toggle);
        }
        // Reached only through a break. id holds the id of the first missing view, named in
        // package:id/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
