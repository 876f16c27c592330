/*
 * Binds the edit-name layout: inflate inflates it and then calls bind, which looks up the name
 * input, its title and the toolbar in that order. It returns a binding holding all three or throws
 * for the first missing id.
 */
package cl.lorviria.brinono.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.inputs.SFInputView;

/**
 * Binds the views of the fragment_edit_safe_tag_name layout, whose root is a ConstraintLayout.
 */
public final class FragmentEditSafeTagNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFInputView inputName;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so every binding passes through bind's checks before it exists.
   */
  private FragmentEditSafeTagNameBinding(@NonNull ConstraintLayout rootView, @NonNull SFInputView inputName, @NonNull TextView nameTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.inputName = inputName;
    this.nameTitle = nameTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSafeTagNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used only for layout params at inflate time. The view is attached afterwards
   * only when attachToParent is true, and then parent must not be null.
   */
  @NonNull
  public static FragmentEditSafeTagNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_edit_safe_tag_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSafeTagNameBinding bind(@NonNull View rootView) {
    // id is updated before each lookup, so when a lookup fails it still holds that view's id.
    int id;
    // A break from this block skips the return and falls through to the exception.
    missingId: {
      id = R.id.inputName;
      SFInputView inputName = ViewBindings.findChildViewById(rootView, id);
      if (inputName == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      // When inputName was found but nameTitle is missing, id now holds R.id.nameTitle and the
      // message names that view.
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException here.
      return new FragmentEditSafeTagNameBinding((ConstraintLayout) rootView, inputName, nameTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException rather than returning a half-filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
