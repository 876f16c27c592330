/*
 * Gives typed access to a card item layout from AppLayoutRes.CARD_ITEM_LAYOUT, using AppIdRes
 * constants rather than the ScreenIdRes ones used by the screen bindings. inflate inflates against
 * the optional group without attaching, adds the view itself if asked, and passes the root to
 * bind. bind checks eleven child IDs in order and builds the holder only when all of them are
 * found. ListItemBinding.bind checks nine of the same IDs, leaving out CARD and
 * CARD_ACTION_BUTTON.
 */
package app.ui.items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import appres.AppIdRes;
import appres.AppLayoutRes;

/**
 * View binding for the card item layout.
 */
public final class CardItemBinding implements ViewBinding {
    /**
     * The ConstraintLayout root cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Looked up under AppIdRes.CARD_TITLE, the first ID bind checks.
     */
    @NonNull
    public final TextView titleText;

    /**
     * The MaterialCardView found under AppIdRes.CARD. The root is a ConstraintLayout, so the card
     * is a descendant of the root, not the root itself.
     */
    @NonNull
    public final MaterialCardView card;

    /**
     * Looked up under AppIdRes.CARD_ACTION_BUTTON.
     */
    @NonNull
    public final Button actionButton;

    /**
     * Looked up under AppIdRes.CARD_ICON_OR_LOGO.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Looked up under AppIdRes.CARD_THUMBNAIL as a plain ImageView, while iconImage and arrowImage
     * are AppCompatImageView.
     */
    @NonNull
    public final ImageView thumbnail;

    /**
     * Looked up under AppIdRes.CARD_SUBTITLE.
     */
    @NonNull
    public final MaterialTextView subtitleText;

    /**
     * Looked up under AppIdRes.CARD_BADGE.
     */
    @NonNull
    public final ImageView badgeImage;

    /**
     * The Guideline found under AppIdRes.GUIDE. It is checked like any other child, so it must be
     * present for bind to succeed.
     */
    @NonNull
    public final Guideline guideline;

    /**
     * Looked up under AppIdRes.CARD_CAPTION.
     */
    @NonNull
    public final TextView captionText;

    /**
     * Looked up under AppIdRes.CARD_ARROW.
     */
    @NonNull
    public final AppCompatImageView arrowImage;

    /**
     * Looked up under AppIdRes.CARD_DIVIDER as a plain View. It is the last ID checked.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so every instance comes from bind, which checks each of the eleven lookups for null
     * first.
     */
    private CardItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
            @NonNull MaterialCardView card,
            @NonNull Button actionButton,
            @NonNull AppCompatImageView iconImage,
            @NonNull ImageView thumbnail,
            @NonNull MaterialTextView subtitleText,
            @NonNull ImageView badgeImage,
            @NonNull Guideline guideline,
            @NonNull TextView captionText,
            @NonNull AppCompatImageView arrowImage,
            @NonNull View divider
    ) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.card = card;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.thumbnail = thumbnail;
        this.subtitleText = subtitleText;
        this.badgeImage = badgeImage;
        this.guideline = guideline;
        this.captionText = captionText;
        this.arrowImage = arrowImage;
        this.divider = divider;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates the layout and returns its binding.
     */
    @NonNull
    public static CardItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup group, boolean attach) {
        // Inflate the view corresponding to the layout file
        final View view = inflater.inflate(AppLayoutRes.CARD_ITEM_LAYOUT, group, false);

        // Automatically attach the view to a view group (if `attach` is set to `true`)
        if (attach) {
            // The view is added manually so that view stays the inflated layout root passed to
            // bind. If attach is true, group must be non-null.
            group.addView(view);
        }

        // Bind the view to the layout file
        return bind(view);
    }

    /**
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static CardItemBinding bind(@NonNull View view) {
        // i is updated before each lookup, so the fall-through error names the first missing ID.
        // If the title and card exist but the action button does not, i ends at
        // AppIdRes.CARD_ACTION_BUTTON.
        int i = AppIdRes.CARD_TITLE;
        TextView titleText = ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
            i = AppIdRes.CARD;
            MaterialCardView card = ViewBindings.findChildViewById(view, i);
            if (card != null) {
                i = AppIdRes.CARD_ACTION_BUTTON;
                Button actionButton = ViewBindings.findChildViewById(view, i);
                if (actionButton != null) {
                    i = AppIdRes.CARD_ICON_OR_LOGO;
                    AppCompatImageView iconImage = ViewBindings.findChildViewById(view, i);
                    if (iconImage != null) {
                        i = AppIdRes.CARD_THUMBNAIL;
                        ImageView thumbnail = ViewBindings.findChildViewById(view, i);
                        if (thumbnail != null) {
                            i = AppIdRes.CARD_SUBTITLE;
                            MaterialTextView subtitleText = ViewBindings.findChildViewById(view, i);
                            if (subtitleText != null) {
                                i = AppIdRes.CARD_BADGE;
                                ImageView badgeImage = ViewBindings.findChildViewById(view, i);
                                if (badgeImage != null) {
                                    i = AppIdRes.GUIDE;
                                    Guideline guideline = ViewBindings.findChildViewById(view, i);
                                    if (guideline != null) {
                                        i = AppIdRes.CARD_CAPTION;
                                        TextView captionText = ViewBindings.findChildViewById(view, i);
                                        if (captionText != null) {
                                            i = AppIdRes.CARD_ARROW;
                                            AppCompatImageView arrowImage = ViewBindings.findChildViewById(view, i);
                                            if (arrowImage != null) {
                                                i = AppIdRes.CARD_DIVIDER;
                                                View divider = ViewBindings.findChildViewById(view, i);
                                                if (divider != null) {
                                                    // This cast throws ClassCastException if the root is
                                                    // not a ConstraintLayout, even after all eleven
                                                    // lookups succeed.
                                                    return new CardItemBinding(
                                                            (ConstraintLayout) view,
                                                            titleText,
                                                            card,
                                                            actionButton,
                                                            iconImage,
                                                            thumbnail,
                                                            subtitleText,
                                                            badgeImage,
                                                            guideline,
                                                            captionText,
                                                            arrowImage,
                                                            divider
                                                    );
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a lookup returned null. getResourceName gives the readable name of
        // the ID left in i.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }
}
