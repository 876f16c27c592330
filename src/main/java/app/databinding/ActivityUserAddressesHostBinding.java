/*
 * Inflates activity_user_addresses_host and wraps its root FragmentContainerView. There are no
 * child views to look up, so construction only fails if the root has another type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * A view binding for activity_user_addresses_host: the nav host of the user-addresses screens.
 */
public final class ActivityUserAddressesHostBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  private ActivityUserAddressesHostBinding(FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivityUserAddressesHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityUserAddressesHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the root as the return value while parent still provides layout params.
    View root = inflater.inflate(R.layout.activity_user_addresses_host, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if asked to attach with no parent.
      parent.addView(root);
    }
    // ClassCastException if the layout root is not a FragmentContainerView.
    return new ActivityUserAddressesHostBinding((FragmentContainerView) root);
  }
}
