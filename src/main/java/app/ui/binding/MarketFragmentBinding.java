/*
 * Binds the fragment_market layout, whose ConstraintLayout root holds buy and sell SFButtons,
 * three FloatingActionButtons, a ViewPager2, two Guidelines, a shadow view and an included pin
 * item. inflate hands the new root to bind, which looks up each required child in order and wraps
 * the pin view with PinItemBinding.bind. It builds the binding only after every lookup succeeds;
 * the first absent id ends the search with a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MarketFragmentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final Guideline bottomGuideline;

  public final SFButton buyButton;

  public final FloatingActionButton listViewButton;

  public final FloatingActionButton locationButton;

  public final View mapShadow;

  public final FloatingActionButton mapViewButton;

  public final ViewPager2 marketFragmentsContainer;

  public final Guideline middleGuideline;

  /**
   * Same object as rootView and as getRoot(); it comes from casting the root, not from an id
   * lookup.
   */
  public final ConstraintLayout rootLayout;

  public final SFButton sellButton;

  /**
   * Nested binding for the included pin view, so its views are reached through userPin rather than
   * through fields of this class.
   */
  public final PinItemBinding userPin;

  private MarketFragmentBinding(ConstraintLayout rootView,
      Guideline bottomGuideline, SFButton buyButton,
      FloatingActionButton listViewButton, FloatingActionButton locationButton,
      View mapShadow, FloatingActionButton mapViewButton,
      ViewPager2 marketFragmentsContainer, Guideline middleGuideline,
      ConstraintLayout rootLayout, SFButton sellButton,
      PinItemBinding userPin) {
    this.rootView = rootView;
    this.bottomGuideline = bottomGuideline;
    this.buyButton = buyButton;
    this.listViewButton = listViewButton;
    this.locationButton = locationButton;
    this.mapShadow = mapShadow;
    this.mapViewButton = mapViewButton;
    this.marketFragmentsContainer = marketFragmentsContainer;
    this.middleGuideline = middleGuideline;
    this.rootLayout = rootLayout;
    this.sellButton = sellButton;
    this.userPin = userPin;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MarketFragmentBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null here, since addView runs only when attachToParent is true; with
    // attachToParent true and a null parent, addView throws.
    View root = inflater.inflate(R.layout.fragment_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MarketFragmentBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bottomGuideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = R.id.buyButton;
      SFButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.listViewButton;
      FloatingActionButton listViewButton = ViewBindings.findChildViewById(rootView, id);
      if (listViewButton == null) {
        break missingId;
      }

      id = R.id.locationButton;
      FloatingActionButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.mapShadow;
      View mapShadow = ViewBindings.findChildViewById(rootView, id);
      if (mapShadow == null) {
        break missingId;
      }

      id = R.id.mapViewButton;
      FloatingActionButton mapViewButton = ViewBindings.findChildViewById(rootView, id);
      if (mapViewButton == null) {
        break missingId;
      }

      id = R.id.marketFragmentsContainer;
      ViewPager2 marketFragmentsContainer = ViewBindings.findChildViewById(rootView, id);
      if (marketFragmentsContainer == null) {
        break missingId;
      }

      id = R.id.middleGuideline;
      Guideline middleGuideline = ViewBindings.findChildViewById(rootView, id);
      if (middleGuideline == null) {
        break missingId;
      }

      // No lookup or null check is needed because the root itself serves as rootLayout. This cast
      // fails with a ClassCastException only if the layout's root is not a ConstraintLayout, the
      // same cast the return statement repeats.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.sellButton;
      SFButton sellButton = ViewBindings.findChildViewById(rootView, id);
      if (sellButton == null) {
        break missingId;
      }

      id = R.id.userPin;
      // Typed only as View because it is passed whole to PinItemBinding.bind. Exceptions from that
      // call are not caught here and do not go through the missingId path.
      View userPin = ViewBindings.findChildViewById(rootView, id);
      if (userPin == null) {
        break missingId;
      }
      PinItemBinding binding_userPin = PinItemBinding.bind(userPin);

      return new MarketFragmentBinding((ConstraintLayout) rootView, bottomGuideline, buyButton,
          listViewButton, locationButton, mapShadow, mapViewButton, marketFragmentsContainer,
          middleGuideline, rootLayout, sellButton, binding_userPin);
    }
    // The reported id is whichever was assigned last before the break. If both buyButton and
    // sellButton are absent, buyButton is named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
