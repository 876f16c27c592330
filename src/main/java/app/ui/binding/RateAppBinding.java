/*
 * Binds the rate-app activity layout, whose root is a ScrollView holding a cover image, title and
 * message texts, and two RelativeLayouts named as not-now and rate buttons. Both inflate overloads
 * end in bind. bind resolves the five children by id in order and returns them in a new binding,
 * or throws with the resource name of the first one it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class RateAppBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView message;

  /**
   * notNowButton and rateButton are typed as RelativeLayout rather than a button class, so only
   * ViewGroup and View methods are available on them through this binding.
   */
  @NonNull
  public final RelativeLayout notNowButton;

  @NonNull
  public final RelativeLayout rateButton;

  @NonNull
  public final TextView title;

  private RateAppBinding(@NonNull ScrollView rootView, @NonNull ImageView coverImage,
      @NonNull TextView message, @NonNull RelativeLayout notNowButton,
      @NonNull RelativeLayout rateButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.coverImage = coverImage;
    this.message = message;
    this.notNowButton = notNowButton;
    this.rateButton = rateButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RateAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateAppBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater is never allowed to attach the root. Attachment, when requested, happens
    // through addView, so a null parent together with attachToParent true throws.
    View root = inflater.inflate(R.layout.activity_rate_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.notNowButton;
      RelativeLayout notNowButton = ViewBindings.findChildViewById(rootView, id);
      if (notNowButton == null) {
        break missingId;
      }

      id = R.id.rateButton;
      RelativeLayout rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      // title's id comes from the R class of another package, not this app's R, so the layout must
      // carry that id for the lookup to succeed.
      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ScrollView fails this cast with a ClassCastException.
      return new RateAppBinding((ScrollView) rootView, coverImage, message, notNowButton,
          rateButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
