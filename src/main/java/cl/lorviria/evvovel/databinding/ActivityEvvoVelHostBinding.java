/*
 * Wraps the live location host layout, whose root is itself the FragmentContainerView. It looks up
 * no child views, so there is no bind step and no missing-id error.
 */
package cl.lorviria.evvovel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.evvovel.R;

/**
 * A view binding for activity_evvo_vel_host: the nav host (safe_track_nav_host) of the live
 * location screens; the host activity gives it its graph.
 */
public final class ActivityEvvoVelHostBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  private ActivityEvvoVelHostBinding(FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityEvvoVelHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent's layout params apply. It adds the root by hand only
   * when attachToParent is true, which needs a non-null parent.
   */
  public static ActivityEvvoVelHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_evvo_vel_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast throws ClassCastException if the layout's root is not a FragmentContainerView.
    return new ActivityEvvoVelHostBinding((FragmentContainerView) root);
  }
}
