/*
 * Wraps the activity_room_settings layout, a toolbar, an avatar view, a separator and a settings
 * list, in a holder with one public field per view. inflate builds the tree and passes the root to
 * bind, which searches for the four ids in order. bind returns an instance only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.avatar.SFAvatarView;

public final class RoomSettingsBinding implements ViewBinding {
    /**
     * The rootView bind received, cast to ConstraintLayout and returned by getRoot.
     */
    private final ConstraintLayout root;

    public final SFAvatarView avatarView;

    public final RecyclerView recyclerViewSettings;

    /**
     * Typed as plain View, so any view with the separator id satisfies the lookup.
     */
    public final View separator;

    public final Toolbar toolbar;

    private RoomSettingsBinding(ConstraintLayout root, SFAvatarView avatarView,
            RecyclerView recyclerViewSettings, View separator, Toolbar toolbar) {
        this.root = root;
        this.avatarView = avatarView;
        this.recyclerViewSettings = recyclerViewSettings;
        this.separator = separator;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static RoomSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the root's layout params from XML are not
        // applied against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomSettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // inflate is told not to attach, so it returns the inflated root. Attaching is then done
        // by hand, and a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_room_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomSettingsBinding bind(@NonNull View rootView) {
        // Set before each lookup, so its value after a break identifies the view that was not
        // found.
        int id;
        missingId: {
            // The lookup order decides what is reported. For example, if avatarView is found but
            // recyclerViewSettings and separator are both missing, the message names
            // recyclerViewSettings.
            id = R.id.avatarView;
            SFAvatarView avatarView = ViewBindings.findChildViewById(rootView, id);
            if (avatarView == null) {
                break missingId;
            }

            id = R.id.recyclerViewSettings;
            RecyclerView recyclerViewSettings = ViewBindings.findChildViewById(rootView, id);
            if (recyclerViewSettings == null) {
                break missingId;
            }

            id = R.id.separator;
            View separator = ViewBindings.findChildViewById(rootView, id);
            if (separator == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. It is
            // reached only after all four lookups succeed.
            return new RoomSettingsBinding((ConstraintLayout) rootView, avatarView,
                    recyclerViewSettings, separator, toolbar);
        }
        // Resolves id to its package:id/entry name and appends it to the fixed prefix of the
        // thrown exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
