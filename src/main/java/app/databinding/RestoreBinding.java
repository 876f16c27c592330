/*
 * Wraps an inflated item_restore layout, exposing its FrameLayout root and the one restore Button
 * inside it. Inflating always goes through bind, which returns a binding only if the button is
 * found.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_restore layout, whose root is a FrameLayout.
 */
public final class RestoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button restoreButton;

  /**
   * Reached only from bind after the button was found, so restoreButton is never null.
   */
  private RestoreBinding(@NonNull FrameLayout rootView, @NonNull Button restoreButton) {
    this.rootView = rootView;
    this.restoreButton = restoreButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RestoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false makes inflate return the layout root; the optional attach is done by hand.
    final View root = inflater.inflate(R.layout.item_restore, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RestoreBinding bind(@NonNull View rootView) {
    int id;
    // If restoreButton is missing, the block is left with id still holding it, and the exception
    // names it.
    missingId: {
      id = R.id.restoreButton;
      Button restoreButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreButton == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a FrameLayout.
      return new RestoreBinding((FrameLayout) rootView, restoreButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
