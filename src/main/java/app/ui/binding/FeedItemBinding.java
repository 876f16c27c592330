/*
 * Binds one feed entry: twenty views found by id under a RelativeLayout root, two of which are
 * included layouts wrapped in their own bindings. inflate always inflates R.layout.item_feed
 * without attaching it, so the parent only supplies layout parameters, and adds the row only when
 * attachToParent is true. There is no parent-less overload. bind walks the ids in declaration
 * order. For each of the two includes it first finds the container view, then passes it to
 * ActionItemBinding.bind or StatsBarBinding.bind. The first absent id ends the walk with a
 * NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import app.ui.binding2.ActionItemBinding;
import app.ui.binding2.StatsBarBinding;

public final class FeedItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds a nested binding rather than a view. The included view itself is reachable through this
   * binding's getRoot.
   */
  @NonNull
  public final ActionItemBinding actionItemLayout;

  @NonNull
  public final TextView address;

  @NonNull
  public final TextView clockIcon;

  @NonNull
  public final TextView commentsCount;

  @NonNull
  public final TextView commentsIcon;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  /**
   * image is the CardView frame, while imageView and imagePlaceholder are the ImageViews. Pick by
   * the declared type, not by name alone.
   */
  @NonNull
  public final CardView image;

  @NonNull
  public final ImageView imagePlaceholder;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView likesCount;

  @NonNull
  public final TextView likesIcon;

  /**
   * Bound from the view with id privateReportsDisclaimerLayout, so the field name drops the Layout
   * suffix that its id carries.
   */
  @NonNull
  public final StatsBarBinding privateReportsDisclaimer;

  @NonNull
  public final ConstraintLayout reportLayout;

  @NonNull
  public final View separator;

  @NonNull
  public final TextView shareIcon;

  @NonNull
  public final RelativeLayout shareLayout;

  @NonNull
  public final TextView shareText;

  @NonNull
  public final TextView title;

  /**
   * Receives the two nested bindings already built by bind, alongside the plain views.
   */
  private FeedItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ActionItemBinding actionItemLayout, @NonNull TextView address,
      @NonNull TextView clockIcon, @NonNull TextView commentsCount, @NonNull TextView commentsIcon,
      @NonNull TextView dateTime, @NonNull TextView description, @NonNull ImageView icon,
      @NonNull CardView image, @NonNull ImageView imagePlaceholder, @NonNull ImageView imageView,
      @NonNull TextView likesCount, @NonNull TextView likesIcon,
      @NonNull StatsBarBinding privateReportsDisclaimer,
      @NonNull ConstraintLayout reportLayout, @NonNull View separator, @NonNull TextView shareIcon,
      @NonNull RelativeLayout shareLayout, @NonNull TextView shareText, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionItemLayout = actionItemLayout;
    this.address = address;
    this.clockIcon = clockIcon;
    this.commentsCount = commentsCount;
    this.commentsIcon = commentsIcon;
    this.dateTime = dateTime;
    this.description = description;
    this.icon = icon;
    this.image = image;
    this.imagePlaceholder = imagePlaceholder;
    this.imageView = imageView;
    this.likesCount = likesCount;
    this.likesIcon = likesIcon;
    this.privateReportsDisclaimer = privateReportsDisclaimer;
    this.reportLayout = reportLayout;
    this.separator = separator;
    this.shareIcon = shareIcon;
    this.shareLayout = shareLayout;
    this.shareText = shareText;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null per its annotation, in which case the root's XML layout parameters are
    // not applied.
    final View root = inflater.inflate(R.layout.item_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id sits outside the labeled block so the failing id remains available after a break.
    missingId: {
      id = R.id.actionItemLayout;
      // Looked up as a plain View because the nested binding, not this class, determines how the
      // include's contents are typed.
      View actionItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionItemLayout == null) {
        break missingId;
      }
      // The nested bind runs before address is looked up. Anything it throws therefore surfaces
      // before any later id in this method is checked.
      ActionItemBinding binding_actionItemLayout = ActionItemBinding.bind(actionItemLayout);

      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.clock_icon;
      TextView clockIcon = ViewBindings.findChildViewById(rootView, id);
      if (clockIcon == null) {
        break missingId;
      }

      id = R.id.commentsCount;
      TextView commentsCount = ViewBindings.findChildViewById(rootView, id);
      if (commentsCount == null) {
        break missingId;
      }

      id = R.id.commentsIcon;
      TextView commentsIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentsIcon == null) {
        break missingId;
      }

      id = R.id.dateTime;
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // This id comes from cl.lorviria.shared.data.R rather than the app's R class, as does title
      // below. Changing the id in the layout means changing the class referenced here.
      id = cl.lorviria.shared.data.R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.image;
      CardView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imagePlaceholder;
      ImageView imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (imagePlaceholder == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.likesCount;
      TextView likesCount = ViewBindings.findChildViewById(rootView, id);
      if (likesCount == null) {
        break missingId;
      }

      id = R.id.likesIcon;
      TextView likesIcon = ViewBindings.findChildViewById(rootView, id);
      if (likesIcon == null) {
        break missingId;
      }

      id = R.id.privateReportsDisclaimerLayout;
      // The id here is privateReportsDisclaimerLayout, while the stored field is
      // privateReportsDisclaimer.
      View privateReportsDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (privateReportsDisclaimer == null) {
        break missingId;
      }
      // Same two-step pattern as actionItemLayout: first find the container, then bind the include
      // through its own binding class.
      StatsBarBinding binding_privateReportsDisclaimer = StatsBarBinding.bind(privateReportsDisclaimer);

      id = R.id.reportLayout;
      ConstraintLayout reportLayout = ViewBindings.findChildViewById(rootView, id);
      if (reportLayout == null) {
        break missingId;
      }

      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.shareIcon;
      TextView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.shareLayout;
      RelativeLayout shareLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = R.id.shareText;
      TextView shareText = ViewBindings.findChildViewById(rootView, id);
      if (shareText == null) {
        break missingId;
      }

      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes a RelativeLayout root and throws ClassCastException otherwise. The two
      // nested bindings are passed in place of their container views.
      return new FeedItemBinding((RelativeLayout) rootView, binding_actionItemLayout, address,
          clockIcon, commentsCount, commentsIcon, dateTime, description, icon, image,
          imagePlaceholder, imageView, likesCount, likesIcon, binding_privateReportsDisclaimer,
          reportLayout, separator, shareIcon, shareLayout, shareText, title);
    }
    // For example, if shareText is absent the message ends in id/shareText, and title is never
    // looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
