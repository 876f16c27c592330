/*
 * View binding for the card_content layout. bind finds a card, a title and an icon below a
 * ConstraintLayout root, and inflate creates that layout and then binds it. The root view is
 * stored twice, as rootLayout and as contentLayout, so both fields refer to one object.
 */
package contactbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import contact.R;

public final class CardContentBinding implements ViewBinding {
    private final ConstraintLayout rootLayout;

    public final MaterialCardView cardView;

    public final TextView titleView;

    /**
     * Not looked up by id: this is the root view itself, identical to what getRoot returns.
     */
    public final ConstraintLayout contentLayout;

    public final ImageView iconView;

    /**
     * bind passes the same root for both constraintLayout and constraintLayout2.
     */
    private CardContentBinding(ConstraintLayout constraintLayout, MaterialCardView materialCardView, TextView textView, ConstraintLayout constraintLayout2, ImageView imageView) {
        this.rootLayout = constraintLayout;
        this.cardView = materialCardView;
        this.titleView = textView;
        this.contentLayout = constraintLayout2;
        this.iconView = imageView;
    }

    public static CardContentBinding bind(View view) {
        MaterialCardView cardView;
        TextView titleView;
        ImageView iconView;
        // i holds the id of the last looked-up view, reported if it is missing
        int i = R.id.content_card;
        // The lookups go card, title, then icon, and the root cast sits between the second and
        // third. So a root that is not a ConstraintLayout throws ClassCastException only after the
        // card and title are found, before the icon is checked.
        if ((cardView = ViewBindings.findChildViewById(view, i)) != null
                && (titleView = ViewBindings.findChildViewById(view, (i = R.id.content_title))) != null) {
            // the root view is also the content layout
            ConstraintLayout contentLayout = (ConstraintLayout) view;
            if ((iconView = ViewBindings.findChildViewById(view, (i = R.id.content_icon))) != null) {
                return new CardContentBinding(contentLayout, cardView, titleView, contentLayout, iconView);
            }
        }
        // Reached when any of the three lookups is null, and i then holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static CardContentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated without attaching, so bind receives the layout's own root. If attachToParent is
        // true, viewGroup must be non-null.
        View root = layoutInflater.inflate(R.layout.card_content, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs after any addView, so a missing child still leaves root attached to viewGroup.
        return CardContentBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
