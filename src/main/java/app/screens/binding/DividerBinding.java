/*
 * View binding for the item_address_divider layout, whose root is a plain View with no children to
 * look up. inflate creates that view, and bind only checks for null and wraps it. Because no cast
 * is applied, any View type can be bound.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_address_divider layout, whose root is a View.
 */
public final class DividerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private DividerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the divider to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The divider is inflated unattached and then added, so bind always receives the divider
    // itself, not the parent. A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_address_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerBinding bind(@NonNull View rootView) {
    // Because there is no cast, a null root is the only input rejected, and it fails with a
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DividerBinding(rootView);
  }
}
