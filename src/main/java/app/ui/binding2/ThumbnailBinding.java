/*
 * Binds a ConstraintLayout-rooted layout with a divider, an image, a small thumbnail and a
 * caption. There is no inflate method, so callers inflate the layout and pass its root in. bind
 * looks up the four IDs in order and throws a NullPointerException naming the first one missing.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.extensions.AppIds;

public final class ThumbnailBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final TextView caption;

    public final ImageView image;

    public final ImageView thumbnail;

    public final View divider;

    /**
     * Parameter order follows the lookup order in bind: divider, image, thumbnail, caption.
     */
    private ThumbnailBinding(@NonNull ConstraintLayout root, @NonNull View divider,
                             @NonNull ImageView image, @NonNull ImageView thumbnail,
                             @NonNull TextView caption) {
        this.root = root;
        this.divider = divider;
        this.image = image;
        this.thumbnail = thumbnail;
        this.caption = caption;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ThumbnailBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.thumbnailDivider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = AppIds.thumbnailImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }

            // The view from AppIds.thumbnailSmall is stored as thumbnail, and the one from
            // AppIds.thumbnailImage is stored as image.
            id = AppIds.thumbnailSmall;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
                break missingId;
            }

            id = AppIds.thumbnailCaption;
            TextView caption = ViewBindings.findChildViewById(rootView, id);
            if (caption == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, after all four children are found.
            return new ThumbnailBinding((ConstraintLayout) rootView, divider, image, thumbnail,
                    caption);
        }
        // id names the lookup that broke out. getResourceName throws Resources.NotFoundException
        // if that ID is not a resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
