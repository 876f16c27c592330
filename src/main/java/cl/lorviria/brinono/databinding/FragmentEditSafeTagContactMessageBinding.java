/*
 * Binds the edit-contact-message layout: inflate inflates it and then calls bind, which looks up
 * the input and the toolbar. bind either returns a binding holding both views or throws naming the
 * first id it could not find.
 */
package cl.lorviria.brinono.databinding;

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
import cl.lorviria.safeui.inputs.SFInputView;

/**
 * Binds the views of the fragment_edit_safe_tag_contact_message layout, whose root is a ConstraintLayout.
 */
public final class FragmentEditSafeTagContactMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFInputView input;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Private, so a binding comes only from inflate or bind, which check every view first.
   */
  private FragmentEditSafeTagContactMessageBinding(@NonNull ConstraintLayout rootView, @NonNull SFInputView input, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditSafeTagContactMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attach set to false so the parent still supplies layout params. It
   * is then added by hand when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static FragmentEditSafeTagContactMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_edit_safe_tag_contact_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditSafeTagContactMessageBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so the error below names the view that was missing.
    int id;
    // The labelled block lets each failed lookup break straight to the shared error path.
    missingId: {
      id = R.id.input;
      SFInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; another root type makes it throw
      // ClassCastException.
      return new FragmentEditSafeTagContactMessageBinding((ConstraintLayout) rootView, input, toolbar);
    }
    // getResourceName gives the full name, as in package:id/toolbar, when the toolbar is the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
