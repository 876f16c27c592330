/*
 * Binds one settings-option item layout and gives typed access to its arrow image and option text.
 * inflate always creates the view unattached, adds it to the parent itself when asked, and then
 * calls bind. bind checks that both children exist and wraps the root, which must be a
 * ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textview.MaterialTextView;

/** ViewBinding for {@code item_group_settings_option.xml}. */
public final class GroupSettingsOptionBinding implements ViewBinding {
    @NonNull private final ConstraintLayout root;

    @NonNull public final ImageView arrow;
    @NonNull public final MaterialTextView optionText;

    private GroupSettingsOptionBinding(@NonNull ConstraintLayout root,
            @NonNull ImageView arrow,
            @NonNull MaterialTextView optionText) {
        this.root = root;
        this.arrow = arrow;
        this.optionText = optionText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /** Inflates a new layout, optionally adding it to {@code parent}, and binds its views. */
    @NonNull
    public static GroupSettingsOptionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Only this three-argument form exists, so callers must choose a parent and an attach flag
        // explicitly; attachToParent true also requires a non-null parent for addView.
        View root = inflater.inflate(R.layout.item_group_settings_option, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Binds the given root view, and its children, to a new instance. */
    @NonNull
    public static GroupSettingsOptionBinding bind(@NonNull View view) {
        int id;
        missingId: {
            // Lookups run arrow, then optionText; the first one missing decides which ID the
            // exception reports.
            id = R.id.arrow;
            ImageView arrow = ViewBindings.findChildViewById(view, id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.optionText;
            MaterialTextView optionText = ViewBindings.findChildViewById(view, id);
            if (optionText == null) {
                break missingId;
            }

            // Both lookups succeeded by this point, so neither argument can be null when the
            // constructor runs.
            return new GroupSettingsOptionBinding((ConstraintLayout) view, arrow, optionText);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
