/*
 * Gives typed access to the icon and two text views of a location row layout. There is no inflate
 * here, so a caller inflates the layout elsewhere and passes its root to bind. bind checks the
 * three children in order and returns a holder of fixed references. It throws rather than
 * returning a partly filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class LocationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final TextView textViewAddress;

  @NonNull
  public final TextView textViewLocation;

  private LocationItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageViewIcon,
      @NonNull TextView textViewAddress, @NonNull TextView textViewLocation) {
    this.rootView = rootView;
    this.imageViewIcon = imageViewIcon;
    this.textViewAddress = textViewAddress;
    this.textViewLocation = textViewLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    // Lookups run icon, then address, then location. The first one that returns null decides which
    // id the error names, even if later children are missing too.
    missingId: {
      id = R.id.image_view_icon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.text_view_address;
      TextView textViewAddress = ViewBindings.findChildViewById(rootView, id);
      if (textViewAddress == null) {
        break missingId;
      }

      id = R.id.text_view_location;
      TextView textViewLocation = ViewBindings.findChildViewById(rootView, id);
      if (textViewLocation == null) {
        break missingId;
      }

      // The root must be a RelativeLayout. Otherwise the cast throws ClassCastException, and only
      // after all three lookups have passed.
      return new LocationItemBinding((RelativeLayout) rootView, imageViewIcon, textViewAddress,
          textViewLocation);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
