package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.IdResources;
import res.LayoutIds;

/**
 * View binding for an item with three labels.
 */
public final class ThreeLabelBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final MaterialTextView first;

    @NonNull
    public final MaterialTextView second;

    @NonNull
    public final MaterialTextView third;

    private ThreeLabelBinding(@NonNull ConstraintLayout root, @NonNull MaterialTextView first,
                              @NonNull MaterialTextView second, @NonNull MaterialTextView third) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates {@link ThreeLabelBinding} by inflating
     * {@link LayoutIds#threeLabelItem} and passing it to {@link #bind(View)}.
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
    public static ThreeLabelBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent without attaching supplies its layout params. Attaching is
        // done by addView below.
        final View view = inflater.inflate(LayoutIds.threeLabelItem, parent, false);
        // A true attachToParent needs a non-null parent, or addView throws NullPointerException.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Requires three labels in order and throws for the first one absent. rootView must be a
     * ConstraintLayout for the final cast.
     */
    @NonNull
    public static ThreeLabelBinding bind(@NonNull View rootView) {
        // Each missing child view breaks out to the exception below with its id.
        int id;
        missingId: {
            // The first, second and third labels are read from the label3, label4 and hint ids,
            // which FormScrollBinding also reads under those names.
            id = IdResources.label3;
            MaterialTextView first = ViewBindings.findChildViewById(rootView, id);
            if (first == null) {
                break missingId;
            }

            id = IdResources.label4;
            MaterialTextView second = ViewBindings.findChildViewById(rootView, id);
            if (second == null) {
                break missingId;
            }

            id = IdResources.hint;
            MaterialTextView third = ViewBindings.findChildViewById(rootView, id);
            if (third == null) {
                break missingId;
            }

            return new ThreeLabelBinding((ConstraintLayout) rootView, first, second, third);
        }
        // Reached only through a break. id holds the id of the first missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
