/*
 * Wraps an inflated item_read_more_info layout, exposing its LinearLayout root and three
 * TextViews: a store link, a manage-subscription entry and a date line. Both inflate methods
 * funnel into bind, which resolves the three views in order and fails on the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_read_more_info layout, whose root is a LinearLayout.
 */
public final class ReadMoreInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView googlePlayLinkView;

  @NonNull
  public final TextView manageSubscriptionView;

  @NonNull
  public final TextView subExtensionDate;

  /**
   * Only bind calls this, after all three lookups succeeded, so none of the fields is null.
   */
  private ReadMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView googlePlayLinkView, @NonNull TextView manageSubscriptionView, @NonNull TextView subExtensionDate) {
    this.rootView = rootView;
    this.googlePlayLinkView = googlePlayLinkView;
    this.manageSubscriptionView = manageSubscriptionView;
    this.subExtensionDate = subExtensionDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReadMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReadMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the returned view is the layout root itself; any attaching happens by hand
    // below.
    final View root = inflater.inflate(R.layout.item_read_more_info, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReadMoreInfoBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it on the first missing view; e.g. if
    // manageSubscriptionView is absent, subExtensionDate is never looked up and the message names
    // manageSubscriptionView.
    missingId: {
      id = R.id.googlePlayLinkView;
      TextView googlePlayLinkView = ViewBindings.findChildViewById(rootView, id);
      if (googlePlayLinkView == null) {
        break missingId;
      }

      id = R.id.manageSubscriptionView;
      TextView manageSubscriptionView = ViewBindings.findChildViewById(rootView, id);
      if (manageSubscriptionView == null) {
        break missingId;
      }

      id = R.id.subExtensionDate;
      TextView subExtensionDate = ViewBindings.findChildViewById(rootView, id);
      if (subExtensionDate == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ReadMoreInfoBinding((LinearLayout) rootView, googlePlayLinkView, manageSubscriptionView, subExtensionDate);
    }
    // The numeric id becomes a package:id/name string for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
