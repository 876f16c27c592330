/*
 * Wraps the activity_report_settings_details layout, a toolbar, an options label and a list, in a
 * holder exposing each view. Both inflate overloads build the tree and pass its root to bind. bind
 * finds optionsLabel, recyclerView and toolbar in that order. It returns an instance only when all
 * three exist, and otherwise throws a NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ReportSettingsDetailsBinding implements ViewBinding {
    /**
     * The view bind received, cast to ConstraintLayout, and the one getRoot returns.
     */
    private final ConstraintLayout root;

    public final TextView optionsLabel;

    public final RecyclerView recyclerView;

    public final Toolbar toolbar;

    private ReportSettingsDetailsBinding(ConstraintLayout root, TextView optionsLabel,
            RecyclerView recyclerView, Toolbar toolbar) {
        this.root = root;
        this.optionsLabel = optionsLabel;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ReportSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root's layout_ attributes are not
        // resolved against a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ReportSettingsDetailsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false means the inflated root, not parent, comes back. An attaching request then
        // calls addView by hand and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_report_settings_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ReportSettingsDetailsBinding bind(@NonNull View rootView) {
        // Assigned before every lookup, so it identifies the first view that could not be found.
        int id;
        missingId: {
            id = R.id.optionsLabel;
            TextView optionsLabel = ViewBindings.findChildViewById(rootView, id);
            if (optionsLabel == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a ConstraintLayout. It is
            // reached only after all three lookups succeed.
            return new ReportSettingsDetailsBinding((ConstraintLayout) rootView, optionsLabel,
                    recyclerView, toolbar);
        }
        // For example, a missing recyclerView produces the prefix followed by a name ending in
        // id/recyclerView.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
