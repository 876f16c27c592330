/*
 * Holds typed references to the views of the account creation form so callers reach each input
 * without repeated id lookups. inflate builds R.layout.fragment_account_create_form without
 * attaching it during inflation, adds the root to the parent afterwards only when asked, and then
 * hands that root to bind. bind looks up eleven child views by id in a fixed order. Only when all
 * of them are present does it cast the root to LinearLayout and build the instance. Otherwise the
 * first missing id stops the search and is reported by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

public final class AccountCreateFormBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button createAccountButton;

  @NonNull
  public final CountryCodePicker countryCodePicker;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputEditText firstNameInput;

  @NonNull
  public final TextInputEditText lastNameInput;

  @NonNull
  public final TextInputEditText phoneInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputLayout lastNameLayout;

  /**
   * Unlike the other *Layout fields, which are TextInputLayouts, this one is a RelativeLayout. The
   * view under layout_phone must be of that type or the assignment in bind fails with a
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextInputLayout phoneInputLayout;

  /**
   * Public handle to the same root LinearLayout, because bind passes the one cast root for both
   * constructor parameters.
   */
  @NonNull
  public final LinearLayout rootView_;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so no argument
   * reaches it as null.
   */
  private AccountCreateFormBinding(@NonNull LinearLayout rootView,
      @NonNull Button createAccountButton, @NonNull CountryCodePicker countryCodePicker,
      @NonNull TextInputEditText emailInput, @NonNull TextInputEditText firstNameInput,
      @NonNull TextInputEditText lastNameInput, @NonNull TextInputEditText phoneInput,
      @NonNull TextInputLayout emailLayout, @NonNull TextInputLayout firstNameLayout,
      @NonNull TextInputLayout lastNameLayout, @NonNull RelativeLayout phoneLayout,
      @NonNull TextInputLayout phoneInputLayout, @NonNull LinearLayout rootView_) {
    this.rootView = rootView;
    this.createAccountButton = createAccountButton;
    this.countryCodePicker = countryCodePicker;
    this.emailInput = emailInput;
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.phoneInput = phoneInput;
    this.emailLayout = emailLayout;
    this.firstNameLayout = firstNameLayout;
    this.lastNameLayout = lastNameLayout;
    this.phoneLayout = phoneLayout;
    this.phoneInputLayout = phoneInputLayout;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCreateFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, while a non-null parent still supplies
    // layout parameters for the root. Attachment happens below through addView when attachToParent
    // is true.
    final View root = inflater.inflate(R.layout.fragment_account_create_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountCreateFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id is declared outside the labeled block so that its last assigned value is still readable
    // after any break.
    missingId: {
      id = R.id.button_create_account;
      Button createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.ccp;
      CountryCodePicker countryCodePicker = ViewBindings.findChildViewById(rootView, id);
      if (countryCodePicker == null) {
        break missingId;
      }

      id = R.id.edit_text_email;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.edit_text_first_name;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.edit_text_last_name;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.edit_text_phone;
      TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.layout_email;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.layout_first_name;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.layout_last_name;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phone_input_layout;
      TextInputLayout phoneInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneInputLayout == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have passed.
      LinearLayout rootView_ = (LinearLayout) rootView;

      return new AccountCreateFormBinding((LinearLayout) rootView, createAccountButton,
          countryCodePicker, emailInput, firstNameInput, lastNameInput, phoneInput, emailLayout,
          firstNameLayout, lastNameLayout, phoneLayout, phoneInputLayout, rootView_);
    }
    // getResourceName turns the numeric id into package:type/name form. For example, if emailInput
    // is absent the message ends in id/edit_text_email, and no later id is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
