/*
 * Holds the views of a skeleton placeholder card: a FrameLayout root, also exposed as container,
 * with a card frame, icon and map images, and two plain views. It has no inflate method.
 * RateCompanyBinding calls bind on the root of its included progress layout, and bind checks the
 * children in order, throwing with the first missing id's name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class SkeletonCardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout skeletonCard;

  @NonNull
  public final ImageView skeletonIcon;

  @NonNull
  public final ImageView skeletonMap;

  /**
   * skeletonName and view are held as plain Views, so any view type with these ids is accepted.
   */
  @NonNull
  public final View skeletonName;

  @NonNull
  public final View view;

  private SkeletonCardBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull FrameLayout skeletonCard, @NonNull ImageView skeletonIcon,
      @NonNull ImageView skeletonMap, @NonNull View skeletonName, @NonNull View view) {
    this.rootView = rootView;
    this.container = container;
    this.skeletonCard = skeletonCard;
    this.skeletonIcon = skeletonIcon;
    this.skeletonMap = skeletonMap;
    this.skeletonName = skeletonName;
    this.view = view;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SkeletonCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast comes before any lookup and sets no id, so a root that is not a FrameLayout fails
      // with a ClassCastException rather than with the missing-view message.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.skeleton_card;
      FrameLayout skeletonCard = ViewBindings.findChildViewById(rootView, id);
      if (skeletonCard == null) {
        break missingId;
      }

      id = R.id.skeleton_icon;
      ImageView skeletonIcon = ViewBindings.findChildViewById(rootView, id);
      if (skeletonIcon == null) {
        break missingId;
      }

      id = R.id.skeleton_map;
      ImageView skeletonMap = ViewBindings.findChildViewById(rootView, id);
      if (skeletonMap == null) {
        break missingId;
      }

      id = R.id.skeleton_name;
      View skeletonName = ViewBindings.findChildViewById(rootView, id);
      if (skeletonName == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new SkeletonCardBinding((FrameLayout) rootView, container, skeletonCard, skeletonIcon,
          skeletonMap, skeletonName, view);
    }
    // Reached only through a break; id then names the child whose lookup returned null, such as
    // skeleton_map when skeleton_card and skeleton_icon were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
