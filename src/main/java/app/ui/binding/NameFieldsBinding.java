/*
 * Gives typed access to a pair of first-name and last-name Material text fields, each an edit text
 * plus its TextInputLayout wrapper, built from a root the caller already holds.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class NameFieldsBinding implements ViewBinding {
  private final ConstraintLayout root;

  /**
   * The edit text holds the typed value, and the matching layout field is its Material wrapper,
   * where hint and error text are shown.
   */
  public final TextInputEditText firstNameInput;

  public final TextInputLayout firstNameInputLayout;

  public final TextInputEditText lastNameInput;

  public final TextInputLayout lastNameInputLayout;

  private NameFieldsBinding(ConstraintLayout root, TextInputEditText firstNameInput,
      TextInputLayout firstNameInputLayout, TextInputEditText lastNameInput,
      TextInputLayout lastNameInputLayout) {
    this.root = root;
    this.firstNameInput = firstNameInput;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameInput = lastNameInput;
    this.lastNameInputLayout = lastNameInputLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static NameFieldsBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Inner inputs are looked up before their layouts, so if a whole first-name field is missing
    // the message names firstNameInput rather than firstNameInputLayout.
    missingId: {
      id = R.id.firstNameInput;
      TextInputEditText firstNameInput = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInput == null) {
        break missingId;
      }

      id = R.id.firstNameInputLayout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastNameInput;
      TextInputEditText lastNameInput = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInput == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      TextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups succeed, so a wrong root
      // class surfaces as ClassCastException, not as the missing-view message.
      return new NameFieldsBinding((ConstraintLayout) rootView, firstNameInput, firstNameInputLayout,
          lastNameInput, lastNameInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
