/*
 * Gives typed access to the leave-group settings item: two MaterialTextViews and a separator
 * inside a ConstraintLayout root, which is also exposed as container. inflate builds the tree from
 * its layout and passes it to bind, which resolves the children in order and throws naming the
 * first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textview.MaterialTextView;

public final class GroupSettingsLeaveBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView descriptionText;

  /**
   * This is the same object as the root; it is public, whereas rootView is private and reachable
   * only through getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final MaterialTextView messageText;

  @NonNull
  public final View separator;

  private GroupSettingsLeaveBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView descriptionText, @NonNull ConstraintLayout container,
      @NonNull MaterialTextView messageText, @NonNull View separator) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.container = container;
    this.messageText = messageText;
    this.separator = separator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupSettingsLeaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_settings_leave, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupSettingsLeaveBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block leaves id at the last id tried, and the code after the block uses
    // it to name the missing view.
    missingId: {
      id = R.id.descriptionText;
      MaterialTextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // No lookup is done for container and id is left unchanged, because the root view itself is
      // used. A root that is not a ConstraintLayout fails here with a ClassCastException.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.messageText;
      MaterialTextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.separator;
      // separator is held as a plain View, so any view type with this id is accepted.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      return new GroupSettingsLeaveBinding((ConstraintLayout) rootView, descriptionText, container,
          messageText, separator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
