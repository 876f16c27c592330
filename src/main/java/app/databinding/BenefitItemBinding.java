/*
 * Inflates or wraps the item_benefit layout and exposes its icon, soon badge, subtitle and title
 * views. inflate passes the new tree to bind. bind looks up each of the four children by id, in
 * order, and throws on the first one missing, so a returned binding holds all four views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_benefit layout, whose root is a ConstraintLayout.
 */
public final class BenefitItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView benefitIconView;

  @NonNull
  public final TextView benefitSoonBadgeView;

  @NonNull
  public final TextView benefitSubTitleView;

  @NonNull
  public final TextView benefitTitleView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private BenefitItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView benefitIconView, @NonNull TextView benefitSoonBadgeView, @NonNull TextView benefitSubTitleView, @NonNull TextView benefitTitleView) {
    this.rootView = rootView;
    this.benefitIconView = benefitIconView;
    this.benefitSoonBadgeView = benefitSoonBadgeView;
    this.benefitSubTitleView = benefitSubTitleView;
    this.benefitTitleView = benefitTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BenefitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is returned, not the parent, whether or not it
    // is attached below.
    final View root = inflater.inflate(R.layout.item_benefit, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BenefitItemBinding bind(@NonNull View rootView) {
    int id;
    // A break from this labeled block jumps past the return to the throw. id then holds the id
    // whose lookup failed.
    missingId: {
      // Checked first, so when several views are missing the icon is the one reported.
      id = R.id.benefitIconView;
      ImageView benefitIconView = ViewBindings.findChildViewById(rootView, id);
      if (benefitIconView == null) {
        break missingId;
      }

      // Each id is stored before its lookup, so the message names exactly the view that was not
      // found.
      id = R.id.benefitSoonBadgeView;
      TextView benefitSoonBadgeView = ViewBindings.findChildViewById(rootView, id);
      if (benefitSoonBadgeView == null) {
        break missingId;
      }

      id = R.id.benefitSubTitleView;
      TextView benefitSubTitleView = ViewBindings.findChildViewById(rootView, id);
      if (benefitSubTitleView == null) {
        break missingId;
      }

      id = R.id.benefitTitleView;
      TextView benefitTitleView = ViewBindings.findChildViewById(rootView, id);
      if (benefitTitleView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, or it throws ClassCastException.
      return new BenefitItemBinding((ConstraintLayout) rootView, benefitIconView, benefitSoonBadgeView, benefitSubTitleView, benefitTitleView);
    }
    // getResourceName turns the failed id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
