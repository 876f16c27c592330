/*
 * Holds typed references to the views of an address-info layout whose root is a RelativeLayout.
 * The static bind method looks up five required children by id inside a labeled block and leaves
 * the block at the first one it cannot find. If all five are found it builds the immutable holder;
 * otherwise it turns the last id tried into its resource name and throws. Callers must pass a view
 * that is already inflated, because the class has no inflate method.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class AddressInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to RelativeLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final LinearLayout addressInfoContainer;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView header;

  @NonNull
  public final ImageView houseIcon;

  @NonNull
  public final TextView subheader;

  private AddressInfoBinding(@NonNull RelativeLayout root, @NonNull LinearLayout addressInfoContainer,
      @NonNull ImageView arrow, @NonNull TextView header, @NonNull ImageView houseIcon,
      @NonNull TextView subheader) {
    this.root = root;
    this.addressInfoContainer = addressInfoContainer;
    this.arrow = arrow;
    this.header = header;
    this.houseIcon = houseIcon;
    this.subheader = subheader;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static AddressInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break skips the return and falls to the error path with id still holding the failed
    // lookup. For example, a missing header leaves id at R.id.header, and the message ends in that
    // entry's resource name.
    missingId: {
      id = R.id.addressInfoContainer;
      LinearLayout addressInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (addressInfoContainer == null) {
        break missingId;
      }

      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.houseIcon;
      ImageView houseIcon = ViewBindings.findChildViewById(rootView, id);
      if (houseIcon == null) {
        break missingId;
      }

      id = R.id.subheader;
      TextView subheader = ViewBindings.findChildViewById(rootView, id);
      if (subheader == null) {
        break missingId;
      }

      return new AddressInfoBinding((RelativeLayout) rootView, addressInfoContainer, arrow, header,
          houseIcon, subheader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
