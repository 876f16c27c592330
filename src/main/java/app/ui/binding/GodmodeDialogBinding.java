/*
 * Holds typed references to the five required views of the activity_godmode_dialog layout under a
 * RelativeLayout root: two text buttons, a password field and two status texts. Inflation always
 * funnels into bind, which looks each view up in a fixed order. It either returns a binding in
 * which every view field has passed a null check, or throws for the first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GodmodeDialogBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView cancelButton;

  public final TextView okButton;

  public final EditText password;

  public final TextView status;

  public final TextView statusLabel;

  private GodmodeDialogBinding(RelativeLayout rootView, TextView cancelButton,
      TextView okButton, EditText password, TextView status,
      TextView statusLabel) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.password = password;
    this.status = status;
    this.statusLabel = statusLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static GodmodeDialogBinding inflate(LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have nothing to be resolved against, and
    // the caller attaches the returned view itself.
    return inflate(inflater, null, false);
  }

  public static GodmodeDialogBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects; when
    // attachToParent is true, parent must be non-null for addView below.
    View root = inflater.inflate(R.layout.activity_godmode_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static GodmodeDialogBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_button;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.ok_button;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      return new GodmodeDialogBinding((RelativeLayout) rootView, cancelButton, okButton, password,
          status, statusLabel);
    }
    // Reached only through a break. getResourceName turns the int into a package:type/entry
    // string, so a missing password field is reported as the package name followed by
    // ":id/password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
