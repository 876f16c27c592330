/*
 * Binds a settings row of R.layout.item_group_settings_option_with_info that holds an arrow icon,
 * an info text and an option text. inflate requires a parent, uses it for layout parameters and
 * attaches with addView only when asked. bind then finds the three views by ID and throws with the
 * name of the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupSettingsOptionWithInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Looked up under the ID arrow, so a missing view is reported by that name.
   */
  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final MaterialTextView infoText;

  @NonNull
  public final MaterialTextView optionText;

  private ItemGroupSettingsOptionWithInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull MaterialTextView infoText,
      @NonNull MaterialTextView optionText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.infoText = infoText;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSettingsOptionWithInfoBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_settings_option_with_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSettingsOptionWithInfoBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    // Lookup order is arrow, infoText, optionText. If both texts are missing, only infoText is
    // named.
    missingId: {
      id = R.AppViewIds.arrow;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = R.AppViewIds.infoText;
      MaterialTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.AppViewIds.optionText;
      MaterialTextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. infoText and optionText share a type, so their
      // argument order must match the constructor.
      return new ItemGroupSettingsOptionWithInfoBinding((ConstraintLayout) rootView, arrowIcon,
          infoText, optionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
