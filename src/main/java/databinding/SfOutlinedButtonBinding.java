/*
 * Binds an sf_outlined_button layout that is inflated directly into a caller-supplied parent. That
 * parent then acts as the binding's root. bind resolves a background view, text, card and icon
 * below it and throws for the first one missing. Unlike the fragment bindings, this class has no
 * overload that inflates without a parent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import com.google.android.material.card.MaterialCardView;

/**
 * Binds the views of the sf_outlined_button layout, whose root is a View.
 */
public final class SfOutlinedButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  private SfOutlinedButtonBinding(@NonNull View rootView, @NonNull View backgroundView, @NonNull TextView buttonText, @NonNull MaterialCardView card, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.buttonText = buttonText;
    this.card = card;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SfOutlinedButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The annotation does not stop a null from Java code. This check throws NullPointerException
    // with the message "parent" before the inflater is touched.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // A non-null root with no attach flag means the inflated views are attached to parent. The
    // call's result is not needed because parent is already known.
    inflater.inflate(R.layout.sf_outlined_button, parent);
    // parent becomes the root, so getRoot returns the container the caller passed in, not a view
    // from the layout.
    return bind(parent);
  }

  @NonNull
  public static SfOutlinedButtonBinding bind(@NonNull View rootView) {
    int id;
    // backgroundView is searched as a plain View, so any view type with that id satisfies the
    // check. The other three are found with their declared types. The first id that cannot be
    // found is left in id for the message below.
    missingId: {
      id = R.id.backgroundView;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.card;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // rootView is stored without a cast, since the root can be any View.
      return new SfOutlinedButtonBinding(rootView, backgroundView, buttonText, card, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
