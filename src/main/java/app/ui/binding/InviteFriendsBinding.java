/*
 * Wraps the fragment_invite_friends layout, an image, a title, a subtitle and an invite button, in
 * a holder with one public field per view. Only the three-argument inflate is offered. It builds
 * the tree and passes the root to bind, which looks up the four ids in order. bind returns an
 * instance only if all four are found, and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

public final class InviteFriendsBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout root;

    public final ImageView friendsImageView;

    public final SFButton inviteButton;

    public final TextView subtitleView;

    public final TextView titleView;

    private InviteFriendsBinding(ConstraintLayout root, ImageView friendsImageView,
            SFButton inviteButton, TextView subtitleView, TextView titleView) {
        this.root = root;
        this.friendsImageView = friendsImageView;
        this.inviteButton = inviteButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static InviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches, so the inflated root is returned, while a non-null parent
        // still provides layout params. When attachToParent is true the root is added afterwards,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_invite_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InviteFriendsBinding bind(@NonNull View rootView) {
        // Set before each lookup, so its value after a break identifies the missing view.
        int id;
        missingId: {
            // The order decides what is reported. For example, if both subtitleView and titleView
            // are missing, the block is left at subtitleView and the message names it, not
            // titleView.
            id = R.id.friendsImageView;
            ImageView friendsImageView = ViewBindings.findChildViewById(rootView, id);
            if (friendsImageView == null) {
                break missingId;
            }

            id = R.id.inviteButton;
            SFButton inviteButton = ViewBindings.findChildViewById(rootView, id);
            if (inviteButton == null) {
                break missingId;
            }

            id = R.id.subtitleView;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout, and is
            // reached only once all four lookups succeed.
            return new InviteFriendsBinding((ConstraintLayout) rootView, friendsImageView,
                    inviteButton, subtitleView, titleView);
        }
        // The exception text is the fixed prefix plus the full resource name held in id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
