/*
 * Holds typed references to the container and toolbar of the account-creation layout. Callers
 * either call inflate, which builds the tree and then calls bind, or hand an already-inflated root
 * to bind, and both paths end in the same checks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class AccountCreateBinding implements ViewBinding {
  private final CoordinatorLayout rootView;

  public final LinearLayout activityContainer;

  public final Toolbar toolbar;

  private AccountCreateBinding(CoordinatorLayout rootView,
      LinearLayout activityContainer, Toolbar toolbar) {
    this.rootView = rootView;
    this.activityContainer = activityContainer;
    this.toolbar = toolbar;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static AccountCreateBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AccountCreateBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the new root rather than the parent, which bind needs;
    // attaching is then done by hand, so attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_account_create_with_facebook, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AccountCreateBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Each break leaves id holding the lookup that failed, so with both views missing the message
    // names activity_account_create, the first one checked.
    missingId: {
      id = R.id.activity_account_create;
      LinearLayout activityContainer = ViewBindings.findChildViewById(rootView, id);
      if (activityContainer == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new AccountCreateBinding((CoordinatorLayout) rootView, activityContainer, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
