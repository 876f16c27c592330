/*
 * Gives typed access to the report list fragment layout: the RecyclerView of reports, a
 * ProgressBar and an SFEmptyState view. inflate builds fragment_report_list and hands the root to
 * bind. bind needs all three children present and otherwise throws naming the first absent id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.emptystates.SFEmptyState;

public final class ReportListBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final SFEmptyState emptyState;

    public final ProgressBar loadingView;

    public final RecyclerView reportsRecyclerView;

    private ReportListBinding(ConstraintLayout rootView, SFEmptyState emptyState,
            ProgressBar loadingView, RecyclerView reportsRecyclerView) {
        this.rootView = rootView;
        this.emptyState = emptyState;
        this.loadingView = loadingView;
        this.reportsRecyclerView = reportsRecyclerView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    public static ReportListBinding bind(View view) {
        int id;
        // Checked in the order emptyState, loadingView, reportsRecyclerView. id tracks the current
        // lookup, so the exception after the block names the one that failed.
        missingId: {
            id = R.id.emptyState;
            SFEmptyState emptyState = ViewBindings.findChildViewById(view, id);
            if (emptyState == null) {
                break missingId;
            }

            id = R.id.loadingView;
            ProgressBar loadingView = ViewBindings.findChildViewById(view, id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.reportsRecyclerView;
            RecyclerView reportsRecyclerView = ViewBindings.findChildViewById(view, id);
            if (reportsRecyclerView == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails here with ClassCastException, after the
            // ids are already confirmed.
            return new ReportListBinding((ConstraintLayout) view, emptyState, loadingView,
                    reportsRecyclerView);
        }
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static ReportListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Only the three-argument inflate exists, so a caller with no parent passes null and
        // false. attachToParent true with a null parent throws in addView.
        View root = inflater.inflate(R.layout.fragment_report_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
