/*
 * Binds the reusable empty-state layout. Its views are an SFButton, an image and title and
 * description texts under a ConstraintLayout root. Calling inflate builds sf_empty_state and
 * delegates to bind. bind resolves the four views in order and reaches the private constructor
 * only when all are found.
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

/**
 * Binds the views of the sf_empty_state layout, whose root is a ConstraintLayout.
 */
public final class SFEmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton button;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  private SFEmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton button, @NonNull TextView description, @NonNull ImageView image, @NonNull TextView title) {
    this.rootView = rootView;
    this.button = button;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SFEmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SFEmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here; with attachToParent true it must be non-null for the
    // addView below.
    final View root = inflater.inflate(R.layout.sf_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SFEmptyStateBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so the error path names whichever view stopped the chain.
    // For example, a layout missing the image passes the button and description checks and reports
    // R.id.image.
    missingId: {
      id = R.id.button;
      // The generic lookup is cast to SFButton at this assignment, so a view of another type under
      // R.id.button throws ClassCastException here.
      SFButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after all lookups and throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new SFEmptyStateBinding((ConstraintLayout) rootView, button, description, image, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
