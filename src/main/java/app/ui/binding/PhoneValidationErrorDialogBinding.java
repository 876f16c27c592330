/*
 * Binds the views of a phone-validation error dialog layout, a title, a description and a positive
 * button, under a RelativeLayout root. inflate creates the tree and bind resolves and checks it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class PhoneValidationErrorDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView description;

  public final TextView positiveButton;

  public final TextView title;

  private PhoneValidationErrorDialogBinding(RelativeLayout rootView,
      TextView description, TextView positiveButton, TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.positiveButton = positiveButton;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PhoneValidationErrorDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false so inflate returns the new root that bind needs;
    // attaching happens by hand afterwards, and parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.phone_validation_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PhoneValidationErrorDialogBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run description, positiveButton, then title; after a break, id still holds the
    // failed lookup's id, which feeds the exception message.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.positiveButton;
      TextView positiveButton = ViewBindings.findChildViewById(rootView, id);
      if (positiveButton == null) {
        break missingId;
      }

      // Unlike the other two ids, this one comes from a different R class, and the lookup and
      // error message work on it the same way.
      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PhoneValidationErrorDialogBinding((RelativeLayout) rootView, description,
          positiveButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
