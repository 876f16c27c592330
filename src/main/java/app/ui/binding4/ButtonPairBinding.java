/*
 * Binds the button-pair layout: inflate builds the view tree from LayoutIds.BUTTON_PAIR and hands
 * its root to bind, which finds eight required child views by id and stores them in the final
 * fields of one holder. bind stops at the first id it cannot find and throws with that id's
 * resource name, so a binding either exists with every view set or is not created. getRoot returns
 * the ConstraintLayout root that callers attach to the screen.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class ButtonPairBinding implements ViewBinding {
    /**
     * Kept private; callers reach it through getRoot, typed as ConstraintLayout because bind casts
     * the inflated root to that class.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final Guideline guideline;

    @NonNull
    public final AppCompatImageView image;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View divider;

    /**
     * Private so that instances come only from bind, after every view has been checked non-null.
     */
    private ButtonPairBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton,
            @NonNull Guideline guideline, @NonNull AppCompatImageView image,
            @NonNull TextView title, @NonNull TextView subtitle, @NonNull Toolbar toolbar,
            @NonNull View divider) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.secondaryButton = secondaryButton;
        this.guideline = guideline;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.toolbar = toolbar;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ButtonPairBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attach set to false lets the inflater build layout params for
        // the root from that parent, while leaving attachment to the next step.
        View root = inflater.inflate(LayoutIds.BUTTON_PAIR, parent, false);
        // A true flag with a null parent throws NullPointerException at addView, so attaching
        // needs a real parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ButtonPairBinding bind(@NonNull View rootView) {
        // Holds the id being looked up, so after a break it still names the view that was missing.
        int id;
        // Each lookup breaks out of this labeled block on null; falling out of the block means a
        // view was missing, and only full success returns from inside it.
        missingId: {
            id = ViewIds.PRIMARY_BUTTON;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.SECONDARY_BUTTON;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.BUTTON_GUIDELINE;
            Guideline guideline = ViewBindings.findChildViewById(rootView, id);
            if (guideline == null) {
                break missingId;
            }

            id = ViewIds.IMAGE;
            AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            id = ViewIds.TITLE;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.SUBTITLE;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ViewIds.TOOLBAR;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ViewIds.DIVIDER;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ButtonPairBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
                    guideline, image, title, subtitle, toolbar, divider);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message; an
        // id unknown to the resources would raise Resources.NotFoundException here instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
