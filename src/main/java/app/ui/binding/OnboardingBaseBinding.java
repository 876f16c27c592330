/*
 * Inflates or binds an onboarding screen layout whose ConstraintLayout root holds an
 * SSActionButton, a divider, a dots LinearLayout, a Guideline and a ViewPager2. Both inflate
 * overloads end in bind, which looks up the five children in order. It throws a
 * NullPointerException naming the first missing one by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.ui.custom.SSActionButton;

public final class OnboardingBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final SSActionButton actionButton;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout dotsLayout;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ViewPager2 viewPager;

  private OnboardingBaseBinding(@NonNull ConstraintLayout root, @NonNull SSActionButton actionButton,
      @NonNull View divider, @NonNull LinearLayout dotsLayout, @NonNull Guideline guideline,
      @NonNull ViewPager2 viewPager) {
    this.root = root;
    this.actionButton = actionButton;
    this.divider = divider;
    this.dotsLayout = dotsLayout;
    this.guideline = guideline;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, returning a detached view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view. addView then attaches it only when asked, and in that case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.activity_onboarding_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBaseBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.actionButton;
      SSActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // This id comes from a library's R class instead of the app's. The layout's divider must
      // carry that exact id, or the lookup fails and the message names that library resource.
      id = com.huawei.hms.maps.R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.dotsLayout;
      LinearLayout dotsLayout = ViewBindings.findChildViewById(rootView, id);
      if (dotsLayout == null) {
        break missingId;
      }

      // A Guideline is a zero-size helper view, but bind still requires a view with this id to be
      // present.
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new OnboardingBaseBinding((ConstraintLayout) rootView, actionButton, divider,
          dotsLayout, guideline, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
