/*
 * Binds layout_biography: a ConstraintLayout root with biographyInput, a Material text field, and
 * characterCount, a text view. Inflation passes the tree to bind, which resolves both views in
 * order. A returned binding always holds both views, and a missing one raises a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import com.google.android.material.textfield.TextInputEditText;

/**
 * Binds the views of the layout_biography layout, whose root is a ConstraintLayout.
 */
public final class BiographyLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextInputEditText biographyInput;

  @NonNull
  public final TextView characterCount;

  private BiographyLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText biographyInput, @NonNull TextView characterCount) {
    this.rootView = rootView;
    this.biographyInput = biographyInput;
    this.characterCount = characterCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiographyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: nothing is attached and no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiographyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, shapes the root's layout params; adding it to the parent is decided by
    // the flag below.
    final View root = inflater.inflate(R.layout.layout_biography, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiographyLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.biographyInput;
      // findChildViewById is generic, so the assignment fixes the type; a view with this id of
      // another class fails with ClassCastException rather than returning null.
      TextInputEditText biographyInput = ViewBindings.findChildViewById(rootView, id);
      if (biographyInput == null) {
        break missingId;
      }

      id = R.id.characterCount;
      TextView characterCount = ViewBindings.findChildViewById(rootView, id);
      // Checked second, so it is reported only when biographyInput was found.
      if (characterCount == null) {
        break missingId;
      }

      return new BiographyLayoutBinding((ConstraintLayout) rootView, biographyInput, characterCount);
    }
    // getResourceName gives the full name of the missing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
