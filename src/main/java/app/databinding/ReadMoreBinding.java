/*
 * Wraps an inflated item_read_more layout, exposing its FrameLayout root and the TextView holding
 * the read-more content. Every inflate path passes through bind, which throws if that view is
 * missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_read_more layout, whose root is a FrameLayout.
 */
public final class ReadMoreBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView readMoreContentView;

  /**
   * Called only from bind after the lookup succeeded, so readMoreContentView is never null.
   */
  private ReadMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView readMoreContentView) {
    this.rootView = rootView;
    this.readMoreContentView = readMoreContentView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the layout root, not the parent; attaching follows by
    // hand.
    final View root = inflater.inflate(R.layout.item_read_more, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMoreBinding bind(@NonNull View rootView) {
    int id;
    // A missing readMoreContentView breaks out with id still set to it, so the message below names
    // that view.
    missingId: {
      id = R.id.readMoreContentView;
      TextView readMoreContentView = ViewBindings.findChildViewById(rootView, id);
      if (readMoreContentView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ReadMoreBinding((FrameLayout) rootView, readMoreContentView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
