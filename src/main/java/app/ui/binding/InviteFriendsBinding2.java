/*
 * Gives typed access to the toolbar, separator and nav host fragment container of the
 * activity_invite_friends layout. inflate builds the view tree and passes its root to bind, which
 * finds each required child by id and throws if one is absent. getRoot returns that same root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class InviteFriendsBinding2 implements ViewBinding {
    private final ConstraintLayout rootView;

    public final FragmentContainerView inviteNavHostFragment;

    public final View separator;

    public final Toolbar toolbar;

    private InviteFriendsBinding2(ConstraintLayout rootView,
            FragmentContainerView inviteNavHostFragment, View separator, Toolbar toolbar) {
        this.rootView = rootView;
        this.inviteNavHostFragment = inviteNavHostFragment;
        this.separator = separator;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static InviteFriendsBinding2 bind(View view) {
        int id;
        // id is set before each search, so breaking out at the first null leaves id naming that
        // child. Only the first missing view is reported.
        missingId: {
            id = R.id.inviteNavHostFragment;
            FragmentContainerView inviteNavHostFragment = ViewBindings.findChildViewById(view, id);
            if (inviteNavHostFragment == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(view, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(view, id);
            if (toolbar == null) {
                break missingId;
            }

            return new InviteFriendsBinding2((ConstraintLayout) view, inviteNavHostFragment,
                    separator, toolbar);
        }
        // getResourceName gives the package:type/name form, so the message names the view rather
        // than a bare integer.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static InviteFriendsBinding2 inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static InviteFriendsBinding2 inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot stays false because inflate would otherwise return parent rather than the
        // new root, and bind needs the root. parent still supplies layout params, and the addView
        // below does the attaching; it throws if attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.activity_invite_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
