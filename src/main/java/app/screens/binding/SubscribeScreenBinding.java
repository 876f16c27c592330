/*
 * Binds the subscribe screen layout to typed references for its list, subscribe card, progress
 * bar, toolbar and toolbar shadow. inflate builds the layout unattached, attaches it only on
 * request and passes the root to bind. bind looks up five required children in order and throws
 * NullPointerException with the resource name of the first missing id.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.subscriptions.core.subscribe.presentation.ui.SFSubscribeCardView;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class SubscribeScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView listView;

  /**
   * Filled from the subscribeCard id, and bind casts that view to the card class, so another view
   * type there fails with ClassCastException.
   */
  public final SFSubscribeCardView ogscCard;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final View toolbarShadow;

  private SubscribeScreenBinding(ConstraintLayout rootView,
      RecyclerView listView, SFSubscribeCardView ogscCard,
      ProgressBar progressBar, Toolbar toolbar, View toolbarShadow) {
    this.rootView = rootView;
    this.listView = listView;
    this.ogscCard = ogscCard;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SubscribeScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ScreenLayouts.subscribeScreen, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SubscribeScreenBinding bind(View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first absent view; with the card
    // and the toolbar both missing, the card's id is named.
    missingId: {
      // The list uses subscribeListView rather than the list screen's listView id, while the
      // progress bar below shares listProgressBar with that screen.
      id = NavigationIds.subscribeListView;
      RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = NavigationIds.subscribeCard;
      SFSubscribeCardView ogscCard = (SFSubscribeCardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ogscCard == null) {
        break missingId;
      }

      id = NavigationIds.listProgressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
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

      return new SubscribeScreenBinding((ConstraintLayout) rootView, listView, ogscCard, progressBar,
          toolbar, toolbarShadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
