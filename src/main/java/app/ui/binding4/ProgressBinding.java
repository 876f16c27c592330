/*
 * Binds a layout holding one ProgressBar: inflate creates it from LayoutIds.PROGRESS and passes
 * the root to bind, which finds the bar by id and wraps it with the root, or throws with the id's
 * name if the bar is absent.
 */
package app.ui.binding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.icons.LayoutIds;
import app.resources.icons.ViewIds;

public final class ProgressBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Only bind calls this, after confirming the progress bar was found.
     */
    private ProgressBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.PROGRESS, parent, false);
        // A null parent with this flag true fails at addView with NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        int id;
        // Leaving this block without returning is the missing-view path handled after it.
        missingId: {
            id = ViewIds.PROGRESS_BAR;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout for this cast to succeed.
            return new ProgressBinding((ConstraintLayout) rootView, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
