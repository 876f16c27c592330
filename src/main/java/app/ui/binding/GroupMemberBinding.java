/*
 * Binds item_group_member: a ConstraintLayout root with a cover image and name and role text
 * views. inflate builds the tree and passes it to bind, which resolves cover, name and role in
 * that order. A returned binding holds all three views; the first one missing ends the lookup and
 * is named in the thrown exception.
 */
package app.ui.binding;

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

/**
 * Binds the views of the item_group_member layout, whose root is a ConstraintLayout.
 */
public final class GroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  private GroupMemberBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover, @NonNull TextView name, @NonNull TextView role) {
    this.rootView = rootView;
    this.cover = cover;
    this.name = name;
    this.role = role;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; it is added to the parent below only when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: with cover present but name and role both absent, the block is left at name, so
      // the message names name, not role.
      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.role;
      TextView role = ViewBindings.findChildViewById(rootView, id);
      if (role == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GroupMemberBinding((ConstraintLayout) rootView, cover, name, role);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
