/*
 * Wraps the ad feed container layout, whose only tracked view is its FrameLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

public final class AdFeedContainerBinding implements ViewBinding {
  private final FrameLayout rootView;

  private AdFeedContainerBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static AdFeedContainerBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.item_ad_feed_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AdFeedContainerBinding bind(View rootView) {
    // No child lookups are made, so this null check is the only validation; a non-null root of
    // another class fails at the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AdFeedContainerBinding((FrameLayout) rootView);
  }
}
