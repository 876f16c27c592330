/*
 * Binds a report row with a type icon, a type name and a date-and-city text inside a FrameLayout
 * root. There is no inflate, so the caller supplies an already inflated root to bind. bind casts
 * the root first and then requires the three children in order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ReportItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same view as getRoot. bind takes it by cast rather than by an id lookup.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final TextView reportDateAndCity;

  @NonNull
  public final ImageView reportTypeIcon;

  @NonNull
  public final TextView reportTypeName;

  private ReportItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull TextView reportDateAndCity, @NonNull ImageView reportTypeIcon,
      @NonNull TextView reportTypeName) {
    this.rootView = rootView;
    this.container = container;
    this.reportDateAndCity = reportDateAndCity;
    this.reportTypeIcon = reportTypeIcon;
    this.reportTypeName = reportTypeName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of the wrong type fails with ClassCastException
      // before any missing child is reported.
      FrameLayout rootContainer = (FrameLayout) rootView;

      // Lookups go date-and-city, then icon, then name. The first missing one is the id that goes
      // into the error.
      id = R.id.report_date_and_city;
      TextView reportDateAndCity = ViewBindings.findChildViewById(rootView, id);
      if (reportDateAndCity == null) {
        break missingId;
      }

      id = R.id.report_type_icon;
      ImageView reportTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeIcon == null) {
        break missingId;
      }

      id = R.id.report_type_name;
      TextView reportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeName == null) {
        break missingId;
      }

      // The root view is passed twice, as rootView and as container, so both fields refer to one
      // object.
      return new ReportItemBinding((FrameLayout) rootView, rootContainer, reportDateAndCity,
          reportTypeIcon, reportTypeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
