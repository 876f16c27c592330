/*
 * Gives typed access to the item_locate_on_map layout: its ConstraintLayout root and the
 * locateOnMapTitleView text. Both inflate overloads lead to bind, which checks that the title view
 * exists before building the binding, so a returned binding never holds a null view.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_locate_on_map layout, whose root is a ConstraintLayout.
 */
public final class LocateOnMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView locateOnMapTitleView;

  private LocateOnMapBinding(@NonNull ConstraintLayout rootView, @NonNull TextView locateOnMapTitleView) {
    this.rootView = rootView;
    this.locateOnMapTitleView = locateOnMapTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocateOnMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocateOnMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here; the root is added to it in the next step,
    // and only when attachToParent is true.
    final View root = inflater.inflate(R.layout.item_locate_on_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocateOnMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before the lookup so the code after the block can report which required view was
    // absent.
    missingId: {
      id = R.id.locateOnMapTitleView;
      TextView locateOnMapTitleView = ViewBindings.findChildViewById(rootView, id);
      if (locateOnMapTitleView == null) {
        break missingId;
      }

      return new LocateOnMapBinding((ConstraintLayout) rootView, locateOnMapTitleView);
    }
    // Reached only when a lookup returned null; the resource name of that id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
