/*
 * Exposes the views of the AppLayouts.headerCard layout: a CardView plus title, subtitle and
 * action text views. inflate places the layout's views straight into the given parent and binds
 * the parent, so getRoot returns the caller's ViewGroup. bind searches the root for the four IDs
 * in order and throws a NullPointerException naming the first one not found, so a binding always
 * holds all four views.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class HeaderCardBinding implements ViewBinding {
    /**
     * Typed as View because, after inflate, it is whatever ViewGroup the caller passed.
     */
    private final View root;

    public final CardView card;

    public final MaterialTextView subtitleText;

    public final MaterialTextView titleText;

    public final MaterialTextView actionTextView;

    private HeaderCardBinding(
            @NonNull View root,
            @NonNull MaterialTextView titleText,
            @NonNull MaterialTextView subtitleText,
            @NonNull CardView card,
            @NonNull MaterialTextView actionTextView
    ) {
        this.root = root;
        this.actionTextView = actionTextView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.card = card;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Inflate layout AppLayouts.headerCard inside the {@code parent} view.
     *
     */
    @NonNull
    public static HeaderCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // Attaches to parent because a non-null parent is given to the two-argument inflate. The
        // lookups in bind therefore search every child of parent, not only the newly inflated
        // ones.
        inflater.inflate(AppLayouts.headerCard, parent);
        return bind(parent);
    }

    /**
     * Bind layout AppLayouts.headerCard to the provided {@code rootView} as a root view.
     *
     */
    @NonNull
    public static HeaderCardBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        // Checks run in the order title, subtitle, card, action. This differs from the field order
        // and decides which ID appears in the error when several are missing.
        missingId: {
            id = AppIds.headerTitle;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = AppIds.headerSubtitle;
            MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = AppIds.headerCard;
            CardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = AppIds.headerAction;
            MaterialTextView actionTextView = ViewBindings.findChildViewById(rootView, id);
            if (actionTextView == null) {
                break missingId;
            }

            return new HeaderCardBinding(rootView, titleText, subtitleText, card, actionTextView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
