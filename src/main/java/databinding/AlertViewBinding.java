/*
 * Gives typed access to an alert's title, body, logo, Lottie animation, Material button and extra
 * text, all found under one root. inflate has no detached form: it always inflates the layout's
 * contents into the caller's parent and then binds that parent. The binding's root is therefore
 * the caller's ViewGroup, not a new view.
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
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of the alert_view layout, whose root is a View.
 */
public final class AlertViewBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view bind was given; it is kept as a plain
   * View with no cast, so any view type is accepted as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView alertBody;

  @NonNull
  public final ImageView alertLogo;

  @NonNull
  public final TextView alertTitle;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView extra;

  private AlertViewBinding(@NonNull View rootView, @NonNull TextView alertBody, @NonNull ImageView alertLogo, @NonNull TextView alertTitle, @NonNull LottieAnimationView animation, @NonNull MaterialButton button, @NonNull TextView extra) {
    this.rootView = rootView;
    this.alertBody = alertBody;
    this.alertLogo = alertLogo;
    this.alertTitle = alertTitle;
    this.animation = animation;
    this.button = button;
    this.extra = extra;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // This check makes a null parent fail with a message naming parent before the inflater is
    // used, even when a caller ignores the annotation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent, so bind searches parent rather than
    // the returned view.
    inflater.inflate(R.layout.alert_view, parent);
    return bind(parent);
  }

  @NonNull
  public static AlertViewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and reaches the throw with id still set to
    // the lookup that failed; for example, if button is missing, the message names button.
    missingId: {
      id = R.id.alertBody;
      TextView alertBody = ViewBindings.findChildViewById(rootView, id);
      if (alertBody == null) {
        break missingId;
      }

      id = R.id.alertLogo;
      ImageView alertLogo = ViewBindings.findChildViewById(rootView, id);
      if (alertLogo == null) {
        break missingId;
      }

      id = R.id.alertTitle;
      TextView alertTitle = ViewBindings.findChildViewById(rootView, id);
      if (alertTitle == null) {
        break missingId;
      }

      id = R.id.animation;
      LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.extra;
      TextView extra = ViewBindings.findChildViewById(rootView, id);
      if (extra == null) {
        break missingId;
      }

      return new AlertViewBinding(rootView, alertBody, alertLogo, alertTitle, animation, button, extra);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
