/*
 * Wraps a map settings screen with a toolbar, a subtitle, two separators and two option rows. Each
 * row has a container, a radio button and a label. inflate builds the tree from the layout
 * resource and hands its root to bind. bind resolves ten children by id in a fixed order and
 * returns a holder of final references. The first child it cannot find stops the lookup and raises
 * a NullPointerException naming that id. getRoot gives back the same ConstraintLayout that was
 * bound.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.R.AppViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class MapSettingsBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout defaultTypeContainer;

  @NonNull
  public final RadioButton defaultTypeOption;

  @NonNull
  public final MaterialTextView defaultTypeText;

  @NonNull
  public final RelativeLayout satelliteTypeContainer;

  @NonNull
  public final RadioButton satelliteTypeOption;

  @NonNull
  public final MaterialTextView satelliteTypeText;

  /**
   * Declared as plain View, so any widget class carrying these ids is accepted without a cast
   * failure.
   */
  @NonNull
  public final View separator1;

  @NonNull
  public final View separator2;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final Toolbar toolbar;

  private MapSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout defaultTypeContainer, @NonNull RadioButton defaultTypeOption,
      @NonNull MaterialTextView defaultTypeText, @NonNull RelativeLayout satelliteTypeContainer,
      @NonNull RadioButton satelliteTypeOption, @NonNull MaterialTextView satelliteTypeText,
      @NonNull View separator1, @NonNull View separator2, @NonNull MaterialTextView subtitle,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.defaultTypeContainer = defaultTypeContainer;
    this.defaultTypeOption = defaultTypeOption;
    this.defaultTypeText = defaultTypeText;
    this.satelliteTypeContainer = satelliteTypeContainer;
    this.satelliteTypeOption = satelliteTypeOption;
    this.satelliteTypeText = satelliteTypeText;
    this.separator1 = separator1;
    this.separator2 = separator2;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing null and false means the root gets no layout params from a parent and is not attached
   * anywhere.
   */
  @NonNull
  public static MapSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the layout root itself rather than the
    // parent. The parent, when given, still supplies layout params, and attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_map_settings, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, leaving id set to the
    // id that failed. For example, a missing separator2 leaves id at AppViewIds.separator2, and
    // the message then names that resource.
    missingId: {
      id = AppViewIds.defaultTypeContainer;
      RelativeLayout defaultTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (defaultTypeContainer == null) {
        break missingId;
      }

      id = AppViewIds.defaultTypeOption;
      RadioButton defaultTypeOption = ViewBindings.findChildViewById(rootView, id);
      if (defaultTypeOption == null) {
        break missingId;
      }

      id = AppViewIds.defaultTypeText;
      MaterialTextView defaultTypeText = ViewBindings.findChildViewById(rootView, id);
      if (defaultTypeText == null) {
        break missingId;
      }

      id = AppViewIds.satelliteTypeContainer;
      RelativeLayout satelliteTypeContainer = ViewBindings.findChildViewById(rootView, id);
      if (satelliteTypeContainer == null) {
        break missingId;
      }

      id = AppViewIds.satelliteTypeOption;
      RadioButton satelliteTypeOption = ViewBindings.findChildViewById(rootView, id);
      if (satelliteTypeOption == null) {
        break missingId;
      }

      id = AppViewIds.satelliteTypeText;
      MaterialTextView satelliteTypeText = ViewBindings.findChildViewById(rootView, id);
      if (satelliteTypeText == null) {
        break missingId;
      }

      id = AppViewIds.separator1;
      View separator1 = ViewBindings.findChildViewById(rootView, id);
      if (separator1 == null) {
        break missingId;
      }

      id = AppViewIds.separator2;
      View separator2 = ViewBindings.findChildViewById(rootView, id);
      if (separator2 == null) {
        break missingId;
      }

      id = AppViewIds.subtitle;
      MaterialTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = AppViewIds.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new MapSettingsBinding((ConstraintLayout) rootView, defaultTypeContainer,
          defaultTypeOption, defaultTypeText, satelliteTypeContainer, satelliteTypeOption,
          satelliteTypeText, separator1, separator2, subtitle, toolbar);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
