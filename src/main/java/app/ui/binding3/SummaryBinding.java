/*
 * Gives typed access to a summary block included in the chat screen. ChatScreenBinding.bind finds
 * the include and calls bind here, since this class has no inflate methods. bind checks four label
 * IDs and one divider ID in order and throws on the first one that is missing.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import screenres.ScreenIdRes;

/**
 * View binding for the summary block included in the chat screen.
 */
public final class SummaryBinding implements ViewBinding {
    /**
     * The ConstraintLayout root cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Looked up under ScreenIdRes.tk_summary_label_one. labelTwo, labelThree and labelFour use the
     * matching _two, _three and _four IDs.
     */
    @NonNull
    public final MaterialTextView labelOne;

    @NonNull
    public final MaterialTextView labelTwo;

    @NonNull
    public final MaterialTextView labelThree;

    @NonNull
    public final MaterialTextView labelFour;

    /**
     * Looked up under ScreenIdRes.tk_thumbnail_divider, an ID that ChatScreenBinding also looks up
     * for its own divider field.
     */
    @NonNull
    public final View divider;

    private SummaryBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull MaterialTextView labelOne,
            @NonNull MaterialTextView labelTwo,
            @NonNull MaterialTextView labelThree,
            @NonNull MaterialTextView labelFour,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static SummaryBinding bind(@NonNull View view) {
        // i holds the latest ID tried, so a failure names the first missing view. If labels one to
        // three exist but tk_summary_label_four does not, i ends at that ID.
        int i = ScreenIdRes.tk_summary_label_one;
        MaterialTextView labelOne = ViewBindings.findChildViewById(view, i);
        if (labelOne != null) {
            i = ScreenIdRes.tk_summary_label_two;
            MaterialTextView labelTwo = ViewBindings.findChildViewById(view, i);
            if (labelTwo != null) {
                i = ScreenIdRes.tk_summary_label_three;
                MaterialTextView labelThree = ViewBindings.findChildViewById(view, i);
                if (labelThree != null) {
                    i = ScreenIdRes.tk_summary_label_four;
                    MaterialTextView labelFour = ViewBindings.findChildViewById(view, i);
                    if (labelFour != null) {
                        i = ScreenIdRes.tk_thumbnail_divider;
                        View divider = ViewBindings.findChildViewById(view, i);
                        if (divider != null) {
                            // This cast throws ClassCastException if the included root is not a
                            // ConstraintLayout.
                            return new SummaryBinding(
                                    (ConstraintLayout) view,
                                    labelOne,
                                    labelTwo,
                                    labelThree,
                                    labelFour,
                                    divider
                            );
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup. The thrown exception then surfaces from
        // ChatScreenBinding.bind as well.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
