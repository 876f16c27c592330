/*
 * Binds one option row, an arrow icon, a description, a container and a title, from its
 * RelativeLayout root; AccountSettingsBinding uses it for its delete-account row.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class OptionItemBinding implements ViewBinding {
  private final RelativeLayout root;

  public final ImageView arrow;

  public final TextView description;

  public final LinearLayout optionContainer;

  public final TextView title;

  private OptionItemBinding(RelativeLayout root, ImageView arrow, TextView description,
      LinearLayout optionContainer, TextView title) {
    this.root = root;
    this.arrow = arrow;
    this.description = description;
    this.optionContainer = optionContainer;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static OptionItemBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Views are checked in the order arrow, description, optionContainer, title, and the first
    // absent one ends the search and is the only one named.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.optionContainer;
      LinearLayout optionContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionContainer == null) {
        break missingId;
      }

      // The title id comes from a different R class than the other ids; findChildViewById and
      // getResourceName treat it the same, so a missing title is still reported by its name.
      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout fails with
      // ClassCastException only when every child was found.
      return new OptionItemBinding((RelativeLayout) rootView, arrow, description, optionContainer,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
