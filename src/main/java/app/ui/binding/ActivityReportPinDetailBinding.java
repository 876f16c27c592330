/*
 * Binds the four required views of R.layout.activity_report_pin_detail. inflate builds the tree,
 * bind looks up the address and city texts, the location container and the map's fragment
 * container by ID, and the private constructor stores them. A missing view makes bind throw with
 * that view's resource name instead of returning a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ActivityReportPinDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout locationContainer;

  /**
   * Host view for a fragment; this class only exposes the container and places nothing in it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  private ActivityReportPinDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull TextView city, @NonNull LinearLayout locationContainer,
      @NonNull FragmentContainerView mapContainer) {
    this.rootView = rootView;
    this.address = address;
    this.city = city;
    this.locationContainer = locationContainer;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportPinDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout parameters from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportPinDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the new root rather than the parent. Attaching,
    // when asked for, is done by addView.
    View root = inflater.inflate(R.layout.activity_report_pin_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportPinDetailBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    // Lookups run address, city, locationContainer, mapContainer. If both city and mapContainer
    // are absent, only city is reported, because the first break ends the lookups.
    missingId: {
      id = R.AppViewIds.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.AppViewIds.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.AppViewIds.locationContainer;
      LinearLayout locationContainer = ViewBindings.findChildViewById(rootView, id);
      if (locationContainer == null) {
        break missingId;
      }

      id = R.AppViewIds.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, otherwise ClassCastException.
      return new ActivityReportPinDetailBinding((LinearLayout) rootView, address, city,
          locationContainer, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
