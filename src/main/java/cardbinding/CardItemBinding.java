/*
 * View binding for the card_item layout. bind looks up sixteen child views by id below a
 * ConstraintLayout root and wraps them in one object, and inflate creates the layout before
 * binding it. The lookups run in a fixed order inside one short-circuit condition. The first
 * missing view stops the chain, and its id's resource name goes into a NullPointerException. Once
 * built, the object holds only final references.
 */
package cardbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import cl.lorviria.panicbuttonandroid.app.R;

public final class CardItemBinding implements ViewBinding {
    /**
     * This is the same view that was passed to bind, kept as a ConstraintLayout.
     */
    private final ConstraintLayout rootLayout;

    public final Barrier barrier;

    public final ImageView imageView;

    public final ImageView thumbnailView;

    public final AppCompatImageView badgeView;

    public final ImageView avatarView;

    public final ImageView arrowView;

    public final View dividerView;

    public final TextView labelView;

    public final CardView cardView;

    public final MaterialTextView bodyTextView;

    public final TextView captionView;

    public final MaterialTextView summaryTextView;

    public final ImageView businessLogoView;

    public final CardView businessImageCard;

    public final ImageView businessImageView;

    public final TextView businessLocationView;

    /**
     * Parameters arrive in the order bind passes them, which is not the field declaration order.
     * Each one is stored in the field for its view, so reordering either side can silently swap
     * views of the same type, such as the several ImageViews.
     */
    private CardItemBinding(ConstraintLayout constraintLayout, Barrier barrier, TextView textView, CardView cardView, ImageView imageView, MaterialTextView materialTextView, ImageView imageView2, TextView textView2, AppCompatImageView appCompatImageView, ImageView imageView3, MaterialTextView materialTextView2, ImageView imageView4, View view, ImageView imageView5, CardView cardView2, ImageView imageView6, TextView textView3) {
        this.rootLayout = constraintLayout;
        this.barrier = barrier;
        this.labelView = textView;
        this.cardView = cardView;
        this.imageView = imageView;
        this.bodyTextView = materialTextView;
        this.thumbnailView = imageView2;
        this.captionView = textView2;
        this.badgeView = appCompatImageView;
        this.avatarView = imageView3;
        this.summaryTextView = materialTextView2;
        this.arrowView = imageView4;
        this.dividerView = view;
        this.businessLogoView = imageView5;
        this.businessImageCard = cardView2;
        this.businessImageView = imageView6;
        this.businessLocationView = textView3;
    }

    /**
     * ViewBindings.findChildViewById searches only below the given view, so the root itself never
     * matches an id. The view must be the card_item root, and it is cast to ConstraintLayout only
     * after every lookup succeeds.
     */
    public static CardItemBinding bind(View view) {
        Barrier barrier;
        TextView labelView;
        CardView cardView;
        ImageView imageView;
        MaterialTextView bodyTextView;
        ImageView thumbnailView;
        TextView captionView;
        AppCompatImageView badgeView;
        ImageView avatarView;
        MaterialTextView summaryTextView;
        ImageView arrowView;
        View dividerView;
        ImageView businessLogoView;
        CardView businessImageCard;
        ImageView businessImageView;
        TextView businessLocationView;
        // i holds the id of the last looked-up view, reported if it is missing
        int i = R.id.barrier;
        // Each lookup's id is stored in i just before the lookup, so a null result leaves i naming
        // that view. For example, if divider is absent, i is R.id.divider and the eleven earlier
        // views were found.
        if ((barrier = ViewBindings.findChildViewById(view, i)) != null
                && (labelView = ViewBindings.findChildViewById(view, (i = R.id.label))) != null
                && (cardView = ViewBindings.findChildViewById(view, (i = R.id.card))) != null
                && (imageView = ViewBindings.findChildViewById(view, (i = R.id.image))) != null
                && (bodyTextView = ViewBindings.findChildViewById(view, (i = R.id.body_text))) != null
                && (thumbnailView = ViewBindings.findChildViewById(view, (i = R.id.thumbnail))) != null
                && (captionView = ViewBindings.findChildViewById(view, (i = R.id.caption))) != null
                && (badgeView = ViewBindings.findChildViewById(view, (i = R.id.badge))) != null
                && (avatarView = ViewBindings.findChildViewById(view, (i = R.id.avatar))) != null
                && (summaryTextView = ViewBindings.findChildViewById(view, (i = R.id.summary_text))) != null
                && (arrowView = ViewBindings.findChildViewById(view, (i = R.id.arrow))) != null
                && (dividerView = ViewBindings.findChildViewById(view, (i = R.id.divider))) != null
                && (businessLogoView = ViewBindings.findChildViewById(view, (i = R.id.business_logo))) != null
                && (businessImageCard = ViewBindings.findChildViewById(view, (i = R.id.business_image_card))) != null
                && (businessImageView = ViewBindings.findChildViewById(view, (i = R.id.business_image))) != null
                && (businessLocationView = ViewBindings.findChildViewById(view, (i = R.id.business_location))) != null) {
            // A root that is not a ConstraintLayout throws ClassCastException here rather than the
            // missing-view exception.
            return new CardItemBinding((ConstraintLayout) view, barrier, labelView, cardView, imageView, bodyTextView, thumbnailView, captionView, badgeView, avatarView, summaryTextView, arrowView, dividerView, businessLogoView, businessImageCard, businessImageView, businessLocationView);
        }
        // getResourceName gives the full package:type/entry name of the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * viewGroup only supplies layout params unless attachToParent is true. In that case the root
     * is added before binding, so it stays attached even if bind then throws.
     */
    public static CardItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Passing false keeps inflate from attaching, so root is the layout's own root and not
        // viewGroup. A non-null viewGroup still shapes the root's layout params.
        View root = layoutInflater.inflate(R.layout.card_item, viewGroup, false);
        if (attachToParent) {
            // If attachToParent is true, viewGroup must not be null, or addView throws.
            viewGroup.addView(root);
        }
        return CardItemBinding.bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
