/*
 * Gives typed access to the four required views of the fragment_subscription_benefits layout: a
 * list, a progress bar, an SFSubscribeCardView and a toolbar. The inflate overloads produce the
 * view tree and call bind on its root. bind walks the ids in a fixed order. The binding is
 * constructed only when every view is present; otherwise an exception names the first gap.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.subscriptions.core.subscribe.presentation.ui.SFSubscribeCardView;

/**
 * Binds the views of the fragment_subscription_benefits layout, whose root is a ConstraintLayout.
 */
public final class SubscriptionBenefitsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView benefitsListView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final SFSubscribeCardView subscribeCardView;

  @NonNull
  public final Toolbar toolbar;

  private SubscriptionBenefitsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView benefitsListView, @NonNull ProgressBar progressView, @NonNull SFSubscribeCardView subscribeCardView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.benefitsListView = benefitsListView;
    this.progressView = progressView;
    this.subscribeCardView = subscribeCardView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionBenefitsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the caller gets a detached root and must add it to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionBenefitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, lends layout parameters while attachToRoot stays false. Adding to the
    // parent is a separate step below and needs parent to be non-null.
    final View root = inflater.inflate(R.layout.fragment_subscription_benefits, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionBenefitsBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, the code after this block reports the first view
    // not found. For example, if subscribeCardView is absent, the message names subscribeCardView,
    // and toolbar is never searched.
    missingId: {
      id = R.id.benefitsListView;
      RecyclerView benefitsListView = ViewBindings.findChildViewById(rootView, id);
      if (benefitsListView == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.subscribeCardView;
      SFSubscribeCardView subscribeCardView = ViewBindings.findChildViewById(rootView, id);
      if (subscribeCardView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root type throws ClassCastException.
      return new SubscriptionBenefitsBinding((ConstraintLayout) rootView, benefitsListView, progressView, subscribeCardView, toolbar);
    }
    // Resources.getResourceName gives the package:type/name form of the id for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
