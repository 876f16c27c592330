package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.safeui.buttons.SFButton;

import app.ids.LayoutIds;
import app.ids.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

/**
 * A view binding for a layout file.
 *
 */
public final class CheckableToolbarBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final ConstraintLayout rootView;

  public final LottieAnimationView animationView;

  public final CheckBox checkBox;

  public final SFButton button;

  public final ImageView icon;

  public final TextView titleText;

  public final TextView subtitleText;

  public final Toolbar toolbar;

  private CheckableToolbarBinding(ConstraintLayout rootView,
      LottieAnimationView animationView, CheckBox checkBox, SFButton button, ImageView icon,
      TextView titleText, TextView subtitleText, Toolbar toolbar) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.checkBox = checkBox;
    this.button = button;
    this.icon = icon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the given {@code View} to a new layout binding object.
   *
   * @param view Any view.
   * @return A new view binding that is bound to {@code view}.
   */
  public static CheckableToolbarBinding bind(View view) {
    // id always holds the last id looked up, so the exception below names the first missing view.
    int id;
    // Lookups run in field order and stop at the first null, so with several views missing only
    // the animation view or the earliest one is reported.
    missingId: {
      id = ViewIds.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(view, id);
      if (animationView == null) {
        break missingId;
      }

      id = ViewIds.checkBox;
      // The check box is required like every other view; a layout without it cannot be bound.
      CheckBox checkBox = ViewBindings.findChildViewById(view, id);
      if (checkBox == null) {
        break missingId;
      }

      // The button is found by a layout-specific id, so renaming it in the layout alone breaks
      // this lookup.
      id = ViewIds.checkableToolbarButton;
      SFButton button = ViewBindings.findChildViewById(view, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(view, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(view, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(view, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the view is the layout's ConstraintLayout root; another root type throws
      // ClassCastException.
      return new CheckableToolbarBinding((ConstraintLayout) view, animationView, checkBox, button,
          icon, titleText, subtitleText, toolbar);
    }
    // This is reached only through a break, so id is the view that was not found.
    throw new NullPointerException("Missing required view with ID: ".concat(
        view.getResources().getResourceName(id)));
  }

  /**
   * Inflates a new root view and creates a binding object to reference all of its views.
   *
   * @param inflater The {@code LayoutInflater} to use to inflate the view's layout.
   * @param parent The view group that will eventually contain the inflated view.
   * @param attachToParent If true, add the inflated view to the parent.
   * @return The new view root view and binding.
   */
  public static CheckableToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root;
    // The inflater never attaches, so parent supplies layout params only and the flag below
    // decides attachment.
    root = inflater.inflate(LayoutIds.checkableToolbar, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

}
