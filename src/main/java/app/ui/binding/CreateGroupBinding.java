/*
 * Gives typed access to the five named views of the create-group screen layout. The one-argument
 * inflate delegates with no parent and no attachment. The three-argument form inflates
 * R.layout.activity_create_group, optionally adds the result to the parent, and then calls bind.
 * bind resolves each id in turn, casts the root to ConstraintLayout and builds an instance with
 * final fields, or throws a NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.inputs.SFInputView;

import com.google.android.material.textview.MaterialTextView;

public final class CreateGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton createGroupButton;

  @NonNull
  public final SFInputView nameInput;

  @NonNull
  public final MaterialTextView nameLabel;

  /**
   * Typed as a plain View, so bind accepts any view class under the separator id.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final Toolbar toolbar;

  private CreateGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull SFButton createGroupButton, @NonNull SFInputView nameInput,
      @NonNull MaterialTextView nameLabel, @NonNull View separator, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.createGroupButton = createGroupButton;
    this.nameInput = nameInput;
    this.nameLabel = nameLabel;
    this.separator = separator;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root's XML layout parameters are not resolved against any
    // container. The caller receives a detached root and places it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id lives outside the labeled block so that the failing id survives the break and can be
    // named below.
    missingId: {
      id = R.id.createGroupButton;
      SFButton createGroupButton = ViewBindings.findChildViewById(rootView, id);
      if (createGroupButton == null) {
        break missingId;
      }

      id = R.id.nameInput;
      SFInputView nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.nameLabel;
      MaterialTextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new CreateGroupBinding((ConstraintLayout) rootView, createGroupButton, nameInput,
          nameLabel, separator, toolbar);
    }
    // For example, if nameLabel is missing after createGroupButton and nameInput were found, the
    // message ends in id/nameLabel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
