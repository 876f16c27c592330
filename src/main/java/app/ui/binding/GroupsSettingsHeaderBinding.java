/*
 * Wraps the item_groups_settings_header layout, a title text and a badge, in a holder exposing
 * both views. Only the three-argument inflate exists, so callers must always state a parent and
 * whether to attach. That inflate passes the new root to bind. bind finds the badge and then the
 * title, throwing a NullPointerException that names the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textview.MaterialTextView;

public final class GroupsSettingsHeaderBinding implements ViewBinding {
    /**
     * The view given to bind, cast to ConstraintLayout, and the value getRoot returns.
     */
    private final ConstraintLayout root;

    public final TextView headerTitleBadge;

    public final MaterialTextView titleText;

    private GroupsSettingsHeaderBinding(ConstraintLayout root, TextView headerTitleBadge,
            MaterialTextView titleText) {
        this.root = root;
        this.headerTitleBadge = headerTitleBadge;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static GroupsSettingsHeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the item root itself, while parent, when
        // non-null, supplies its layout params. Attaching happens by hand only on request and
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.item_groups_settings_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GroupsSettingsHeaderBinding bind(@NonNull View rootView) {
        // id holds whichever id is being searched, so it names the missing view when the block is
        // left early.
        int id;
        missingId: {
            id = R.id.headerTitleBadge;
            TextView headerTitleBadge = ViewBindings.findChildViewById(rootView, id);
            if (headerTitleBadge == null) {
                break missingId;
            }

            id = R.id.titleText;
            MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. It is
            // reached only once both children are found.
            return new GroupsSettingsHeaderBinding((ConstraintLayout) rootView, headerTitleBadge,
                    titleText);
        }
        // Converts id to its package:id/entry name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
