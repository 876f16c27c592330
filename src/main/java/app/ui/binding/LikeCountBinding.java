/*
 * Wraps an already inflated like-count view: bind finds the count text and the LikeButton under
 * the given RelativeLayout. It returns a binding whose root and likeLayout are the same view. The
 * class offers no inflate method, so callers create the view themselves first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.like.LikeButton;

public final class LikeCountBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView likeCount;

    public final LikeButton likeIcon;

    /**
     * Refers to the same RelativeLayout as rootView; both come from the single view passed to
     * bind.
     */
    public final RelativeLayout likeLayout;

    private LikeCountBinding(RelativeLayout rootView, TextView likeCount, LikeButton likeIcon,
            RelativeLayout likeLayout) {
        this.rootView = rootView;
        this.likeCount = likeCount;
        this.likeIcon = likeIcon;
        this.likeLayout = likeLayout;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static LikeCountBinding bind(View view) {
        int id;
        missingId: {
            id = R.id.like_count;
            TextView likeCount = ViewBindings.findChildViewById(view, id);
            if (likeCount == null) {
                break missingId;
            }

            id = R.id.like_icon;
            LikeButton likeIcon = ViewBindings.findChildViewById(view, id);
            if (likeIcon == null) {
                break missingId;
            }

            // The cast runs only once both children are found; a root of another type throws
            // ClassCastException here.
            RelativeLayout likeLayout = (RelativeLayout) view;
            return new LikeCountBinding(likeLayout, likeCount, likeIcon, likeLayout);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
