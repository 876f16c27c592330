/*
 * Binds the feed action card. Its views are an SFButton, a close image, an inner ConstraintLayout,
 * a Lottie animation view and title and subtitle texts, all under a ConstraintLayout root. Calling
 * inflate builds item_feed_action and delegates to bind. bind looks up the six children in order
 * and calls the private constructor only when all are found.
 */
package app.ui.binding2;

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
import cl.lorviria.safeui.buttons.SFButton;

import com.airbnb.lottie.LottieAnimationView;

/**
 * Binds the views of the item_feed_action layout, whose root is a ConstraintLayout.
 */
public final class ActionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton actionButton;

  @NonNull
  public final ImageView closeView;

  /**
   * A separate ConstraintLayout found under its own id, distinct from rootView even though both
   * have the same type.
   */
  @NonNull
  public final ConstraintLayout feedActionItemInnerContainer;

  /**
   * Typed as LottieAnimationView, not ImageView, so animation calls can be made on it directly.
   */
  @NonNull
  public final LottieAnimationView image;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ActionItemBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton actionButton, @NonNull ImageView closeView, @NonNull ConstraintLayout feedActionItemInnerContainer, @NonNull LottieAnimationView image, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.closeView = closeView;
    this.feedActionItemInnerContainer = feedActionItemInnerContainer;
    this.image = image;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation borrows layout params from parent without attaching. The manual addView needs a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_feed_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionItemBinding bind(@NonNull View rootView) {
    int id;
    // The label gives every failed lookup one exit. id keeps the id of the view that was not
    // found. For example, a card without the close image stops at the second check, and the
    // message names R.id.closeView.
    missingId: {
      id = R.id.actionButton;
      SFButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.closeView;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.feedActionItemInnerContainer;
      ConstraintLayout feedActionItemInnerContainer = ViewBindings.findChildViewById(rootView, id);
      if (feedActionItemInnerContainer == null) {
        break missingId;
      }

      id = R.id.image;
      // Because findChildViewById is generic, a view under R.id.image that is not a
      // LottieAnimationView throws ClassCastException at this assignment instead of taking the
      // missing-view path.
      LottieAnimationView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new ActionItemBinding((ConstraintLayout) rootView, actionButton, closeView, feedActionItemInnerContainer, image, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
