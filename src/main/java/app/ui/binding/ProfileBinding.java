/*
 * Binds the profile screen's coordinator layout. Plain views such as the app bar, collapsing
 * toolbar, error-state layout, reload button, report list and toolbar are exposed directly. The
 * four included sub-layouts are wrapped in their own binding types. Calling inflate builds the
 * tree from activity_profile and hands it to bind. bind finds the ten children in a fixed order
 * and binds each included layout as soon as its view is found. Because the private constructor is
 * reached only from bind, a ProfileBinding exists only once all lookups and nested binds have
 * succeeded.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Binds the profile screen: a collapsing app bar that holds the profile header and its skeleton,
 * and below it the user's reports with their skeleton, state and error layouts.
 */
public final class ProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout errorStateLayout;

  /**
   * Holds the nested binding built from the view found under R.id.header, not that view itself;
   * reach the view through the nested binding's getRoot.
   */
  @NonNull
  public final UserProfileBinding header;

  @NonNull
  public final Button reloadButton;

  @NonNull
  public final RecyclerView reportsRecyclerView;

  /**
   * ProfileReportsStateBinding.bind casts its argument to LinearLayout, so the view carrying
   * R.id.reportsStateLayout must be a LinearLayout or bind throws ClassCastException.
   */
  @NonNull
  public final ProfileReportsStateBinding reportsStateLayout;

  /**
   * Nested binding over the view found under R.id.skeletonContainer, built during bind right after
   * that view is located.
   */
  @NonNull
  public final ShimmerFrameBinding skeletonContainer;

  /**
   * Nested binding over the view found under R.id.skeletonHeader, kept separate from header so the
   * two can be handled independently.
   */
  @NonNull
  public final ProfileSkeletonBinding skeletonHeader;

  @NonNull
  public final Toolbar toolbar;

  private ProfileBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout errorStateLayout,
      @NonNull UserProfileBinding header, @NonNull Button reloadButton,
      @NonNull RecyclerView reportsRecyclerView,
      @NonNull ProfileReportsStateBinding reportsStateLayout,
      @NonNull ShimmerFrameBinding skeletonContainer,
      @NonNull ProfileSkeletonBinding skeletonHeader, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.errorStateLayout = errorStateLayout;
    this.header = header;
    this.reloadButton = reloadButton;
    this.reportsRecyclerView = reportsRecyclerView;
    this.reportsStateLayout = reportsStateLayout;
    this.skeletonContainer = skeletonContainer;
    this.skeletonHeader = skeletonHeader;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so parent only supplies layout params. The manual addView below
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Before each search id is set to the id being looked for, so the error path below can turn it
    // into a name. For example, a layout lacking the toolbar passes nine checks and then reports
    // R.id.toolbar's resource name.
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.errorStateLayout;
      LinearLayout errorStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorStateLayout == null) {
        break missingId;
      }

      id = R.id.header;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // The nested bind runs before reloadButton is looked up. Any exception thrown inside it
      // therefore propagates out ahead of a missing-view error for a later id.
      UserProfileBinding binding_header = UserProfileBinding.bind(header);

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      id = R.id.reportsRecyclerView;
      RecyclerView reportsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportsRecyclerView == null) {
        break missingId;
      }

      id = R.id.reportsStateLayout;
      View reportsStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportsStateLayout == null) {
        break missingId;
      }
      // The found view is non-null here, so the null check inside ProfileReportsStateBinding.bind
      // does not fire. Its LinearLayout cast is the step that can still fail.
      ProfileReportsStateBinding binding_reportsStateLayout =
          ProfileReportsStateBinding.bind(reportsStateLayout);

      id = R.id.skeletonContainer;
      View skeletonContainer = ViewBindings.findChildViewById(rootView, id);
      if (skeletonContainer == null) {
        break missingId;
      }
      ShimmerFrameBinding binding_skeletonContainer = ShimmerFrameBinding.bind(skeletonContainer);

      id = R.id.skeletonHeader;
      View skeletonHeader = ViewBindings.findChildViewById(rootView, id);
      if (skeletonHeader == null) {
        break missingId;
      }
      ProfileSkeletonBinding binding_skeletonHeader = ProfileSkeletonBinding.bind(skeletonHeader);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs last, so a root of the wrong type is reported only after
      // all child lookups and nested binds have passed.
      return new ProfileBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          errorStateLayout, binding_header, reloadButton, reportsRecyclerView,
          binding_reportsStateLayout, binding_skeletonContainer, binding_skeletonHeader, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
