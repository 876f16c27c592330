/*
 * Binds the rate-company activity layout under a CoordinatorLayout root: an app bar with a
 * toolbar, a scroll view, a map fragment container, a constraint Group, a gradient view, a rate
 * button inside a button layout, and four included sub-layouts. bind walks the ids in a fixed
 * order. For each included sub-layout it first checks that the include's root exists, then hands
 * that root to the sub-binding's own bind. Any missing id ends the walk and throws with that id's
 * name; otherwise every reference is passed to the private constructor at once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binds the rate company screen; cardRateCompany, cardRateReportType, cardRateSummary and progressSkeleton
 * are nested bindings for included layouts, not plain views.
 */
public final class RateCompanyBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final ReviewRatingBinding cardRateCompany;

  @NonNull
  public final ReportItemBinding cardRateReportType;

  @NonNull
  public final ShareItemBinding cardRateSummary;

  @NonNull
  public final View gradient;

  /**
   * A ConstraintLayout Group, which applies its visibility to the views it references; it is
   * resolved here like any other child.
   */
  @NonNull
  public final Group group;

  /**
   * Hosts a fragment; this binding holds only the container view, not the fragment inside it.
   */
  @NonNull
  public final FragmentContainerView mapContainer;

  /**
   * Filled from the view with id progress; the constructor parameter uses that name too, while the
   * field is called progressSkeleton.
   */
  @NonNull
  public final SkeletonCardBinding progressSkeleton;

  @NonNull
  public final TextView rateButton;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  private RateCompanyBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appbar,
      @NonNull LinearLayout buttonLayout, @NonNull ReviewRatingBinding cardRateCompany,
      @NonNull ReportItemBinding cardRateReportType, @NonNull ShareItemBinding cardRateSummary,
      @NonNull View gradient, @NonNull Group group, @NonNull FragmentContainerView mapContainer,
      @NonNull SkeletonCardBinding progress, @NonNull TextView rateButton,
      @NonNull ScrollView scrollView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbar = appbar;
    this.buttonLayout = buttonLayout;
    this.cardRateCompany = cardRateCompany;
    this.cardRateReportType = cardRateReportType;
    this.cardRateSummary = cardRateSummary;
    this.gradient = gradient;
    this.group = group;
    this.mapContainer = mapContainer;
    this.progressSkeleton = progress;
    this.rateButton = rateButton;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateCompanyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RateCompanyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_rate_company, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RateCompanyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cardRateCompany;
      // Included layouts are first looked up as plain Views; the typed wrapper comes from the
      // nested bind call below.
      View cardRateCompany = ViewBindings.findChildViewById(rootView, id);
      if (cardRateCompany == null) {
        break missingId;
      }
      // Runs only after the include's root was found, so the sub-binding receives a non-null view;
      // anything it throws passes straight out of this method.
      ReviewRatingBinding binding_cardRateCompany = ReviewRatingBinding.bind(cardRateCompany);

      // This id is written in snake case while the field is cardRateReportType; the lookup depends
      // only on the id.
      id = R.id.card_rate_report_type;
      View cardRateReportType = ViewBindings.findChildViewById(rootView, id);
      if (cardRateReportType == null) {
        break missingId;
      }
      ReportItemBinding binding_cardRateReportType = ReportItemBinding.bind(cardRateReportType);

      id = R.id.cardRateSummary;
      View cardRateSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardRateSummary == null) {
        break missingId;
      }
      ShareItemBinding binding_cardRateSummary = ShareItemBinding.bind(cardRateSummary);

      id = R.id.gradient;
      View gradient = ViewBindings.findChildViewById(rootView, id);
      if (gradient == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      View progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }
      // SkeletonCardBinding.bind casts this view to FrameLayout and checks its five children. A
      // missing skeleton child therefore surfaces from that call with its own message, not from
      // the code after this block.
      SkeletonCardBinding binding_progress = SkeletonCardBinding.bind(progress);

      id = R.id.rateButton;
      TextView rateButton = ViewBindings.findChildViewById(rootView, id);
      if (rateButton == null) {
        break missingId;
      }

      id = R.id.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; binding_progress lands in
      // progressSkeleton.
      return new RateCompanyBinding((CoordinatorLayout) rootView, appbar, buttonLayout,
          binding_cardRateCompany, binding_cardRateReportType, binding_cardRateSummary, gradient,
          group, mapContainer, binding_progress, rateButton, scrollView, toolbar);
    }
    // id is the last id assigned before the break. For example, a missing toolbar reports toolbar
    // even though every earlier view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
