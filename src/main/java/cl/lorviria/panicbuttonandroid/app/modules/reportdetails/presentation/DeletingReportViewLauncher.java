/*
 * Lazily creates a single progress overlay for report deletion and caches it.
 */
package cl.lorviria.panicbuttonandroid.app.modules.reportdetails.presentation;

import android.app.Activity;
import android.view.ViewGroup;

import cl.lorviria.panicbuttonandroid.app.R;

import progressview.ProgressOverlayView;

public class DeletingReportViewLauncher {

    private ProgressOverlayView deletingReportView = null;

    /**
     * The first call builds the overlay and attaches it to the activity view with id parent, which
     * must be a ViewGroup. Later calls return the cached overlay, even when given another
     * activity.
     */
    ProgressOverlayView get(Activity activity) {
        if (deletingReportView != null) {
            return deletingReportView;
        }

        deletingReportView = new ProgressOverlayView(activity, false);
        deletingReportView.withText(activity.getString(R.string.delete_report_loader));
        deletingReportView.attachTo((ViewGroup) activity.findViewById(R.id.parent));
        return deletingReportView;
    }
}
