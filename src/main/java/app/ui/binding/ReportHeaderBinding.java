/*
 * Binds the item_report_header layout, a LinearLayout root holding address, date, description and
 * show-pin sections, two SFAvatarWithLabelView views, several text fields, and three plain views
 * named for margins with and without media content. inflate creates the root, and bind resolves
 * sixteen children in a fixed order, one of them through an id from another package. Any absent
 * child stops the walk and raises a NullPointerException naming it. Several field names differ
 * from their ids, so map them through bind when editing the layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.avatar.SFAvatarWithLabelView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ReportHeaderBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RelativeLayout addressMenu;

  public final TextView addressView;

  public final SFAvatarWithLabelView author;

  public final TextView cityView;

  public final RelativeLayout dateMenu;

  public final RelativeLayout descriptionContainer;

  /**
   * Bound from id ic_show_pin, so searching the layout for showPinIcon finds nothing.
   */
  public final ImageView showPinIcon;

  /**
   * Bound from id ic_time.
   */
  public final ImageView timeIcon;

  /**
   * Same SFAvatarWithLabelView type as author, found under id message.
   */
  public final SFAvatarWithLabelView message;

  public final TextView monthAndDay;

  public final RelativeLayout showPinMenu;

  /**
   * Bound from id text_view_description; descriptionContainer is a separate RelativeLayout found
   * under description_container.
   */
  public final TextView descriptionView;

  /**
   * Looked up with an id from a different package than every other field; see bind.
   */
  public final TextView timeView;

  /**
   * Bound from view_margin_bottom_with_media_content. The three margin views are typed as plain
   * View, so only View methods are available on them without a cast.
   */
  public final View marginBottomWithMediaContent;

  public final View marginBottomWithoutMediaContent;

  public final View marginTopWithoutMediaContent;

  private ReportHeaderBinding(LinearLayout rootView, RelativeLayout addressMenu,
      TextView addressView, SFAvatarWithLabelView author,
      TextView cityView, RelativeLayout dateMenu,
      RelativeLayout descriptionContainer, ImageView showPinIcon,
      ImageView timeIcon, SFAvatarWithLabelView message,
      TextView monthAndDay, RelativeLayout showPinMenu,
      TextView descriptionView, TextView timeView,
      View marginBottomWithMediaContent, View marginBottomWithoutMediaContent,
      View marginTopWithoutMediaContent) {
    this.rootView = rootView;
    this.addressMenu = addressMenu;
    this.addressView = addressView;
    this.author = author;
    this.cityView = cityView;
    this.dateMenu = dateMenu;
    this.descriptionContainer = descriptionContainer;
    this.showPinIcon = showPinIcon;
    this.timeIcon = timeIcon;
    this.message = message;
    this.monthAndDay = monthAndDay;
    this.showPinMenu = showPinMenu;
    this.descriptionView = descriptionView;
    this.timeView = timeView;
    this.marginBottomWithMediaContent = marginBottomWithMediaContent;
    this.marginBottomWithoutMediaContent = marginBottomWithoutMediaContent;
    this.marginTopWithoutMediaContent = marginTopWithoutMediaContent;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ReportHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and adding to parent is a separate step, so bind gets the
    // inflated LinearLayout rather than the parent.
    View root = inflater.inflate(R.layout.item_report_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReportHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.address_menu;
      RelativeLayout addressMenu = ViewBindings.findChildViewById(rootView, id);
      if (addressMenu == null) {
        break missingId;
      }

      id = R.id.address_view;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.author;
      SFAvatarWithLabelView author = ViewBindings.findChildViewById(rootView, id);
      if (author == null) {
        break missingId;
      }

      id = R.id.city_view;
      TextView cityView = ViewBindings.findChildViewById(rootView, id);
      if (cityView == null) {
        break missingId;
      }

      id = R.id.date_menu;
      RelativeLayout dateMenu = ViewBindings.findChildViewById(rootView, id);
      if (dateMenu == null) {
        break missingId;
      }

      id = R.id.description_container;
      RelativeLayout descriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContainer == null) {
        break missingId;
      }

      id = R.id.ic_show_pin;
      ImageView showPinIcon = ViewBindings.findChildViewById(rootView, id);
      if (showPinIcon == null) {
        break missingId;
      }

      id = R.id.ic_time;
      ImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.message;
      SFAvatarWithLabelView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.month_and_day;
      TextView monthAndDay = ViewBindings.findChildViewById(rootView, id);
      if (monthAndDay == null) {
        break missingId;
      }

      id = R.id.show_pin_menu;
      RelativeLayout showPinMenu = ViewBindings.findChildViewById(rootView, id);
      if (showPinMenu == null) {
        break missingId;
      }

      id = R.id.text_view_description;
      TextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      // This id comes from cl.lorviria.shared.data.R, not the app's R. Renaming it in that module's
      // resources changes what is looked up here.
      id = cl.lorviria.shared.data.R.id.time;
      // findChildViewById is generic, so the TextView type is enforced by a cast at this
      // assignment. Any other view type under this id raises ClassCastException here, not the
      // missing-view error.
      TextView timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.view_margin_bottom_with_media_content;
      View marginBottomWithMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (marginBottomWithMediaContent == null) {
        break missingId;
      }

      id = R.id.view_margin_bottom_without_media_content;
      View marginBottomWithoutMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (marginBottomWithoutMediaContent == null) {
        break missingId;
      }

      id = R.id.view_margin_top_without_media_content;
      View marginTopWithoutMediaContent = ViewBindings.findChildViewById(rootView, id);
      if (marginTopWithoutMediaContent == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all sixteen lookups succeed, so a wrong root type
      // is reported only when every child exists.
      return new ReportHeaderBinding((LinearLayout) rootView, addressMenu, addressView, author,
          cityView, dateMenu, descriptionContainer, showPinIcon, timeIcon, message, monthAndDay,
          showPinMenu, descriptionView, timeView, marginBottomWithMediaContent,
          marginBottomWithoutMediaContent, marginTopWithoutMediaContent);
    }
    // Only the id assigned last reaches here, so a missing time view reports the id taken from the
    // other package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
