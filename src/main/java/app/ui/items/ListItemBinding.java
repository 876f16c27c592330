/*
 * Gives typed access to a list item layout that shares its IDs with the card item. bind checks
 * nine AppIdRes IDs in order, the same ones CardItemBinding.bind checks except CARD and
 * CARD_ACTION_BUTTON, and builds the holder only if all are present. There are no inflate methods,
 * so the caller inflates the layout and passes its root to bind. Because the IDs are a subset, any
 * root with a ConstraintLayout root that passes CardItemBinding.bind also passes this bind.
 */
package app.ui.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import appres.AppIdRes;

/**
 * View binding for the list item layout.
 */
public final class ListItemBinding implements ViewBinding {
    /**
     * The ConstraintLayout root cast in bind and returned by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Looked up under AppIdRes.CARD_TITLE, the first ID checked.
     */
    @NonNull
    public final TextView titleText;

    /**
     * Looked up under AppIdRes.CARD_ICON_OR_LOGO.
     */
    @NonNull
    public final AppCompatImageView iconImage;

    /**
     * Looked up under AppIdRes.CARD_THUMBNAIL.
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
     * Looked up under AppIdRes.GUIDE. It must exist like every other child.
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
     * Looked up under AppIdRes.CARD_DIVIDER, the last ID checked.
     */
    @NonNull
    public final View divider;

    /**
     * Private, so instances come only from bind, after all nine lookups have returned non-null.
     */
    private ListItemBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull TextView titleText,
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
     * Binds an already inflated root view; throws if a required child view is missing.
     */
    @NonNull
    public static ListItemBinding bind(@NonNull View view) {
        // i tracks the current ID so the error names the first missing view. If everything up to
        // the badge exists but AppIdRes.GUIDE does not, i ends at GUIDE.
        int i = AppIdRes.CARD_TITLE;
        TextView titleText = ViewBindings.findChildViewById(view, i);
        if (titleText != null) {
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
                                            // not a ConstraintLayout.
                                            return new ListItemBinding(
                                                    (ConstraintLayout) view,
                                                    titleText,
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
        // Reached only after a failed lookup. The message carries the resource name of i.
        final String name = view.getResources().getResourceName(i);
        throw new NullPointerException("Missing required view with ID: " + name);
    }


}
