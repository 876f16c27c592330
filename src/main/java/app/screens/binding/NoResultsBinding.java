/*
 * Wraps the item_no_results layout, which exposes no child views, only its FrameLayout root.
 * Inflation ends in bind, which rejects a null root and casts it.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_no_results layout, whose root is a FrameLayout.
 */
public final class NoResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private NoResultsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params; the root is added to it below, and only on request.
    final View root = inflater.inflate(R.layout.item_no_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoResultsBinding bind(@NonNull View rootView) {
    // With no child views to look up, the only check is on the root itself, reported under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts directly, so a root of another type throws ClassCastException.
    return new NoResultsBinding((FrameLayout) rootView);
  }
}
