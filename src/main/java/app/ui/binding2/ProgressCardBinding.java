/*
 * Binds the AppLayouts.progressCard layout, whose root is a CardView with a ProgressBar below it.
 * inflate builds the layout unattached, optionally adds it to the parent, then calls bind. bind
 * requires the spinner by ID and throws a NullPointerException naming it if it is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class ProgressCardBinding implements ViewBinding {

    private final CardView root;

    /**
     * The same object as the root: bind fills both from rootView, so card and getRoot() refer to
     * one view.
     */
    public final CardView card;

    public final ProgressBar spinner;

    private ProgressCardBinding(@NonNull CardView root, @NonNull ProgressBar spinner,
                                @NonNull CardView card) {
        this.root = root;
        this.spinner = spinner;
        this.card = card;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static ProgressCardBinding inflate(@NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(AppLayouts.progressCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressCardBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.progressSpinner;
            ProgressBar spinner = ViewBindings.findChildViewById(rootView, id);
            if (spinner == null) {
                break missingId;
            }

            // The card is not looked up by ID; the root itself is used. A root that is not a
            // CardView therefore throws ClassCastException here rather than a missing-ID error.
            CardView card = (CardView) rootView;


            return new ProgressCardBinding((CardView) rootView, spinner, card);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
