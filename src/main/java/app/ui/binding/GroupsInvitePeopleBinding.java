/*
 * Binds activity_groups_invite_people: a ConstraintLayout root with buttonCopy, buttonInvite, a
 * textViewCode text view and a toolbar. inflate creates the tree and bind resolves the four views
 * in that order. A binding is returned only when all four exist; otherwise the first missing
 * view's resource name is thrown in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.buttons.SFOutlinedButton;

/**
 * Binds the views of the activity_groups_invite_people layout, whose root is a ConstraintLayout.
 */
public final class GroupsInvitePeopleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as SFOutlinedButton while buttonInvite is an SFButton; each id must point to a view of
   * its own type or the typed lookup fails.
   */
  @NonNull
  public final SFOutlinedButton buttonCopy;

  @NonNull
  public final SFButton buttonInvite;

  @NonNull
  public final TextView textViewCode;

  @NonNull
  public final Toolbar toolbar;

  private GroupsInvitePeopleBinding(@NonNull ConstraintLayout rootView,
      @NonNull SFOutlinedButton buttonCopy, @NonNull SFButton buttonInvite,
      @NonNull TextView textViewCode, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonCopy = buttonCopy;
    this.buttonInvite = buttonInvite;
    this.textViewCode = textViewCode;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupsInvitePeopleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupsInvitePeopleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout's own root; the flag below decides whether it
    // joins the parent.
    final View root = inflater.inflate(R.layout.activity_groups_invite_people, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupsInvitePeopleBinding bind(@NonNull View rootView) {
    int id;
    // Example: if buttonCopy and buttonInvite are found but textViewCode is not, the toolbar is
    // never looked up and the message names textViewCode.
    missingId: {
      id = R.id.buttonCopy;
      SFOutlinedButton buttonCopy = ViewBindings.findChildViewById(rootView, id);
      if (buttonCopy == null) {
        break missingId;
      }

      id = R.id.buttonInvite;
      SFButton buttonInvite = ViewBindings.findChildViewById(rootView, id);
      if (buttonInvite == null) {
        break missingId;
      }

      id = R.id.textViewCode;
      TextView textViewCode = ViewBindings.findChildViewById(rootView, id);
      if (textViewCode == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GroupsInvitePeopleBinding((ConstraintLayout) rootView, buttonCopy, buttonInvite,
          textViewCode, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
