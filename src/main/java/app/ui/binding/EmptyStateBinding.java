/*
 * Binds groups_empty_state: a ConstraintLayout root with createGroupButton, an SFButton, and
 * joinGroupButton, a plain Button. Both inflate overloads pass the inflated tree to bind. bind
 * finds the two buttons in that order and either builds the binding or throws with the name of the
 * first button it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

/**
 * Binds the views of the groups_empty_state layout, whose root is a ConstraintLayout.
 */
public final class EmptyStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view under this id must be an SFButton or a subclass, or the typed lookup in bind fails
   * with ClassCastException.
   */
  @NonNull
  public final SFButton createGroupButton;

  /**
   * Typed as a plain Button, so any Button subclass in the layout fits.
   */
  @NonNull
  public final Button joinGroupButton;

  private EmptyStateBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton createGroupButton, @NonNull Button joinGroupButton) {
    this.rootView = rootView;
    this.createGroupButton = createGroupButton;
    this.joinGroupButton = joinGroupButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's own root; the parent, when given, only supplies layout
    // params here.
    final View root = inflater.inflate(R.layout.groups_empty_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // createGroupButton is checked before joinGroupButton, so when both are missing the message
      // names createGroupButton.
      id = R.id.createGroupButton;
      SFButton createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.joinGroupButton;
      Button joinGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (joinGroupButton == null) {
        break missingId;
      }

      return new EmptyStateBinding((ConstraintLayout) rootView, createGroupButton, joinGroupButton);
    }
    // Runs only after a break; id names the view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
