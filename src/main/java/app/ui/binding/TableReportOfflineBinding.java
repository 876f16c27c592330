/*
 * Binds a table section of R.layout.table_report_offline: a header row wrapped in
 * ReportOfflineRowBinding, a RecyclerView for the rows, a subtitle and two divider views. inflate
 * builds the section inside a required parent. bind looks up the five IDs in order, wraps the
 * header as soon as it is found, and throws with the resource name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TableReportOfflineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding for the header, stored instead of the raw header view.
   */
  @NonNull
  public final ReportOfflineRowBinding headerTable;

  /**
   * Found under the ID tableReportOffline.
   */
  @NonNull
  public final RecyclerView tableReportOfflineList;

  /**
   * Several fields differ from their IDs: subtitleText is textView2, contentDivider is view2 and
   * separatorView is viewSeparator. Error messages show the ID names.
   */
  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View contentDivider;

  @NonNull
  public final View separatorView;

  private TableReportOfflineBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportOfflineRowBinding headerTable,
      @NonNull RecyclerView tableReportOfflineList, @NonNull TextView subtitleText,
      @NonNull View contentDivider, @NonNull View separatorView) {
    this.rootView = rootView;
    this.headerTable = headerTable;
    this.tableReportOfflineList = tableReportOfflineList;
    this.subtitleText = subtitleText;
    this.contentDivider = contentDivider;
    this.separatorView = separatorView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TableReportOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.table_report_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TableReportOfflineBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    missingId: {
      id = R.AppViewIds.headerTable;
      View headerTable = ViewBindings.findChildViewById(rootView, id);
      if (headerTable == null) {
        break missingId;
      }
      // Wrapped before the list is looked up. If a later view is missing, this wrapper is dropped
      // when bind throws.
      ReportOfflineRowBinding binding_headerTable = ReportOfflineRowBinding.bind(headerTable);

      id = R.AppViewIds.tableReportOffline;
      RecyclerView tableReportOfflineList = ViewBindings.findChildViewById(rootView, id);
      if (tableReportOfflineList == null) {
        break missingId;
      }

      id = R.AppViewIds.textView2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.AppViewIds.view2;
      View contentDivider = ViewBindings.findChildViewById(rootView, id);
      if (contentDivider == null) {
        break missingId;
      }

      id = R.AppViewIds.viewSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. contentDivider and separatorView are both View,
      // so their order must match the constructor.
      return new TableReportOfflineBinding((ConstraintLayout) rootView, binding_headerTable,
          tableReportOfflineList, subtitleText, contentDivider, separatorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
