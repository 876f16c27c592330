/*
 * Binds the WhatsApp verification screen: a title and description as MaterialTextView, plus two
 * SFButton actions, inside a ConstraintLayout root. inflate builds the tree and hands its root to
 * bind. bind looks up the four children in order and returns a holder of fixed references. Any
 * missing child makes bind throw, so callers never get a partial binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.textview.MaterialTextView;

public final class WhatsappPhoneValidationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final SFButton verifyButton;

  @NonNull
  public final SFButton verifyWithPhoneNumberButton;

  private WhatsappPhoneValidationBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView description, @NonNull MaterialTextView title,
      @NonNull SFButton verifyButton, @NonNull SFButton verifyWithPhoneNumberButton) {
    this.rootView = rootView;
    this.description = description;
    this.title = title;
    this.verifyButton = verifyButton;
    this.verifyWithPhoneNumberButton = verifyWithPhoneNumberButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WhatsappPhoneValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater return the layout root. The later addView needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_whatsapp_phone_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WhatsappPhoneValidationBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      id = R.id.description;
      // The declared type is MaterialTextView, so a plain TextView with this id fails the cast on
      // assignment with ClassCastException.
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // title's id comes from another module's R class. A missing title is still reported through
      // getResourceName with that id.
      id = cl.lorviria.shared.data.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Two distinct buttons are required. If both are absent, only verifyButton is reported,
      // because the break happens there first.
      id = R.id.verifyButton;
      SFButton verifyButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyButton == null) {
        break missingId;
      }

      id = R.id.verifyWithPhoneNumberButton;
      SFButton verifyWithPhoneNumberButton = ViewBindings.findChildViewById(rootView, id);
      if (verifyWithPhoneNumberButton == null) {
        break missingId;
      }

      // The root is cast last, after every child is found. A non-ConstraintLayout root then throws
      // ClassCastException.
      return new WhatsappPhoneValidationBinding((ConstraintLayout) rootView, description, title,
          verifyButton, verifyWithPhoneNumberButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
