/*
 * Binds activity_group_members: a ConstraintLayout root with a loading ProgressBar, a
 * recyclerViewMembers list and a toolbar. Both inflate overloads end in bind, which looks these up
 * in that order. It builds the binding only when all three are found and otherwise throws a
 * NullPointerException carrying the resource name of the first view not found.
 */
package app.ui.binding;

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

/**
 * Binds the views of the activity_group_members layout, whose root is a ConstraintLayout.
 */
public final class GroupMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView recyclerViewMembers;

  /**
   * AndroidX Toolbar; a view of another class under this id fails the typed lookup in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  private GroupMembersBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loading, @NonNull RecyclerView recyclerViewMembers, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loading = loading;
    this.recyclerViewMembers = recyclerViewMembers;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless form: nothing attached, no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root, which the next step may add
    // to the parent.
    final View root = inflater.inflate(R.layout.activity_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMembersBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup updates id before searching, so a break always leaves id on the view that was
    // missing.
    missingId: {
      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.recyclerViewMembers;
      // Checked second: reported as missing only if loading was found first.
      RecyclerView recyclerViewMembers = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewMembers == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new GroupMembersBinding((ConstraintLayout) rootView, loading, recyclerViewMembers, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
