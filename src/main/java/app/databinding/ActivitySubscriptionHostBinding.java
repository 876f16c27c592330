/*
 * Inflates activity_subscription_host, whose root is the FragmentContainerView itself. The binding
 * needs no child lookups and cannot fail on a missing id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * A view binding for activity_subscription_host: the nav host of the subscription screens (graph set in code).
 */
public final class ActivitySubscriptionHostBinding implements ViewBinding {
  private final FragmentContainerView rootView;

  private ActivitySubscriptionHostBinding(FragmentContainerView rootView) {
    this.rootView = rootView;
  }

  @Override
  public FragmentContainerView getRoot() {
    return rootView;
  }

  public static ActivitySubscriptionHostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivitySubscriptionHostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params; the root is added to it afterwards when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_subscription_host, parent, false);
    if (attachToParent) {
      // parent must be non-null here.
      parent.addView(root);
    }
    // The cast requires the layout root to be a FragmentContainerView.
    return new ActivitySubscriptionHostBinding((FragmentContainerView) root);
  }
}
