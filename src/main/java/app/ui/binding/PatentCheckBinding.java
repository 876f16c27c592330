/*
 * Holds typed references to a RelativeLayout screen with a patent input field, a scroll view, two
 * progress bars and several buttons. It also holds panels named check, loading, loading GPS, ok,
 * not and error, each with its own title, message or icon views. No inflate method exists, so
 * callers inflate the layout and pass the root to bind. bind takes the root itself as container,
 * then resolves thirty-one children by id in a fixed order. It throws on the first child it cannot
 * find, naming that id. Once every child resolves, the holder is built, and getRoot returns the
 * bound root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R.AppViewIds;

public final class PatentCheckBinding implements ViewBinding {
  /**
   * The same object as container; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up by id: bind casts the root itself, so container and getRoot() refer to one view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final Button anotherRequestButton;

  @NonNull
  public final Button checkAgainButton;

  /**
   * The only AppCompatButton field. The view under button_check_patent must be an AppCompatButton
   * or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatButton checkPatentButton;

  @NonNull
  public final Button reportButton;

  @NonNull
  public final Button retryButton;

  @NonNull
  public final RelativeLayout checkLayout;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  /**
   * Found under the id loading_gps, without the layout suffix the other panel ids carry.
   */
  @NonNull
  public final RelativeLayout loadingGpsLayout;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final TextView loadingMessage;

  @NonNull
  public final RelativeLayout notLayout;

  @NonNull
  public final TextView notMessage;

  @NonNull
  public final TextView notTitle;

  @NonNull
  public final RelativeLayout okLayout;

  @NonNull
  public final TextView okMessage;

  @NonNull
  public final TextView okTitle;

  @NonNull
  public final ImageView patentErrorIcon;

  @NonNull
  public final ImageView patentIcon;

  /**
   * Declared as AppCompatEditText, so the layout's patent_input view must be that class or a
   * subclass for bind to succeed.
   */
  @NonNull
  public final AppCompatEditText patentInput;

  @NonNull
  public final ImageView patentNotIcon;

  @NonNull
  public final ImageView patentOkIcon;

  /**
   * Found under id progress, while gpsProgressBar below is found under progress_gps. The field
   * names put the qualifier first and the ids put it last.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar gpsProgressBar;

  @NonNull
  public final Button reportSuspiciousButton;

  @NonNull
  public final Button reportTheftButton;

  /**
   * A child found by id below the RelativeLayout root, not the root itself.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView waitingGpsMessage;

  @NonNull
  public final TextView welcomeMessage;

  @NonNull
  public final TextView welcomeTitle;

  /**
   * Parameter order matches the field order and the lookup order in bind, with container second.
   * Swapping two arguments of the same type, such as two TextViews, still compiles but binds the
   * wrong view.
   */
  private PatentCheckBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout container,
      @NonNull Button anotherRequestButton, @NonNull Button checkAgainButton,
      @NonNull AppCompatButton checkPatentButton, @NonNull Button reportButton,
      @NonNull Button retryButton, @NonNull RelativeLayout checkLayout,
      @NonNull RelativeLayout errorLayout, @NonNull TextView errorMessage,
      @NonNull TextView errorTitle, @NonNull RelativeLayout loadingGpsLayout,
      @NonNull RelativeLayout loadingLayout, @NonNull TextView loadingMessage,
      @NonNull RelativeLayout notLayout, @NonNull TextView notMessage, @NonNull TextView notTitle,
      @NonNull RelativeLayout okLayout, @NonNull TextView okMessage, @NonNull TextView okTitle,
      @NonNull ImageView patentErrorIcon, @NonNull ImageView patentIcon,
      @NonNull AppCompatEditText patentInput, @NonNull ImageView patentNotIcon,
      @NonNull ImageView patentOkIcon, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar gpsProgressBar, @NonNull Button reportSuspiciousButton,
      @NonNull Button reportTheftButton, @NonNull ScrollView scrollView,
      @NonNull TextView waitingGpsMessage, @NonNull TextView welcomeMessage,
      @NonNull TextView welcomeTitle) {
    this.rootView = rootView;
    this.container = container;
    this.anotherRequestButton = anotherRequestButton;
    this.checkAgainButton = checkAgainButton;
    this.checkPatentButton = checkPatentButton;
    this.reportButton = reportButton;
    this.retryButton = retryButton;
    this.checkLayout = checkLayout;
    this.errorLayout = errorLayout;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.loadingGpsLayout = loadingGpsLayout;
    this.loadingLayout = loadingLayout;
    this.loadingMessage = loadingMessage;
    this.notLayout = notLayout;
    this.notMessage = notMessage;
    this.notTitle = notTitle;
    this.okLayout = okLayout;
    this.okMessage = okMessage;
    this.okTitle = okTitle;
    this.patentErrorIcon = patentErrorIcon;
    this.patentIcon = patentIcon;
    this.patentInput = patentInput;
    this.patentNotIcon = patentNotIcon;
    this.patentOkIcon = patentOkIcon;
    this.progressBar = progressBar;
    this.gpsProgressBar = gpsProgressBar;
    this.reportSuspiciousButton = reportSuspiciousButton;
    this.reportTheftButton = reportTheftButton;
    this.scrollView = scrollView;
    this.waitingGpsMessage = waitingGpsMessage;
    this.welcomeMessage = welcomeMessage;
    this.welcomeTitle = welcomeTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The root passed in must be a RelativeLayout and must contain every id below. Otherwise bind
   * throws ClassCastException or a NullPointerException naming the first missing id.
   */
  @NonNull
  public static PatentCheckBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failing id; the lines
    // after the block turn it into the error message.
    missingId: {
      // The root is cast before any lookup. A root of another type therefore throws
      // ClassCastException before any id is checked.
      RelativeLayout container = (RelativeLayout) rootView;

      // Lookups run in alphabetical order of id name, and only the first missing one is reported.
      // If both error_title and welcome_title were absent, the message would name error_title, and
      // fixing it would then surface welcome_title on the next run.
      id = AppViewIds.button_another_request;
      Button anotherRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (anotherRequestButton == null) {
        break missingId;
      }

      id = AppViewIds.button_check_again;
      Button checkAgainButton = ViewBindings.findChildViewById(rootView, id);
      if (checkAgainButton == null) {
        break missingId;
      }

      id = AppViewIds.button_check_patent;
      AppCompatButton checkPatentButton = ViewBindings.findChildViewById(rootView, id);
      if (checkPatentButton == null) {
        break missingId;
      }

      id = AppViewIds.button_report;
      Button reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = AppViewIds.button_retry;
      Button retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = AppViewIds.check_layout;
      RelativeLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = AppViewIds.error_layout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = AppViewIds.error_message;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = AppViewIds.error_title;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      // loadingGpsLayout is found under loading_gps, which breaks the _layout naming used by
      // loading_layout, not_layout and the other panels.
      id = AppViewIds.loading_gps;
      RelativeLayout loadingGpsLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingGpsLayout == null) {
        break missingId;
      }

      id = AppViewIds.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = AppViewIds.loading_message;
      TextView loadingMessage = ViewBindings.findChildViewById(rootView, id);
      if (loadingMessage == null) {
        break missingId;
      }

      id = AppViewIds.not_layout;
      RelativeLayout notLayout = ViewBindings.findChildViewById(rootView, id);
      if (notLayout == null) {
        break missingId;
      }

      id = AppViewIds.not_message;
      TextView notMessage = ViewBindings.findChildViewById(rootView, id);
      if (notMessage == null) {
        break missingId;
      }

      id = AppViewIds.not_title;
      TextView notTitle = ViewBindings.findChildViewById(rootView, id);
      if (notTitle == null) {
        break missingId;
      }

      id = AppViewIds.ok_layout;
      RelativeLayout okLayout = ViewBindings.findChildViewById(rootView, id);
      if (okLayout == null) {
        break missingId;
      }

      id = AppViewIds.ok_message;
      TextView okMessage = ViewBindings.findChildViewById(rootView, id);
      if (okMessage == null) {
        break missingId;
      }

      id = AppViewIds.ok_title;
      TextView okTitle = ViewBindings.findChildViewById(rootView, id);
      if (okTitle == null) {
        break missingId;
      }

      id = AppViewIds.patent_error_icon;
      ImageView patentErrorIcon = ViewBindings.findChildViewById(rootView, id);
      if (patentErrorIcon == null) {
        break missingId;
      }

      id = AppViewIds.patent_icon;
      ImageView patentIcon = ViewBindings.findChildViewById(rootView, id);
      if (patentIcon == null) {
        break missingId;
      }

      id = AppViewIds.patent_input;
      AppCompatEditText patentInput = ViewBindings.findChildViewById(rootView, id);
      if (patentInput == null) {
        break missingId;
      }

      id = AppViewIds.patent_not_icon;
      ImageView patentNotIcon = ViewBindings.findChildViewById(rootView, id);
      if (patentNotIcon == null) {
        break missingId;
      }

      id = AppViewIds.patent_ok_icon;
      ImageView patentOkIcon = ViewBindings.findChildViewById(rootView, id);
      if (patentOkIcon == null) {
        break missingId;
      }

      // progressBar uses id progress, and gpsProgressBar below uses progress_gps.
      id = AppViewIds.progress;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = AppViewIds.progress_gps;
      ProgressBar gpsProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (gpsProgressBar == null) {
        break missingId;
      }

      id = AppViewIds.report_suspicious;
      Button reportSuspiciousButton = ViewBindings.findChildViewById(rootView, id);
      if (reportSuspiciousButton == null) {
        break missingId;
      }

      id = AppViewIds.report_theft;
      Button reportTheftButton = ViewBindings.findChildViewById(rootView, id);
      if (reportTheftButton == null) {
        break missingId;
      }

      // The one lookup whose id is camelCase rather than snake_case; the layout must spell it
      // exactly this way.
      id = AppViewIds.scrollView;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = AppViewIds.waiting_gps_message;
      TextView waitingGpsMessage = ViewBindings.findChildViewById(rootView, id);
      if (waitingGpsMessage == null) {
        break missingId;
      }

      id = AppViewIds.welcome_message;
      TextView welcomeMessage = ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      id = AppViewIds.welcome_title;
      TextView welcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (welcomeTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout a second time here, the same view already held in
      // container. Both fields end up pointing at one object.
      return new PatentCheckBinding((RelativeLayout) rootView, container, anotherRequestButton,
          checkAgainButton, checkPatentButton, reportButton, retryButton, checkLayout, errorLayout,
          errorMessage, errorTitle, loadingGpsLayout, loadingLayout, loadingMessage, notLayout,
          notMessage, notTitle, okLayout, okMessage, okTitle, patentErrorIcon, patentIcon,
          patentInput, patentNotIcon, patentOkIcon, progressBar, gpsProgressBar,
          reportSuspiciousButton, reportTheftButton, scrollView, waitingGpsMessage, welcomeMessage,
          welcomeTitle);
    }
    // getResourceName turns the failing numeric id into its full package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
