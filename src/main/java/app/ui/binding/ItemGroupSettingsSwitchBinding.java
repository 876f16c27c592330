/*
 * Binds a settings row from R.layout.item_group_settings_switch: an icon, an option title, a
 * description and a SwitchMaterial, plus the Barrier that constrains them. inflate creates the row
 * inside a required parent and attaches it only when asked. bind finds the five views by ID in
 * order and throws with the first missing ID's resource name. All fields are final and non-null
 * once constructed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemGroupSettingsSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A Barrier is a ConstraintLayout helper with no drawn content, bound under barrierMiddleVer. It
   * must be present like the visible views or bind throws.
   */
  @NonNull
  public final Barrier barrierMiddle;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final SwitchMaterial switchOption;

  @NonNull
  public final TextView textViewDescription;

  /**
   * textViewOption must be a MaterialTextView, while textViewDescription accepts any TextView.
   */
  @NonNull
  public final MaterialTextView textViewOption;

  private ItemGroupSettingsSwitchBinding(@NonNull ConstraintLayout rootView,
      @NonNull Barrier barrierMiddle, @NonNull ImageView iconView,
      @NonNull SwitchMaterial switchOption, @NonNull TextView textViewDescription,
      @NonNull MaterialTextView textViewOption) {
    this.rootView = rootView;
    this.barrierMiddle = barrierMiddle;
    this.iconView = iconView;
    this.switchOption = switchOption;
    this.textViewDescription = textViewDescription;
    this.textViewOption = textViewOption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGroupSettingsSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row's root rather than the parent.
    View root = inflater.inflate(R.layout.item_group_settings_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGroupSettingsSwitchBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the ID that is reported below.
    int id;
    // If iconView and switchOption are both missing, id is R.AppViewIds.iconView at the break, and
    // only that name appears in the message.
    missingId: {
      id = R.AppViewIds.barrierMiddleVer;
      Barrier barrierMiddle = ViewBindings.findChildViewById(rootView, id);
      if (barrierMiddle == null) {
        break missingId;
      }

      id = R.AppViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.AppViewIds.switchOption;
      SwitchMaterial switchOption = ViewBindings.findChildViewById(rootView, id);
      if (switchOption == null) {
        break missingId;
      }

      id = R.AppViewIds.textViewDescription;
      TextView textViewDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewDescription == null) {
        break missingId;
      }

      id = R.AppViewIds.textViewOption;
      MaterialTextView textViewOption = ViewBindings.findChildViewById(rootView, id);
      if (textViewOption == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and the five views go to the constructor in its
      // parameter order.
      return new ItemGroupSettingsSwitchBinding((ConstraintLayout) rootView, barrierMiddle, iconView,
          switchOption, textViewDescription, textViewOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
