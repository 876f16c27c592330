/*
 * Binds the group member header item layout, which exposes no child views. bind only checks the
 * root and casts it to a LinearLayout, and inflate creates that root from its layout before
 * binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

public final class GroupMemberHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private GroupMemberHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupMemberHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_group_member_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupMemberHeaderBinding bind(@NonNull View rootView) {
    // A null root is rejected up front with the parameter name, since there are no child lookups
    // here that would otherwise fail on it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GroupMemberHeaderBinding((LinearLayout) rootView);
  }
}
