/*
 * Wraps an existing view tree whose RelativeLayout root contains an arrow ImageView and the
 * noAddressLabel TextView. Only bind creates instances, so the view must already be inflated
 * elsewhere and passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NoAddressLabelBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView arrow;

  public final TextView noAddressLabel;

  private NoAddressLabelBinding(RelativeLayout rootView, ImageView arrow,
      TextView noAddressLabel) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.noAddressLabel = noAddressLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a RelativeLayout. The cast at the end throws ClassCastException otherwise,
   * and that check runs only after both children were found under it.
   */
  public static NoAddressLabelBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.noAddressLabel;
      TextView noAddressLabel = ViewBindings.findChildViewById(rootView, id);
      if (noAddressLabel == null) {
        break missingId;
      }

      return new NoAddressLabelBinding((RelativeLayout) rootView, arrow, noAddressLabel);
    }
    // The resource name is looked up only on this failure path, so a successful bind does no
    // string work.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
