/*
 * Binds the phone-number confirmation screen: a confirm button, a phone image, the number text and
 * a message text in a ConstraintLayout root. inflate builds the tree and hands the root to bind.
 * bind requires the four children in order and returns a holder of fixed references. Any missing
 * child makes bind throw instead of returning.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

public final class ValidatePhoneNumberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton confirmPhoneNumber;

  /**
   * Filled from the id imagePhone, not an id matching the field name. A search for that id, or an
   * error about it, refers to this field.
   */
  @NonNull
  public final ImageView phoneImage;

  @NonNull
  public final TextView phoneNumber;

  @NonNull
  public final TextView verifyPhoneMessage;

  private ValidatePhoneNumberBinding(@NonNull ConstraintLayout rootView,
      @NonNull SFButton confirmPhoneNumber, @NonNull ImageView phoneImage,
      @NonNull TextView phoneNumber, @NonNull TextView verifyPhoneMessage) {
    this.rootView = rootView;
    this.confirmPhoneNumber = confirmPhoneNumber;
    this.phoneImage = phoneImage;
    this.phoneNumber = phoneNumber;
    this.verifyPhoneMessage = verifyPhoneMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatePhoneNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the layout root itself. If attachToParent is true, parent must not be null for
    // addView.
    View root = inflater.inflate(R.layout.fragment_validate_phone_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatePhoneNumberBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      id = R.id.confirmPhoneNumber;
      // The found view is cast to SFButton on assignment. A child with this id of another type
      // throws ClassCastException instead of reaching the missing-view error.
      SFButton confirmPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (confirmPhoneNumber == null) {
        break missingId;
      }

      // If this image is absent, the error names imagePhone, because id holds that resource at the
      // break.
      id = R.id.imagePhone;
      ImageView phoneImage = ViewBindings.findChildViewById(rootView, id);
      if (phoneImage == null) {
        break missingId;
      }

      id = R.id.phoneNumber;
      TextView phoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.verifyPhoneMessage;
      TextView verifyPhoneMessage = ViewBindings.findChildViewById(rootView, id);
      if (verifyPhoneMessage == null) {
        break missingId;
      }

      // The root cast happens only after all four children are found. A root that is not a
      // ConstraintLayout then throws ClassCastException.
      return new ValidatePhoneNumberBinding((ConstraintLayout) rootView, confirmPhoneNumber,
          phoneImage, phoneNumber, verifyPhoneMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
