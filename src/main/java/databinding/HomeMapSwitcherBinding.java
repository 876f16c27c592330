/*
 * Wraps the map switcher layout without child references: inflate adds the layout's contents into
 * the given parent, and that parent becomes the binding's root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the home_map_switcher layout, whose root is a View.
 */
public final class HomeMapSwitcherBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private HomeMapSwitcherBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMapSwitcherBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This form always attaches the inflated content to parent, which is why bind receives parent
    // rather than a new view.
    inflater.inflate(R.layout.home_map_switcher, parent);
    return bind(parent);
  }

  @NonNull
  public static HomeMapSwitcherBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new HomeMapSwitcherBinding(rootView);
  }
}
