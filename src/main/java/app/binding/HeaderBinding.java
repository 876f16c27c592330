/*
 * Inflates or wraps the brinono_list_header layout and exposes its primary and secondary buttons.
 * inflate passes the new tree to bind. bind looks up both buttons by id and throws on the first
 * one missing, so a returned binding holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of the brinono_list_header layout, whose root is a ConstraintLayout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  private HeaderBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton primaryButton, @NonNull MaterialButton secondaryButton) {
    this.rootView = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; the root is attached below if asked, and
    // bound either way.
    final View root = inflater.inflate(R.layout.brinono_list_header, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in order, and a missing view breaks to the throw. If both buttons are
    // absent, the message names primaryButton, because it is checked first.
    missingId: {
      id = R.id.primaryButton;
      SFButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so the throw reports the view that failed.
      id = R.id.secondaryButton;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root.
      return new HeaderBinding((ConstraintLayout) rootView, primaryButton, secondaryButton);
    }
    // Builds the error text from the resource name of the last id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
