/*
 * Binds the main activity layout: a bottom navigation bar and a fragment container inside a
 * ConstraintLayout root. inflate builds the tree, in its one-argument form with no parent, and
 * hands the root to bind. bind checks the two children by id, reuses the root as the container
 * field, and returns a holder of fixed references.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.bottomnavigation.BottomNavigationView;

public final class MainActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavBar;

  /**
   * container and getRoot return the same view. bind takes it by casting the root, not by looking
   * it up.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView homeFragmentContainer;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavBar, @NonNull ConstraintLayout container,
      @NonNull FragmentContainerView homeFragmentContainer) {
    this.rootView = rootView;
    this.bottomNavBar = bottomNavBar;
    this.container = container;
    this.homeFragmentContainer = homeFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent is safe here because attachToParent is false, so addView is never called.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself rather than parent. If attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      id = R.id.bottomNavBar;
      BottomNavigationView bottomNavBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavBar == null) {
        break missingId;
      }

      // Unlike the bindings that cast first, this cast runs after bottomNavBar is found. A missing
      // bar is therefore reported even when the root has the wrong type. With the bar present and
      // a root that is not a ConstraintLayout, ClassCastException is thrown before
      // homeFragmentContainer is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.homeFragmentContainer;
      FragmentContainerView homeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeFragmentContainer == null) {
        break missingId;
      }

      return new MainActivityBinding((ConstraintLayout) rootView, bottomNavBar, container,
          homeFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
