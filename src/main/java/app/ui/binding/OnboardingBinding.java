/*
 * Inflates or binds the main onboarding layout: a RelativeLayout root with three continue buttons,
 * a ViewPager with three page-indicator images, terms checkbox images and label, a loading
 * ProgressBar, a version text and an included error banner. Both inflate overloads end in bind,
 * which looks up each required child in turn inside one labeled block and throws a
 * NullPointerException naming the first missing id. The banner is kept not as a view but as a
 * nested ErrorBannerBinding built by that class's bind, so its three children are checked too. The
 * root is stored both as root and as contentRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cl.lorviria.panicbuttonandroid.app.R;

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final AppCompatButton buttonContinueEmail;

  @NonNull
  public final AppCompatButton buttonContinueFacebook;

  @NonNull
  public final AppCompatButton buttonContinuePhone;

  @NonNull
  public final RelativeLayout buttons;

  /**
   * A classic ViewPager, unlike the ViewPager2 in the base onboarding layout.
   */
  @NonNull
  public final ViewPager container;

  @NonNull
  public final TextView continueWithFacebook;

  @NonNull
  public final TextView descriptionLabel;

  @NonNull
  public final RelativeLayout facebookButton;

  @NonNull
  public final ImageView facebookLogo;

  @NonNull
  public final LinearLayout layoutButtons;

  /**
   * Holds the root view itself; bind casts rootView instead of looking up an id.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  /**
   * One of three fixed indicator views; bind requires all three ids, page_indicator_0 through
   * page_indicator_2.
   */
  @NonNull
  public final ImageView pageIndicator0;

  @NonNull
  public final ImageView pageIndicator1;

  @NonNull
  public final ImageView pageIndicator2;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final View separator;

  /**
   * The checked and unchecked terms images are separate views, and bind requires both.
   */
  @NonNull
  public final ImageView termsCheckboxChecked;

  @NonNull
  public final ImageView termsCheckboxUnchecked;

  @NonNull
  public final RelativeLayout termsContainer;

  @NonNull
  public final TextView termsLabel;

  @NonNull
  public final LinearLayout title;

  @NonNull
  public final TextView tvAppVersion;

  /**
   * A nested binding rather than a View. Its root is the view with id unchecked_terms_alert,
   * reached through uncheckedTermsAlert.getRoot().
   */
  @NonNull
  public final ErrorBannerBinding uncheckedTermsAlert;

  @NonNull
  public final LinearLayout viewPagerIndicator;

  private OnboardingBinding(@NonNull RelativeLayout root,
      @NonNull AppCompatButton buttonContinueEmail,
      @NonNull AppCompatButton buttonContinueFacebook,
      @NonNull AppCompatButton buttonContinuePhone, @NonNull RelativeLayout buttons,
      @NonNull ViewPager container, @NonNull TextView continueWithFacebook,
      @NonNull TextView descriptionLabel, @NonNull RelativeLayout facebookButton,
      @NonNull ImageView facebookLogo, @NonNull LinearLayout layoutButtons,
      @NonNull RelativeLayout contentRoot, @NonNull ImageView pageIndicator0,
      @NonNull ImageView pageIndicator1, @NonNull ImageView pageIndicator2,
      @NonNull ProgressBar progressBarLoading, @NonNull View separator,
      @NonNull ImageView termsCheckboxChecked, @NonNull ImageView termsCheckboxUnchecked,
      @NonNull RelativeLayout termsContainer, @NonNull TextView termsLabel,
      @NonNull LinearLayout title, @NonNull TextView tvAppVersion,
      @NonNull ErrorBannerBinding uncheckedTermsAlert, @NonNull LinearLayout viewPagerIndicator) {
    // Only stores references; all checking happens in bind, its only caller since the constructor
    // is private.
    this.root = root;
    this.buttonContinueEmail = buttonContinueEmail;
    this.buttonContinueFacebook = buttonContinueFacebook;
    this.buttonContinuePhone = buttonContinuePhone;
    this.buttons = buttons;
    this.container = container;
    this.continueWithFacebook = continueWithFacebook;
    this.descriptionLabel = descriptionLabel;
    this.facebookButton = facebookButton;
    this.facebookLogo = facebookLogo;
    this.layoutButtons = layoutButtons;
    this.contentRoot = contentRoot;
    this.pageIndicator0 = pageIndicator0;
    this.pageIndicator1 = pageIndicator1;
    this.pageIndicator2 = pageIndicator2;
    this.progressBarLoading = progressBarLoading;
    this.separator = separator;
    this.termsCheckboxChecked = termsCheckboxChecked;
    this.termsCheckboxUnchecked = termsCheckboxUnchecked;
    this.termsContainer = termsContainer;
    this.termsLabel = termsLabel;
    this.title = title;
    this.tvAppVersion = tvAppVersion;
    this.uncheckedTermsAlert = uncheckedTermsAlert;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns the detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the layout's root; the parent, if given,
    // supplies layout params only. Passing attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of the id names, and that order decides which id is
    // reported when several are missing. For example, if buttons and separator are both missing,
    // the message names buttons.
    missingId: {
      id = R.id.button_continue_email;
      AppCompatButton buttonContinueEmail = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueEmail == null) {
        break missingId;
      }

      id = R.id.button_continue_facebook;
      AppCompatButton buttonContinueFacebook = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinueFacebook == null) {
        break missingId;
      }

      id = R.id.button_continue_phone;
      AppCompatButton buttonContinuePhone = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinuePhone == null) {
        break missingId;
      }

      id = R.id.buttons;
      RelativeLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.container;
      ViewPager container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.continue_with_facebook;
      TextView continueWithFacebook = ViewBindings.findChildViewById(rootView, id);
      if (continueWithFacebook == null) {
        break missingId;
      }

      id = R.id.description_label;
      TextView descriptionLabel = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLabel == null) {
        break missingId;
      }

      id = R.id.facebook_button;
      RelativeLayout facebookButton = ViewBindings.findChildViewById(rootView, id);
      if (facebookButton == null) {
        break missingId;
      }

      id = R.id.facebook_logo;
      ImageView facebookLogo = ViewBindings.findChildViewById(rootView, id);
      if (facebookLogo == null) {
        break missingId;
      }

      id = R.id.layout_buttons;
      LinearLayout layoutButtons = ViewBindings.findChildViewById(rootView, id);
      if (layoutButtons == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root of another type throws ClassCastException only
      // after the first ten children were found, before any later child is checked.
      RelativeLayout contentRoot = (RelativeLayout) rootView;

      id = R.id.page_indicator_0;
      ImageView pageIndicator0 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator0 == null) {
        break missingId;
      }

      id = R.id.page_indicator_1;
      ImageView pageIndicator1 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator1 == null) {
        break missingId;
      }

      id = R.id.page_indicator_2;
      ImageView pageIndicator2 = ViewBindings.findChildViewById(rootView, id);
      if (pageIndicator2 == null) {
        break missingId;
      }

      id = R.id.progress_bar_loading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.terms_checkbox_checked;
      ImageView termsCheckboxChecked = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxChecked == null) {
        break missingId;
      }

      id = R.id.terms_checkbox_unchecked;
      ImageView termsCheckboxUnchecked = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckboxUnchecked == null) {
        break missingId;
      }

      id = R.id.terms_container;
      RelativeLayout termsContainer = ViewBindings.findChildViewById(rootView, id);
      if (termsContainer == null) {
        break missingId;
      }

      id = R.id.terms_label;
      TextView termsLabel = ViewBindings.findChildViewById(rootView, id);
      if (termsLabel == null) {
        break missingId;
      }

      // The title id comes from a shared module's R class rather than the app's, so the layout's
      // title must carry that id. The field type is LinearLayout, so a view of another class with
      // this id would throw ClassCastException.
      id = cl.lorviria.shared.data.R.id.title;
      LinearLayout title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_app_version;
      TextView tvAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvAppVersion == null) {
        break missingId;
      }

      // Found as a plain View because its children are bound separately by the nested binding
      // below.
      id = R.id.unchecked_terms_alert;
      View uncheckedTermsAlert = ViewBindings.findChildViewById(rootView, id);
      if (uncheckedTermsAlert == null) {
        break missingId;
      }
      // If the banner lacks a child, ErrorBannerBinding.bind throws its own NullPointerException
      // naming it, for example closeIcon. That exception leaves this method directly without
      // reaching the error path below. The banner root must also be a ConstraintLayout.
      ErrorBannerBinding binding_uncheckedTermsAlert = ErrorBannerBinding.bind(uncheckedTermsAlert);

      // Checked after the banner, so a layout missing both a banner child and this indicator
      // reports the banner's child.
      id = R.id.view_pager_indicator;
      LinearLayout viewPagerIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerIndicator == null) {
        break missingId;
      }

      // rootView is cast again for root, so root and contentRoot end up as the same object.
      return new OnboardingBinding((RelativeLayout) rootView, buttonContinueEmail, buttonContinueFacebook, buttonContinuePhone, buttons, container, continueWithFacebook, descriptionLabel, facebookButton, facebookLogo, layoutButtons, contentRoot, pageIndicator0, pageIndicator1, pageIndicator2, progressBarLoading, separator, termsCheckboxChecked, termsCheckboxUnchecked, termsContainer, termsLabel, title, tvAppVersion, binding_uncheckedTermsAlert, viewPagerIndicator);
    }
    // Reached only by a break, with id holding the failed lookup; for example, a missing separator
    // yields the resource name for R.id.separator.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
