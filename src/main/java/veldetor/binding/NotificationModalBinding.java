/*
 * Holds typed references to the seven child views of the notification_modal layout. inflate adds
 * the layout's views to parent and then binds against parent itself, so parent becomes the
 * binding's root. bind looks up each required view by id in a fixed order and stops at the first
 * one that is absent. It then throws a NullPointerException naming that id. All fields are final
 * and set once by the private constructor, so a binding exists only when every view was found.
 */
package veldetor.binding;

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
 * Binds the views of the notification_modal layout, whose root is a View.
 */
public final class NotificationModalBinding implements ViewBinding {
  /**
   * The view getRoot returns; after inflate this is the parent that was passed in, not a newly
   * created view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView descriptionView;

  @NonNull
  public final ImageView mainImageView;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final TextView titleView;

  private NotificationModalBinding(@NonNull View rootView, @NonNull LottieAnimationView animationView, @NonNull ImageView closeButton, @NonNull TextView descriptionView, @NonNull ImageView mainImageView, @NonNull MaterialButton primaryButton, @NonNull MaterialButton secondaryButton, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.closeButton = closeButton;
    this.descriptionView = descriptionView;
    this.mainImageView = mainImageView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationModalBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Despite the NonNull annotation, parent is checked explicitly, and a null is rejected with
    // "parent" as message before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent is what
    // bind then searches.
    inflater.inflate(R.layout.notification_modal, parent);
    return bind(parent);
  }

  @NonNull
  public static NotificationModalBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so when a check breaks out of this labelled
    // block, id still holds the one that was missing.
    missingId: {
      id = R.id.animationView;
      // A null result means rootView has no descendant with this id.
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.descriptionView;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.mainImageView;
      ImageView mainImageView = ViewBindings.findChildViewById(rootView, id);
      if (mainImageView == null) {
        break missingId;
      }

      id = R.id.primaryButton;
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.titleView;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all seven lookups found their view.
      return new NotificationModalBinding(rootView, animationView, closeButton, descriptionView, mainImageView, primaryButton, secondaryButton, titleView);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the
    // missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
