/*
 * Inflates the title layout, a FrameLayout holding one TextView, and keeps the text view. If the
 * text view is absent, bind fails with its id's name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class TitleBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final TextView titleText;

  private TitleBinding(FrameLayout rootView, TextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static TitleBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(ScreenLayoutRes.screen_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TitleBinding bind(View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ScreenIdRes.titleText;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new TitleBinding((FrameLayout) rootView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
