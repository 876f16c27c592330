/*
 * Binds a loading placeholder layout whose root is a ShimmerFrameLayout holding six child views
 * found by id. Only bind is offered, so callers obtain the root view by another path and pass it
 * in. bind resolves the six ids in order and throws a NullPointerException naming the first absent
 * one. On success it casts the root to ShimmerFrameLayout for both the private root and rootView_.
 * Shimmer controls such as startShimmer and stopShimmer therefore belong on that root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.facebook.shimmer.ShimmerFrameLayout;

public final class ProfileSkeletonBinding implements ViewBinding {
  @NonNull
  private final ShimmerFrameLayout rootView;

  /**
   * Most fields here are typed as plain View, so without a cast callers can change only generic
   * properties such as visibility or size. nameContainerSkeleton is the one LinearLayout.
   */
  @NonNull
  public final View avatarSkeleton;

  @NonNull
  public final View biographySkeleton;

  @NonNull
  public final View editProfileButtonSkeleton;

  @NonNull
  public final View memberSinceSkeleton;

  @NonNull
  public final LinearLayout nameContainerSkeleton;

  @NonNull
  public final View reportsCountSkeleton;

  /**
   * The same ShimmerFrameLayout object that getRoot returns.
   */
  @NonNull
  public final ShimmerFrameLayout rootView_;

  private ProfileSkeletonBinding(@NonNull ShimmerFrameLayout rootView,
      @NonNull View avatarSkeleton, @NonNull View biographySkeleton,
      @NonNull View editProfileButtonSkeleton, @NonNull View memberSinceSkeleton,
      @NonNull LinearLayout nameContainerSkeleton, @NonNull View reportsCountSkeleton,
      @NonNull ShimmerFrameLayout rootView_) {
    this.rootView = rootView;
    this.avatarSkeleton = avatarSkeleton;
    this.biographySkeleton = biographySkeleton;
    this.editProfileButtonSkeleton = editProfileButtonSkeleton;
    this.memberSinceSkeleton = memberSinceSkeleton;
    this.nameContainerSkeleton = nameContainerSkeleton;
    this.reportsCountSkeleton = reportsCountSkeleton;
    this.rootView_ = rootView_;
  }

  @Override
  @NonNull
  public ShimmerFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSkeletonBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id outlives the labeled block so the failing id is still known once a lookup breaks out.
    missingId: {
      id = R.id.avatar_skeleton;
      View avatarSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (avatarSkeleton == null) {
        break missingId;
      }

      id = R.id.biography_skeleton;
      View biographySkeleton = ViewBindings.findChildViewById(rootView, id);
      if (biographySkeleton == null) {
        break missingId;
      }

      id = R.id.edit_profile_button_skeleton;
      View editProfileButtonSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButtonSkeleton == null) {
        break missingId;
      }

      id = R.id.member_since_skeleton;
      View memberSinceSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (memberSinceSkeleton == null) {
        break missingId;
      }

      id = R.id.name_container_skeleton;
      LinearLayout nameContainerSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (nameContainerSkeleton == null) {
        break missingId;
      }

      id = R.id.reports_count_skeleton;
      View reportsCountSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (reportsCountSkeleton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed in is not a ShimmerFrameLayout, even when all
      // six children were found.
      ShimmerFrameLayout rootView_ = (ShimmerFrameLayout) rootView;

      return new ProfileSkeletonBinding((ShimmerFrameLayout) rootView, avatarSkeleton,
          biographySkeleton, editProfileButtonSkeleton, memberSinceSkeleton, nameContainerSkeleton,
          reportsCountSkeleton, rootView_);
    }
    // For example, if avatar, biography and edit-button placeholders exist but
    // member_since_skeleton does not, the message ends in id/member_since_skeleton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
