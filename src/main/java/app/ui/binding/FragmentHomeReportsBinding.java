/*
 * Binds the views of R.layout.fragment_home_reports: map and list fragment containers, several
 * floating action buttons, a switch, a report button and an included pin row. inflate creates the
 * tree and hands its root to bind. bind checks thirteen IDs in order, wraps the user_pin row in
 * PinItemBinding, and passes everything to the private constructor. Any absent ID stops bind with
 * an exception naming it, so an instance exists only when all thirteen views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentHomeReportsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton carPlateMapButton;

  /**
   * Found under the ID fragment_map, so errors show that underscore name rather than the field
   * name.
   */
  @NonNull
  public final FragmentContainerView fragmentMap;

  @NonNull
  public final Button imOkButton;

  @NonNull
  public final LinearLayout linearLayoutAlertProgressContainer;

  @NonNull
  public final FragmentContainerView listContainer;

  @NonNull
  public final FloatingActionButton listViewButton;

  @NonNull
  public final View mapShadow;

  @NonNull
  public final FloatingActionButton mapViewButton;

  @NonNull
  public final FloatingActionButton myLocationButton;

  @NonNull
  public final SwitchMaterial bradeTraSwitch;

  /**
   * bind requires the view under reportButton to be an SFButton; any other type fails at the
   * assignment in bind.
   */
  @NonNull
  public final SFButton reportButton;

  @NonNull
  public final FloatingActionButton reportsSettingsButton;

  /**
   * Nested binding for the included pin row, stored instead of the raw row view.
   */
  @NonNull
  public final PinItemBinding userPin;

  /**
   * Takes fourteen parameters including the root. Five are FloatingActionButton and two are
   * FragmentContainerView, so a swapped pair in the call from bind would compile and bind the
   * wrong views.
   */
  private FragmentHomeReportsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton carPlateMapButton, @NonNull FragmentContainerView fragmentMap,
      @NonNull Button imOkButton, @NonNull LinearLayout linearLayoutAlertProgressContainer,
      @NonNull FragmentContainerView listContainer, @NonNull FloatingActionButton listViewButton,
      @NonNull View mapShadow, @NonNull FloatingActionButton mapViewButton,
      @NonNull FloatingActionButton myLocationButton, @NonNull SwitchMaterial bradeTraSwitch,
      @NonNull SFButton reportButton, @NonNull FloatingActionButton reportsSettingsButton,
      @NonNull PinItemBinding userPin) {
    this.rootView = rootView;
    this.carPlateMapButton = carPlateMapButton;
    this.fragmentMap = fragmentMap;
    this.imOkButton = imOkButton;
    this.linearLayoutAlertProgressContainer = linearLayoutAlertProgressContainer;
    this.listContainer = listContainer;
    this.listViewButton = listViewButton;
    this.mapShadow = mapShadow;
    this.mapViewButton = mapViewButton;
    this.myLocationButton = myLocationButton;
    this.bradeTraSwitch = bradeTraSwitch;
    this.reportButton = reportButton;
    this.reportsSettingsButton = reportsSettingsButton;
    this.userPin = userPin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no one-argument overload, so callers without a container pass null for parent and
   * false for attachToParent.
   */
  @NonNull
  public static FragmentHomeReportsBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root; the parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_home_reports, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeReportsBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    // Thirteen lookups in a fixed order, where the first missing one sets the reported ID.
    // Example: with mapShadow and user_pin both absent, the break at mapShadow leaves id as
    // R.AppViewIds.mapShadow, and user_pin is never searched.
    missingId: {
      id = R.AppViewIds.carPlateMapButton;
      FloatingActionButton carPlateMapButton = ViewBindings.findChildViewById(rootView, id);
      if (carPlateMapButton == null) {
        break missingId;
      }

      id = R.AppViewIds.fragment_map;
      FragmentContainerView fragmentMap = ViewBindings.findChildViewById(rootView, id);
      if (fragmentMap == null) {
        break missingId;
      }

      id = R.AppViewIds.imOkButton;
      // Declared as Button, so any Button subclass found under imOkButton is accepted.
      Button imOkButton = ViewBindings.findChildViewById(rootView, id);
      if (imOkButton == null) {
        break missingId;
      }

      // Found under linear_layout_alert_progress_container; errors use that name, not the
      // camel-case field name.
      id = R.AppViewIds.linear_layout_alert_progress_container;
      LinearLayout linearLayoutAlertProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAlertProgressContainer == null) {
        break missingId;
      }

      id = R.AppViewIds.listContainer;
      FragmentContainerView listContainer = ViewBindings.findChildViewById(rootView, id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.AppViewIds.listViewButton;
      FloatingActionButton listViewButton = ViewBindings.findChildViewById(rootView, id);
      if (listViewButton == null) {
        break missingId;
      }

      id = R.AppViewIds.mapShadow;
      View mapShadow = ViewBindings.findChildViewById(rootView, id);
      if (mapShadow == null) {
        break missingId;
      }

      id = R.AppViewIds.mapViewButton;
      FloatingActionButton mapViewButton = ViewBindings.findChildViewById(rootView, id);
      if (mapViewButton == null) {
        break missingId;
      }

      id = R.AppViewIds.myLocationButton;
      FloatingActionButton myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.AppViewIds.bradeTraSwitch;
      SwitchMaterial bradeTraSwitch = ViewBindings.findChildViewById(rootView, id);
      if (bradeTraSwitch == null) {
        break missingId;
      }

      id = R.AppViewIds.reportButton;
      SFButton reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.AppViewIds.reportsSettingsButton;
      FloatingActionButton reportsSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (reportsSettingsButton == null) {
        break missingId;
      }

      id = R.AppViewIds.user_pin;
      View userPin = ViewBindings.findChildViewById(rootView, id);
      if (userPin == null) {
        break missingId;
      }
      // Wrapped only after the row's lookup has succeeded, since bind is never called with null
      // here.
      PinItemBinding binding_userPin = PinItemBinding.bind(userPin);

      // The cast requires a ConstraintLayout root.
      return new FragmentHomeReportsBinding((ConstraintLayout) rootView, carPlateMapButton,
          fragmentMap, imOkButton, linearLayoutAlertProgressContainer, listContainer, listViewButton,
          mapShadow, mapViewButton, myLocationButton, bradeTraSwitch, reportButton,
          reportsSettingsButton, binding_userPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
