/*
 * Binds the profile screen layout to typed references for its login inputs, error text, progress
 * bar, nested fragment container, edit button, QR code image, login group and toolbar. inflate
 * builds the layout unattached, adds it to the parent itself when attachToParent is true, then
 * passes the root to bind. bind looks up ten children in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so every one of these views is required
 * in the layout.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class ProfileScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final TextInputLayout emailInputContainer;

  public final TextView errorText;

  public final ProgressBar progressBar;

  public final FragmentContainerView fragmentContainer;

  public final FloatingActionButton editButton;

  public final ImageView qrCode;

  public final TextInputLayout passwordInputContainer;

  /**
   * A ConstraintLayout Group, which references other views so they can be shown or hidden
   * together.
   */
  public final Group loginLayout;

  public final MaterialToolbar toolbar;

  public final View toolbarShadow;

  private ProfileScreenBinding(ConstraintLayout rootView,
      TextInputLayout emailInputContainer, TextView errorText,
      ProgressBar progressBar, FragmentContainerView fragmentContainer,
      FloatingActionButton editButton, ImageView qrCode,
      TextInputLayout passwordInputContainer, Group loginLayout,
      MaterialToolbar toolbar, View toolbarShadow) {
    this.rootView = rootView;
    this.emailInputContainer = emailInputContainer;
    this.errorText = errorText;
    this.progressBar = progressBar;
    this.fragmentContainer = fragmentContainer;
    this.editButton = editButton;
    this.qrCode = qrCode;
    this.passwordInputContainer = passwordInputContainer;
    this.loginLayout = loginLayout;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ProfileScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScreenLayouts.profileScreen, parent, false);
    // parent must be non-null here; inflating with attachToParent false first keeps the returned
    // view the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ProfileScreenBinding bind(View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it names the view that failed; with
    // both qrCode and toolbar absent, the qrCode id is reported because it is tried first.
    missingId: {
      id = NavigationIds.emailInput;
      TextInputLayout emailInputContainer = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (emailInputContainer == null) {
        break missingId;
      }

      id = NavigationIds.errorText;
      TextView errorText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = NavigationIds.progressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The nested container has its own profileFragmentContainer id, separate from the
      // fragmentContainer id the container screen binds.
      id = NavigationIds.profileFragmentContainer;
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = NavigationIds.editButton;
      FloatingActionButton editButton = (FloatingActionButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = NavigationIds.qrCode;
      ImageView qrCode = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      // The password container is found through the shared textInput id, the same id the form
      // screen binds as its input container.
      id = NavigationIds.textInput;
      TextInputLayout passwordInputContainer = (TextInputLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (passwordInputContainer == null) {
        break missingId;
      }

      id = NavigationIds.loginGroup;
      Group loginLayout = (Group) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (loginLayout == null) {
        break missingId;
      }

      id = NavigationIds.toolbar;
      MaterialToolbar toolbar = (MaterialToolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = NavigationIds.toolbarShadow;
      View toolbarShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root cast comes after all ten lookups, so a layout whose root is not a
      // ConstraintLayout fails with ClassCastException only once every child was found.
      return new ProfileScreenBinding((ConstraintLayout) rootView, emailInputContainer, errorText,
          progressBar, fragmentContainer, editButton, qrCode, passwordInputContainer, loginLayout,
          toolbar, toolbarShadow);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
