/*
 * Gives typed access to the notification settings screen: labels and description texts, home
 * address and radius containers, a distance SeekBar with its value text, a list, a toolbar and an
 * included empty-state layout. inflate builds activity_notifications_settings_v2 and passes the
 * root to bind, while bind alone works on a tree inflated elsewhere. bind resolves fourteen
 * children in a fixed order and either returns a fully populated binding or throws, so no partly
 * filled instance is created.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class NotificationsSettingsBinding implements ViewBinding {
  /**
   * getRoot exposes this as a ConstraintLayout; bind casts to this type, so the layout's root must
   * be a ConstraintLayout.
   */
  private final ConstraintLayout rootView;

  public final TextView distanceLabel;

  public final TextView distanceValue;

  /**
   * This is a binding for an included layout rather than a view, and its inner views are reached
   * through its own fields.
   */
  public final ErrorViewBinding emptyState;

  public final TextView homeAddressButton;

  public final RelativeLayout homeAddressContainer;

  public final RelativeLayout homeAddressNotificationsRadiusContainer;

  public final TextView homeIcon;

  public final TextView notificationsDescription;

  public final TextView notificationsLabel;

  public final RelativeLayout notificationsRadiusContainer;

  public final TextView rangeLabel;

  public final RecyclerView recyclerView;

  public final SeekBar seekBar;

  public final Toolbar toolbar;

  private NotificationsSettingsBinding(ConstraintLayout rootView,
      TextView distanceLabel, TextView distanceValue,
      ErrorViewBinding emptyState, TextView homeAddressButton,
      RelativeLayout homeAddressContainer,
      RelativeLayout homeAddressNotificationsRadiusContainer, TextView homeIcon,
      TextView notificationsDescription, TextView notificationsLabel,
      RelativeLayout notificationsRadiusContainer, TextView rangeLabel,
      RecyclerView recyclerView, SeekBar seekBar, Toolbar toolbar) {
    this.rootView = rootView;
    this.distanceLabel = distanceLabel;
    this.distanceValue = distanceValue;
    this.emptyState = emptyState;
    this.homeAddressButton = homeAddressButton;
    this.homeAddressContainer = homeAddressContainer;
    this.homeAddressNotificationsRadiusContainer = homeAddressNotificationsRadiusContainer;
    this.homeIcon = homeIcon;
    this.notificationsDescription = notificationsDescription;
    this.notificationsLabel = notificationsLabel;
    this.notificationsRadiusContainer = notificationsRadiusContainer;
    this.rangeLabel = rangeLabel;
    this.recyclerView = recyclerView;
    this.seekBar = seekBar;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static NotificationsSettingsBinding inflate(LayoutInflater inflater) {
    // No parent is given, so layout params declared on the XML root are not resolved; the caller
    // places the returned root itself.
    return inflate(inflater, null, false);
  }

  public static NotificationsSettingsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the new root instead of the parent. The manual
    // addView gives the same attached result when requested, and it requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_notifications_settings_v2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static NotificationsSettingsBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each lookup writes its id first, so the break carries the failing id to the message; for
    // example, with seekBar and toolbar both absent, only seekBar is reported.
    missingId: {
      id = R.id.distanceLabel;
      TextView distanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (distanceLabel == null) {
        break missingId;
      }

      id = R.id.distanceValue;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.emptyState;
      // This is taken as a plain View since it is the root of an included layout; the nested bind
      // checks the inner views, and an exception from it propagates past the message below.
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      ErrorViewBinding binding_emptyState = ErrorViewBinding.bind(emptyState);

      id = R.id.homeAddressButton;
      TextView homeAddressButton = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressButton == null) {
        break missingId;
      }

      id = R.id.homeAddressContainer;
      RelativeLayout homeAddressContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressContainer == null) {
        break missingId;
      }

      id = R.id.homeAddressNotificationsRadiusContainer;
      // Both this container and notificationsRadiusContainer are required, so a layout that keeps
      // only one of them fails here or there with that view's name.
      RelativeLayout homeAddressNotificationsRadiusContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeAddressNotificationsRadiusContainer == null) {
        break missingId;
      }

      id = R.id.homeIcon;
      TextView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.notificationsDescription;
      TextView notificationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (notificationsDescription == null) {
        break missingId;
      }

      id = R.id.notificationsLabel;
      TextView notificationsLabel = ViewBindings.findChildViewById(rootView, id);
      if (notificationsLabel == null) {
        break missingId;
      }

      id = R.id.notificationsRadiusContainer;
      RelativeLayout notificationsRadiusContainer = ViewBindings.findChildViewById(rootView, id);
      if (notificationsRadiusContainer == null) {
        break missingId;
      }

      id = R.id.rangeLabel;
      TextView rangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (rangeLabel == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments must match constructor order; several neighbours share TextView or
      // RelativeLayout, so a swap would still compile and bind the wrong views.
      return new NotificationsSettingsBinding((ConstraintLayout) rootView, distanceLabel,
          distanceValue, binding_emptyState, homeAddressButton, homeAddressContainer,
          homeAddressNotificationsRadiusContainer, homeIcon, notificationsDescription,
          notificationsLabel, notificationsRadiusContainer, rangeLabel, recyclerView, seekBar,
          toolbar);
    }
    // getResourceName yields the package:type/entry form, so the message reads like Missing
    // required view with ID: followed by the package and id/seekBar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
