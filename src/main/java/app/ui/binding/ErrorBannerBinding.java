/*
 * Binds an error-banner layout with a ConstraintLayout root, two image views and a message text.
 * It has no inflate method, so it works on views that already exist, such as the unchecked-terms
 * banner that OnboardingBinding.bind passes to it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ErrorBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView warningIcon;

  private ErrorBannerBinding(@NonNull ConstraintLayout root, @NonNull ImageView closeIcon,
      @NonNull TextView message, @NonNull ImageView warningIcon) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.message = message;
    this.warningIcon = warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorBannerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run closeIcon, then message, then warningIcon. When several are missing, only the
    // first in this order is named: if both icons are absent, the message reports closeIcon.
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.warningIcon;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // The cast sits here, so a root of another type fails with ClassCastException only after all
      // three children were found.
      return new ErrorBannerBinding((ConstraintLayout) rootView, closeIcon, message, warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
