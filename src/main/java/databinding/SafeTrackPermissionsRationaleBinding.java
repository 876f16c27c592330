/*
 * Binds the two required views of the fragment_safe_track_permissions_rationale layout, an
 * SFButton and a toolbar. The inflate overloads create the tree and call bind on its root. bind
 * either returns a binding with both views or throws NullPointerException naming the first one
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

/**
 * Binds the views of the fragment_safe_track_permissions_rationale layout, whose root is a ConstraintLayout.
 */
public final class SafeTrackPermissionsRationaleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton actionButton;

  @NonNull
  public final Toolbar toolbar;

  private SafeTrackPermissionsRationaleBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton actionButton, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeTrackPermissionsRationaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeTrackPermissionsRationaleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned root is the inflated layout. It is added to parent
    // only when attachToParent is true, and then parent must not be null.
    final View root = inflater.inflate(R.layout.fragment_safe_track_permissions_rationale, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeTrackPermissionsRationaleBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: actionButton first, then toolbar. A break leaves id set to
    // the missing one, which the code after the block reports.
    missingId: {
      id = R.id.actionButton;
      SFButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a root of another type fails with
      // ClassCastException after both lookups succeed.
      return new SafeTrackPermissionsRationaleBinding((ConstraintLayout) rootView, actionButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
