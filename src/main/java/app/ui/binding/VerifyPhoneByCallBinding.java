/*
 * Binds the call-based phone verification screen. It exposes the continue button, countdown text,
 * toolbar, four digit boxes and an invalid-PIN banner, with the last five as nested bindings over
 * included views. Calling inflate builds activity_verify_phone_by_call and delegates to bind. bind
 * checks each view in a fixed order and throws on the first one missing, so only a complete set
 * reaches the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_verify_phone_by_call layout, whose root is a ConstraintLayout.
 */
public final class VerifyPhoneByCallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind assigns it from the root itself; getRoot()
   * and this field return one view.
   */
  @NonNull
  public final ConstraintLayout phoneVerificationRootLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final TextView countdownTimerText;

  /**
   * Each digit field wraps the included view found under its own id, digit1 through digit4. The
   * four are separate DigitBoxBinding instances, one per box.
   */
  @NonNull
  public final DigitBoxBinding digit1;

  @NonNull
  public final DigitBoxBinding digit2;

  @NonNull
  public final DigitBoxBinding digit3;

  @NonNull
  public final DigitBoxBinding digit4;

  /**
   * Nested binding over the view found under R.id.invalidPinAlert, built in bind as soon as that
   * view is located.
   */
  @NonNull
  public final ErrorBannerBinding invalidPinAlert;

  @NonNull
  public final Toolbar toolbar;

  private VerifyPhoneByCallBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout phoneVerificationRootLayout, @NonNull Button continueButton, @NonNull TextView countdownTimerText, @NonNull DigitBoxBinding digit1, @NonNull DigitBoxBinding digit2, @NonNull DigitBoxBinding digit3, @NonNull DigitBoxBinding digit4, @NonNull ErrorBannerBinding invalidPinAlert, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.phoneVerificationRootLayout = phoneVerificationRootLayout;
    this.continueButton = continueButton;
    this.countdownTimerText = countdownTimerText;
    this.digit1 = digit1;
    this.digit2 = digit2;
    this.digit3 = digit3;
    this.digit4 = digit4;
    this.invalidPinAlert = invalidPinAlert;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyPhoneByCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPhoneByCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is manual and requires a non-null parent
    // when attachToParent is true.
    final View root = inflater.inflate(R.layout.activity_verify_phone_by_call, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyPhoneByCallBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup. A root that is not a ConstraintLayout therefore fails
      // with ClassCastException rather than a missing-view error, even if a child is also absent.
      ConstraintLayout phoneVerificationRootLayout = (ConstraintLayout) rootView;

      // id is set before each search so the error path can name the absent view. For example, a
      // layout lacking the third digit box passes the first four checks and reports R.id.digit3.
      id = R.id.continueButton;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.countdownTimerText;
      TextView countdownTimerText = ViewBindings.findChildViewById(rootView, id);
      if (countdownTimerText == null) {
        break missingId;
      }

      id = R.id.digit1;
      View digit1 = ViewBindings.findChildViewById(rootView, id);
      if (digit1 == null) {
        break missingId;
      }
      // Each nested bind runs right after its view is found and before the next lookup. An
      // exception from DigitBoxBinding.bind therefore surfaces ahead of later missing-view checks.
      DigitBoxBinding binding_digit1 = DigitBoxBinding.bind(digit1);

      id = R.id.digit2;
      View digit2 = ViewBindings.findChildViewById(rootView, id);
      if (digit2 == null) {
        break missingId;
      }
      DigitBoxBinding binding_digit2 = DigitBoxBinding.bind(digit2);

      id = R.id.digit3;
      View digit3 = ViewBindings.findChildViewById(rootView, id);
      if (digit3 == null) {
        break missingId;
      }
      DigitBoxBinding binding_digit3 = DigitBoxBinding.bind(digit3);

      id = R.id.digit4;
      View digit4 = ViewBindings.findChildViewById(rootView, id);
      if (digit4 == null) {
        break missingId;
      }
      DigitBoxBinding binding_digit4 = DigitBoxBinding.bind(digit4);

      id = R.id.invalidPinAlert;
      View invalidPinAlert = ViewBindings.findChildViewById(rootView, id);
      if (invalidPinAlert == null) {
        break missingId;
      }
      ErrorBannerBinding binding_invalidPinAlert = ErrorBannerBinding.bind(invalidPinAlert);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root goes in twice, as rootView and as phoneVerificationRootLayout. This cast cannot
      // fail because the same cast already succeeded at the start of the block.
      return new VerifyPhoneByCallBinding((ConstraintLayout) rootView, phoneVerificationRootLayout, continueButton, countdownTimerText, binding_digit1, binding_digit2, binding_digit3, binding_digit4, binding_invalidPinAlert, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
