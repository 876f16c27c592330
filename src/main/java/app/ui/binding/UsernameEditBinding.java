/*
 * Gives typed access to a username-editing layout. It holds the current username field and its
 * container, an entry field for the new name with its container and label, and a disclaimer. Its
 * status views are an image, a progress bar and an error message. Only bind is offered, so the
 * caller supplies an already-inflated tree whose root is a ConstraintLayout. bind checks nine
 * children in a fixed order and returns a binding only when all are present.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class UsernameEditBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final LinearLayout currentUsernameContainer;

  /**
   * The two inputs have different declared types, EditText here and AppCompatEditText for the new
   * name. findChildViewById is generic, so a view of an unassignable class fails with
   * ClassCastException at the assignment in bind rather than with the missing-view message.
   */
  public final EditText currentUsernameInput;

  public final TextView disclaimer;

  public final TextView errorStatusMessage;

  public final AppCompatEditText newUsernameInput;

  public final RelativeLayout newUsernameInputContainer;

  public final TextView newUsernameLabel;

  /**
   * Each of the three status views must exist in the layout; bind treats them like every other
   * child and rejects the tree if any is missing.
   */
  public final ImageView statusImage;

  public final ProgressBar statusProgressBar;

  private UsernameEditBinding(ConstraintLayout root, LinearLayout currentUsernameContainer,
      EditText currentUsernameInput, TextView disclaimer, TextView errorStatusMessage,
      AppCompatEditText newUsernameInput, RelativeLayout newUsernameInputContainer,
      TextView newUsernameLabel, ImageView statusImage, ProgressBar statusProgressBar) {
    this.root = root;
    this.currentUsernameContainer = currentUsernameContainer;
    this.currentUsernameInput = currentUsernameInput;
    this.disclaimer = disclaimer;
    this.errorStatusMessage = errorStatusMessage;
    this.newUsernameInput = newUsernameInput;
    this.newUsernameInputContainer = newUsernameInputContainer;
    this.newUsernameLabel = newUsernameLabel;
    this.statusImage = statusImage;
    this.statusProgressBar = statusProgressBar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static UsernameEditBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Nine lookups run in field order, and id is set before each, so a break hands the exact
    // missing id to the message and the remaining lookups are skipped. For example, a tree lacking
    // disclaimer and statusImage reports only disclaimer.
    missingId: {
      id = R.id.currentUsernameContainer;
      LinearLayout currentUsernameContainer = ViewBindings.findChildViewById(rootView, id);
      if (currentUsernameContainer == null) {
        break missingId;
      }

      id = R.id.currentUsernameInput;
      EditText currentUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (currentUsernameInput == null) {
        break missingId;
      }

      id = R.id.disclaimer;
      TextView disclaimer = ViewBindings.findChildViewById(rootView, id);
      if (disclaimer == null) {
        break missingId;
      }

      id = R.id.errorStatusMessage;
      TextView errorStatusMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorStatusMessage == null) {
        break missingId;
      }

      id = R.id.newUsernameInput;
      AppCompatEditText newUsernameInput = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameInput == null) {
        break missingId;
      }

      id = R.id.newUsernameInputContainer;
      RelativeLayout newUsernameInputContainer = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameInputContainer == null) {
        break missingId;
      }

      id = R.id.newUsernameLabel;
      TextView newUsernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (newUsernameLabel == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.statusProgressBar;
      ProgressBar statusProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (statusProgressBar == null) {
        break missingId;
      }

      // This is reached only after all nine views are found; the root is cast last, so a root that
      // is not a ConstraintLayout throws ClassCastException here.
      return new UsernameEditBinding((ConstraintLayout) rootView, currentUsernameContainer,
          currentUsernameInput, disclaimer, errorStatusMessage, newUsernameInput,
          newUsernameInputContainer, newUsernameLabel, statusImage, statusProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
