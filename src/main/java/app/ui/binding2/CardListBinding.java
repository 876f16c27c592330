/*
 * Holds typed references to the views of the AppLayouts.cardList layout: a CardView root with a
 * MaterialCardView, a RecyclerView, a ConstraintLayout, a title TextView and an overlay view below
 * it. inflate creates the layout without attaching it, adds it to the parent only when
 * attachToParent is true, and passes the new root to bind. bind finds the five children in a fixed
 * order and throws a NullPointerException naming the first ID that is absent.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class CardListBinding implements ViewBinding {
    private final CardView root;

    public final MaterialCardView card;

    @NonNull
    public final ConstraintLayout contentLayout;

    public final RecyclerView list;

    public final TextView textViewTitle;

    public final View overlay;

    private CardListBinding(@NonNull CardView root, @NonNull MaterialCardView card,
                            @NonNull RecyclerView list, @NonNull ConstraintLayout contentLayout,
                            @NonNull TextView titleText, @NonNull View overlay) {
        this.root = root;
        this.card = card;
        this.list = list;
        this.contentLayout = contentLayout;
        // The title view is stored as textViewTitle, so callers use that name rather than the
        // constructor parameter name titleText.
        this.textViewTitle = titleText;
        this.overlay = overlay;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return root;
    }

    @NonNull
    public static CardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                          boolean attachToParent) {
        // Inflated with attachToRoot false, so parent only supplies layout params here. Passing
        // attachToParent as true requires a non-null parent, because addView is then called on it.
        View root = inflater.inflate(AppLayouts.cardList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardListBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.listCard;
            MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
            if (card == null) {
                break missingId;
            }

            id = AppIds.listRecycler;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = AppIds.listContent;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = AppIds.listTitle;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = AppIds.listOverlay;
            View overlay = ViewBindings.findChildViewById(rootView, id);
            if (overlay == null) {
                break missingId;
            }

            // rootView must be a CardView. The cast runs only after all five lookups succeed.
            return new CardListBinding((CardView) rootView, card, list, contentLayout, titleText,
                    overlay);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
