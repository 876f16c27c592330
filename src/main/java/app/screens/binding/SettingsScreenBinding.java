/*
 * Binds the settings screen layout to typed references for three text views, a text input layout,
 * a version label, a toolbar and its shadow. inflate builds the layout unattached, attaches it
 * only when asked, and hands the root to bind. bind looks up seven required children in order and
 * throws NullPointerException naming the first missing id.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class SettingsScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView descriptionText;

  public final TextInputLayout textInputLayout;

  public final TextView subtitleText;

  public final TextView titleText;

  /**
   * Typed as MaterialTextView, so the view under versionText must be that class or a subclass, or
   * the cast in bind fails.
   */
  public final MaterialTextView versionText;

  public final Toolbar toolbar;

  public final View toolbarShadow;

  private SettingsScreenBinding(ConstraintLayout rootView,
      TextView descriptionText, TextInputLayout textInputLayout,
      TextView subtitleText, TextView titleText,
      MaterialTextView versionText, Toolbar toolbar,
      View toolbarShadow) {
    this.rootView = rootView;
    this.descriptionText = descriptionText;
    this.textInputLayout = textInputLayout;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.versionText = versionText;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SettingsScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScreenLayouts.settingsScreen, parent, false);
    // A null parent with attachToParent true fails in addView; inflating unattached first keeps
    // the returned view the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SettingsScreenBinding bind(View rootView) {
    int id;
    // Each lookup overwrites id before its null check, so the break leaves the id of the first
    // missing view; if titleText and versionText are both absent, titleText is reported.
    missingId: {
      id = NavigationIds.descriptionText;
      TextView descriptionText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = NavigationIds.textInputLayout;
      TextInputLayout textInputLayout = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textInputLayout == null) {
        break missingId;
      }

      id = NavigationIds.subtitleText;
      TextView subtitleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = NavigationIds.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = NavigationIds.versionText;
      MaterialTextView versionText = (MaterialTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      id = NavigationIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = NavigationIds.toolbarShadow;
      // The shadow is kept as a plain View, so any view type under this id is accepted.
      View toolbarShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root cast runs after all seven children are found, so a missing child is reported
      // ahead of a wrong root type.
      return new SettingsScreenBinding((ConstraintLayout) rootView, descriptionText,
          textInputLayout, subtitleText, titleText, versionText, toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
