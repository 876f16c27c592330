/*
 * Binds the form screen layout to typed references for its progress bar, text input container,
 * list, toolbar and toolbar shadow. inflate builds the layout unattached and attaches it only on
 * request. bind then checks each required child in a fixed order and throws NullPointerException
 * naming the first one whose id is not found.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class FormScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final ProgressBar progressBar;

  public final TextInputLayout inputContainer;

  public final RecyclerView labelView;

  public final Toolbar toolbar;

  public final View toolbarShadow;

  private FormScreenBinding(ConstraintLayout rootView, ProgressBar progressBar,
      TextInputLayout inputContainer, RecyclerView labelView,
      Toolbar toolbar, View toolbarShadow) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.inputContainer = inputContainer;
    this.labelView = labelView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FormScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScreenLayouts.formScreen, parent, false);
    // With attachToParent true, a null parent makes addView throw, so callers that attach must
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FormScreenBinding bind(View rootView) {
    int id;
    // id always holds the last id tried, so the break reports the first missing view; with both
    // the text input and the toolbar absent, the text input's name is reported.
    missingId: {
      id = NavigationIds.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The container is looked up under the textInput id, the same id the profile screen uses for
      // its password field.
      id = NavigationIds.textInput;
      TextInputLayout inputContainer = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (inputContainer == null) {
        break missingId;
      }

      id = NavigationIds.recyclerView;
      RecyclerView labelView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = NavigationIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = NavigationIds.toolbarShadow;
      View toolbarShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root cast runs only after all five lookups succeed, so a missing view is reported
      // before a wrong root type.
      return new FormScreenBinding((ConstraintLayout) rootView, progressBar, inputContainer,
          labelView, toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
