/*
 * Wraps an inflated item_benefits_header layout, exposing its FrameLayout root and the one
 * SFShiningView inside it. Inflation always ends in bind, which returns a binding only when that
 * view is found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.subscriptions.core.shared.presentation.ui.SFShiningView;

/**
 * Binds the views of the item_benefits_header layout, whose root is a FrameLayout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SFShiningView shiningView;

  /**
   * Reached only from bind once shiningView was found, so the field is never null.
   */
  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull SFShiningView shiningView) {
    this.rootView = rootView;
    this.shiningView = shiningView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root; any attaching is done by hand below.
    final View root = inflater.inflate(R.layout.item_benefits_header, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // If shiningView is not found, control leaves the block with id still set to it, and the
    // exception below names it.
    missingId: {
      id = R.id.shiningView;
      SFShiningView shiningView = ViewBindings.findChildViewById(rootView, id);
      if (shiningView == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new HeaderBinding((FrameLayout) rootView, shiningView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
