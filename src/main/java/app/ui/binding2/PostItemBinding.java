/*
 * Binds a feed-post layout rooted at a ConstraintLayout: sixteen views plus two nested bindings,
 * one for the header and one for the stats bar. There is no inflate method, so callers inflate the
 * layout themselves and pass its root to bind. bind looks up the header view first and binds it
 * with ActionItemBinding, then checks each remaining ID in turn, binding the stats view with
 * StatsBarBinding along the way. Any absent view ends in a NullPointerException naming its ID, and
 * the root must be a ConstraintLayout for the final cast.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;
import com.like.LikeButton;

import app.ui.extensions.AppIds;

public final class PostItemBinding implements ViewBinding {
    private final ConstraintLayout root;

    /**
     * Result of ActionItemBinding.bind on the view with ID AppIds.postHeader.
     */
    public final ActionItemBinding headerBinding;

    public final ImageView avatarImage;

    public final LinearLayout actionRow;

    public final CardView cardContainer;

    public final ConstraintLayout contentLayout;

    public final View divider;

    public final LikeButton likeButton;

    public final ImageView iconEnd;

    public final ImageView iconStart;

    public final MaterialTextView countText;

    public final MaterialTextView dateText;

    public final MaterialTextView authorText;

    public final MaterialTextView bodyText;

    public final MaterialTextView titleText;

    public final MaterialTextView subtitleText;

    public final TextView captionText;

    public final TextView tagText;

    /**
     * Result of StatsBarBinding.bind on the view with ID AppIds.postStats. That view must be a
     * RelativeLayout with the stats icon and label below it.
     */
    public final StatsBarBinding statsBinding;

    private PostItemBinding(@NonNull ConstraintLayout root,
                            @NonNull ActionItemBinding headerBinding, @NonNull MaterialTextView titleText,
                            @NonNull MaterialTextView subtitleText,
                            @NonNull TextView captionText, @NonNull ImageView avatarImage,
                            @NonNull CardView cardContainer, @NonNull ImageView iconStart,
                            @NonNull ImageView iconEnd,
                            @NonNull LinearLayout actionRow, @NonNull LikeButton likeButton,
                            @NonNull MaterialTextView countText,
                            @NonNull StatsBarBinding statsBinding, @NonNull ConstraintLayout contentLayout,
                            @NonNull View divider,
                            @NonNull MaterialTextView dateText, @NonNull MaterialTextView authorText,
                            @NonNull MaterialTextView bodyText,
                            @NonNull TextView tagText) {
        this.root = root;
        this.headerBinding = headerBinding;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.avatarImage = avatarImage;
        this.cardContainer = cardContainer;
        this.iconStart = iconStart;
        this.iconEnd = iconEnd;
        this.actionRow = actionRow;
        this.likeButton = likeButton;
        this.countText = countText;
        this.statsBinding = statsBinding;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.dateText = dateText;
        this.authorText = authorText;
        this.bodyText = bodyText;
        this.tagText = tagText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PostItemBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            // The header check is inverted. Only a non-null header enters the nested block, and a
            // null header skips past it to the error with id still set to AppIds.postHeader.
            id = AppIds.postHeader;
            View headerBinding = ViewBindings.findChildViewById(rootView, id);
            if (headerBinding != null) {
                // The header is bound as soon as it is found, before any other ID is checked.
                ActionItemBinding binding_headerBinding = ActionItemBinding.bind(headerBinding);
                id = AppIds.postTitle;
                // From here on, a missing view breaks out of the labelled block from inside the
                // nested if, which leaves both blocks at once.
                MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
                if (titleText == null) {
                    break missingId;
                }
                id = AppIds.postSubtitle;
                MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText == null) {
                    break missingId;
                }
                id = AppIds.postCaption;
                TextView captionText = ViewBindings.findChildViewById(rootView, id);
                if (captionText == null) {
                    break missingId;
                }
                id = AppIds.postAvatar;
                ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
                if (avatarImage == null) {
                    break missingId;
                }
                // The card container is looked up by AppIds.cardIcon, an ID that SearchBarBinding
                // also uses for its search icon. Each lookup only sees views below its own
                // rootView.
                id = AppIds.cardIcon;
                CardView cardContainer = ViewBindings.findChildViewById(rootView, id);
                if (cardContainer == null) {
                    break missingId;
                }
                id = AppIds.postIconStart;
                ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
                if (iconStart == null) {
                    break missingId;
                }
                id = AppIds.postIconEnd;
                ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
                if (iconEnd == null) {
                    break missingId;
                }
                id = AppIds.postActionRow;
                LinearLayout actionRow = ViewBindings.findChildViewById(rootView, id);
                if (actionRow == null) {
                    break missingId;
                }
                id = AppIds.postLikeButton;
                LikeButton likeButton = ViewBindings.findChildViewById(rootView, id);
                if (likeButton == null) {
                    break missingId;
                }
                id = AppIds.postCount;
                MaterialTextView countText = ViewBindings.findChildViewById(rootView, id);
                if (countText == null) {
                    break missingId;
                }
                id = AppIds.postStats;
                // Found as a plain View and then handed to StatsBarBinding.bind. That method casts
                // it to RelativeLayout and throws its own NullPointerException if the stats icon
                // or label is missing below it.
                View statsBinding = ViewBindings.findChildViewById(rootView, id);
                if (statsBinding == null) {
                    break missingId;
                }
                // This binding happens before contentLayout and the later IDs are checked, so a
                // broken stats bar is reported ahead of any view missing further down.
                StatsBarBinding binding_statsBinding = StatsBarBinding.bind(statsBinding);
                id = AppIds.postContent;
                ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                if (contentLayout == null) {
                    break missingId;
                }
                id = AppIds.postDivider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider == null) {
                    break missingId;
                }
                id = AppIds.postDate;
                MaterialTextView dateText = ViewBindings.findChildViewById(rootView, id);
                if (dateText == null) {
                    break missingId;
                }
                id = AppIds.postAuthor;
                MaterialTextView authorText = ViewBindings.findChildViewById(rootView, id);
                if (authorText == null) {
                    break missingId;
                }
                id = AppIds.postBody;
                MaterialTextView bodyText = ViewBindings.findChildViewById(rootView, id);
                if (bodyText == null) {
                    break missingId;
                }
                id = AppIds.postTag;
                TextView tagText = ViewBindings.findChildViewById(rootView, id);
                if (tagText == null) {
                    break missingId;
                }

                // Only the header and stats subtrees are wrapped in their own bindings; all other
                // references go in directly. The root cast to ConstraintLayout is the last step
                // that can fail.
                return new PostItemBinding((ConstraintLayout) rootView, binding_headerBinding, titleText,
                        subtitleText, captionText, avatarImage, cardContainer, iconStart, iconEnd, actionRow,
                        likeButton, countText, binding_statsBinding, contentLayout, divider, dateText,
                        authorText, bodyText, tagText);
            }
        }
        // Reached either when the header is absent or after any break inside the nested block.
        // Both paths leave id on the lookup that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
