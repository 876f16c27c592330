package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ids.LayoutIds;
import app.ids.ViewIds;

/**
 * A view binding for a layout file.
 *
 */
public final class FragmentContainerBinding implements ViewBinding {
  /**
   * The root view.
   */
  private final ConstraintLayout rootView;

  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding(ConstraintLayout rootView,
      FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the given {@code View} to a new layout binding object.
   *
   * @param view Any view.
   * @return A new view binding that is bound to {@code view}.
   */
  public static FragmentContainerBinding bind(View view) {
    // The container is required: bind throws rather than return a binding with a null field.
    FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(view, ViewIds.fragmentContainer);
    if (fragmentContainer == null) {
      // The message gives the resource name of the missing id, which is easier to trace than the
      // raw number.
      throw new NullPointerException("Missing required view with ID: ".concat(
            view.getResources().getResourceName(ViewIds.fragmentContainer)));
    }
    // This cast assumes the view is the layout's ConstraintLayout root; any other root type throws
    // ClassCastException.
    return new FragmentContainerBinding((ConstraintLayout) view, fragmentContainer);
  }

  /**
   * Inflates a new root view and creates a binding object to reference all of its views.
   *
   * @param inflater The {@code LayoutInflater} to use to inflate the view's layout.
   * @return The inflated view root and binding.
   */
  public static FragmentContainerBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is inflated without a parent's layout params and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new root view and creates a binding object to reference all of its views.
   *
   * @param inflater The {@code LayoutInflater} to use to inflate the view's layout.
   * @param parent The view group that will eventually contain the inflated view.
   * @param attachToParent If true, add the inflated view to the parent.
   * @return The new view root view and binding.
   */
  public static FragmentContainerBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root;
    // The inflater never attaches, so the parent's layout params still apply while the flag below
    // decides whether to add the root.
    root = inflater.inflate(LayoutIds.fragmentContainer, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

}
