/*
 * Binds the fragment container screen to its root layout and its single FragmentContainerView.
 * Both inflate forms build the layout unattached and go through bind. bind throws
 * NullPointerException with the resource name if the container id is not found under the root.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class FragmentContainerBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and no attaching, so the returned root is never added to a view group.
   */
  public static FragmentContainerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScreenLayouts.fragmentContainerScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentContainerBinding bind(View rootView) {
    int id;
    missingId: {
      id = NavigationIds.fragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other type fails this cast with
      // ClassCastException after the container was found.
      return new FragmentContainerBinding((ConstraintLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
