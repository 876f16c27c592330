/*
 * View binding for the outlined_buttons layout. It differs from the other bindings because the
 * layout is inflated straight into a required parent. That parent, not the inflated root, is then
 * searched for seven views and kept as the root. A missing view stops the lookup chain and raises
 * a NullPointerException naming its id, as in the other bindings.
 */
package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.buttons.SFOutlinedButton;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import contact.R;

public final class OutlinedButtonsBinding implements ViewBinding {
    /**
     * A plain View with no cast: after inflate this is the parent ViewGroup itself, and after a
     * direct bind it is whatever view was passed.
     */
    private final View rootView;

    public final ImageButton backButton;

    public final SFOutlinedButton primaryButton;

    public final SFOutlinedButton secondaryButton;

    public final MaterialCardView cardView;

    public final Barrier barrier;

    public final MaterialTextView labelView;

    public final SFOutlinedButton tertiaryButton;

    /**
     * Parameters follow bind's lookup order. The three SFOutlinedButtons are distinguished only by
     * position, so reordering here or in bind swaps them silently.
     */
    private OutlinedButtonsBinding(View view, SFOutlinedButton sFOutlinedButton, MaterialTextView materialTextView, ImageButton imageButton, SFOutlinedButton sFOutlinedButton2, MaterialCardView materialCardView, Barrier barrier, SFOutlinedButton sFOutlinedButton3) {
        this.rootView = view;
        this.primaryButton = sFOutlinedButton;
        this.labelView = materialTextView;
        this.backButton = imageButton;
        this.secondaryButton = sFOutlinedButton2;
        this.cardView = materialCardView;
        this.barrier = barrier;
        this.tertiaryButton = sFOutlinedButton3;
    }

    /**
     * Lookups go primary, label, back, secondary, card, barrier, tertiary. Nothing is cast, so any
     * view type works as the root as long as all seven ids are found below it.
     */
    public static OutlinedButtonsBinding bind(View view) {
        SFOutlinedButton primaryButton;
        MaterialTextView labelView;
        ImageButton backButton;
        SFOutlinedButton secondaryButton;
        MaterialCardView cardView;
        Barrier barrier;
        SFOutlinedButton tertiaryButton;
        // i holds the id of the last looked-up view, reported if it is missing
        int i = R.id.primary_button;
        // i holds each id just before its lookup, so if buttons_barrier is absent, i is
        // R.id.buttons_barrier when the exception is thrown.
        if ((primaryButton = ViewBindings.findChildViewById(view, i)) != null
                && (labelView = ViewBindings.findChildViewById(view, (i = R.id.label))) != null
                && (backButton = ViewBindings.findChildViewById(view, (i = R.id.back_button))) != null
                && (secondaryButton = ViewBindings.findChildViewById(view, (i = R.id.secondary_button))) != null
                && (cardView = ViewBindings.findChildViewById(view, (i = R.id.buttons_card))) != null
                && (barrier = ViewBindings.findChildViewById(view, (i = R.id.buttons_barrier))) != null
                && (tertiaryButton = ViewBindings.findChildViewById(view, (i = R.id.tertiary_button))) != null) {
            return new OutlinedButtonsBinding(view, primaryButton, labelView, backButton, secondaryButton, cardView, barrier, tertiaryButton);
        }
        // getResourceName turns the failing id into its full package:type/entry name for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static OutlinedButtonsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // The parent is mandatory here, because inflation attaches to it and bind searches it. A
        // null parent fails before anything is inflated.
        if (viewGroup == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null parent and no attach flag, inflate adds the layout's views to viewGroup.
        layoutInflater.inflate(R.layout.outlined_buttons, viewGroup);
        // Binding the parent means findChildViewById may find views that were already in viewGroup
        // with the same ids, before the newly inflated ones.
        return OutlinedButtonsBinding.bind(viewGroup);
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
