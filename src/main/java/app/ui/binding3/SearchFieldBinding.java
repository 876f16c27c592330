/*
 * Inflates the search field layout, a ConstraintLayout wrapping one AppCompatEditText, and exposes
 * the edit text. If the edit text is missing, bind throws with its id's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class SearchFieldBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final AppCompatEditText editText;

  private SearchFieldBinding(ConstraintLayout rootView,
      AppCompatEditText editText) {
    this.rootView = rootView;
    this.editText = editText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchFieldBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. With attachToParent true, it must be non-null for
    // addView.
    View root = inflater.inflate(ScreenLayoutRes.screen_search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchFieldBinding bind(View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ScreenIdRes.editText;
      AppCompatEditText editText = (AppCompatEditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new SearchFieldBinding((ConstraintLayout) rootView, editText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
