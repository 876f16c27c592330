/*
 * Binds the AppLayouts.avatar layout, whose root must be a ConstraintLayout, to its circular
 * avatar image and its badge image. Both inflate overloads inflate without attaching, optionally
 * add the new root to the parent, then hand that root to bind. bind looks up the two children and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;

import app.ui.extensions.AppIds;
import app.ui.extensions.AppLayouts;

public final class AvatarBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final CircleImageView avatar;

    public final ImageView badge;

    private AvatarBinding(@NonNull ConstraintLayout root, @NonNull CircleImageView avatar,
                          @NonNull ImageView badge) {
        this.root = root;
        this.avatar = avatar;
        this.badge = badge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a parent and is not
        // added anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AvatarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                        boolean attachToParent) {
        // attachToRoot is false so that parent, when given, only supplies layout params. Adding is
        // done by addView below, so bind always receives the layout's own root and not the parent.
        View root = inflater.inflate(AppLayouts.avatar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AvatarBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID still set.
        int id;
        missingId: {
            id = AppIds.avatarImage;
            CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
            if (avatar == null) {
                break missingId;
            }

            id = AppIds.avatarBadge;
            ImageView badge = ViewBindings.findChildViewById(rootView, id);
            if (badge == null) {
                break missingId;
            }

            // The cast throws ClassCastException if rootView is not a ConstraintLayout, and it
            // runs only after both children were found.
            return new AvatarBinding((ConstraintLayout) rootView, avatar, badge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
