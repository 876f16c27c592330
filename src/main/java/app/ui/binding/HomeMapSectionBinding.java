/*
 * Binds three views of R.layout.fragment_home_map_section: a ViewPager2 for the map subsections, a
 * search button and a HomeMapSwitcherView. inflate creates the tree from that layout and passes
 * its root to bind. bind finds each view by ID and throws naming the first missing ID, so a
 * constructed binding always holds all three.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.modules.home.mapsection.presentation.ui.HomeMapSwitcherView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HomeMapSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the ID map_section_fragment_container, not under its field name, and errors report
   * that ID.
   */
  @NonNull
  public final ViewPager2 mapSectionPager;

  @NonNull
  public final FloatingActionButton searchButton;

  /**
   * bind requires the view under subSectionSwitcherView to be a HomeMapSwitcherView; otherwise the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final HomeMapSwitcherView subSectionSwitcherView;

  private HomeMapSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 mapSectionPager, @NonNull FloatingActionButton searchButton,
      @NonNull HomeMapSwitcherView subSectionSwitcherView) {
    this.rootView = rootView;
    this.mapSectionPager = mapSectionPager;
    this.searchButton = searchButton;
    this.subSectionSwitcherView = subSectionSwitcherView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMapSectionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which bind needs.
    View root = inflater.inflate(R.layout.fragment_home_map_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeMapSectionBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    missingId: {
      id = R.AppViewIds.map_section_fragment_container;
      ViewPager2 mapSectionPager = ViewBindings.findChildViewById(rootView, id);
      if (mapSectionPager == null) {
        break missingId;
      }

      id = R.AppViewIds.searchButton;
      FloatingActionButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.AppViewIds.subSectionSwitcherView;
      HomeMapSwitcherView subSectionSwitcherView = ViewBindings.findChildViewById(rootView, id);
      if (subSectionSwitcherView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the three views go in constructor order.
      return new HomeMapSectionBinding((ConstraintLayout) rootView, mapSectionPager, searchButton,
          subSectionSwitcherView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
