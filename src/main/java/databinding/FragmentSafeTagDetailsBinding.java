/*
 * Gives typed access to the safe tag details layout: its root, a RecyclerView and a Toolbar. bind
 * treats the root itself as one named view, rootSafeTagDetails, and looks up the other two beneath
 * it by id. It throws if either child is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the fragment_safe_tag_details layout, whose root is a ConstraintLayout.
 */
public final class FragmentSafeTagDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, exposed under the root's own name; getRoot and this
   * field return one instance.
   */
  @NonNull
  public final ConstraintLayout rootSafeTagDetails;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final Toolbar toolbar;

  private FragmentSafeTagDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout rootSafeTagDetails, @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rootSafeTagDetails = rootSafeTagDetails;
    this.recycler = recycler;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafeTagDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafeTagDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; addView below attaches the
    // root when asked.
    final View root = inflater.inflate(R.layout.fragment_safe_tag_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafeTagDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root needs no lookup, so id has not been set yet; a root of another type fails here
      // with ClassCastException, not with the missing-id message.
      ConstraintLayout rootSafeTagDetails = (ConstraintLayout) rootView;

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // If recycler is found but toolbar is not, id now holds R.id.toolbar, and the thrown message
      // names the toolbar resource.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new FragmentSafeTagDetailsBinding((ConstraintLayout) rootView, rootSafeTagDetails, recycler, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
