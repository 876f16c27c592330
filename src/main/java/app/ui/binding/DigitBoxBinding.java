/*
 * Binds an already inflated digit-box layout with a FrameLayout root, checking three required
 * children in a fixed order: the EditText, its RelativeLayout box and a plain View. The first
 * child not found stops the search and is named by resource name in a NullPointerException;
 * otherwise the holder keeps all four references.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class DigitBoxBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final EditText digit;

  @NonNull
  public final RelativeLayout digitBox;

  /**
   * Typed only as View, so a widget of any class with this id satisfies the lookup.
   */
  @NonNull
  public final View emptyDigitView;

  private DigitBoxBinding(@NonNull FrameLayout root, @NonNull EditText digit,
      @NonNull RelativeLayout digitBox, @NonNull View emptyDigitView) {
    this.root = root;
    this.digit = digit;
    this.digitBox = digitBox;
    this.emptyDigitView = emptyDigitView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static DigitBoxBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.digit;
      EditText digit = ViewBindings.findChildViewById(rootView, id);
      if (digit == null) {
        break missingId;
      }

      id = R.id.digitBox;
      RelativeLayout digitBox = ViewBindings.findChildViewById(rootView, id);
      if (digitBox == null) {
        break missingId;
      }

      id = R.id.emptyDigitView;
      View emptyDigitView = ViewBindings.findChildViewById(rootView, id);
      if (emptyDigitView == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the passed view is not a FrameLayout, even when
      // all three children exist.
      return new DigitBoxBinding((FrameLayout) rootView, digit, digitBox, emptyDigitView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
