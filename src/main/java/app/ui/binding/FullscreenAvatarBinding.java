/*
 * Wraps the inflated activity_fullscreen_avatar layout so callers reach its root ConstraintLayout
 * and its one ImageView through fields instead of repeated lookups. Both inflate overloads end in
 * bind, which resolves the photo view once and fails fast with a NullPointerException naming the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullscreenAvatarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView photo;

  private FullscreenAvatarBinding(ConstraintLayout rootView, ImageView photo) {
    this.rootView = rootView;
    this.photo = photo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FullscreenAvatarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FullscreenAvatarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the layout's own root rather than the parent,
    // which bind needs. Attaching happens by hand below, so attachToParent true requires a
    // non-null parent or addView throws.
    View root = inflater.inflate(R.layout.activity_fullscreen_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FullscreenAvatarBinding bind(View rootView) {
    int id = R.id.photo;
    ImageView photo = ViewBindings.findChildViewById(rootView, id);
    if (photo == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new FullscreenAvatarBinding((ConstraintLayout) rootView, photo);
  }
}
