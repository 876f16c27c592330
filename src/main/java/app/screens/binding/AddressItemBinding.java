/*
 * View binding for the item_address layout, exposing an icon, a subtitle and a title. inflate
 * creates the view tree and passes it to bind. bind finds each child by id and builds the binding
 * only when all three are present; otherwise it throws with the missing id's name.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_address layout, whose root is a ConstraintLayout.
 */
public final class AddressItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  private AddressItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView, @NonNull TextView subtitleView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddressItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards, so the returned binding always wraps the item's
    // root and not the parent. A parent is required when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddressItemBinding bind(@NonNull View rootView) {
    // Keeps the last id looked up so the error message after a break names the view that was not
    // found.
    int id;
    // The lookups run in the order icon, subtitle, title, and the first one that returns null
    // breaks out; with subtitle and title both absent, the message names subtitleView.
    missingId: {
      id = R.id.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails here with
      // ClassCastException.
      return new AddressItemBinding((ConstraintLayout) rootView, iconView, subtitleView, titleView);
    }
    // Converts the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
