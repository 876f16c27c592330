/*
 * Binds a notification row: an avatar, a badge, a "seen" image, and date, headline and subhead
 * texts inside a RelativeLayout root. inflate creates the row from its layout and hands the root
 * to bind. bind requires all six children by id and returns a holder whose fields never change. A
 * row is either fully bound or bind throws, so callers can use every field without null checks.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class NotificationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView dateTime;

  @NonNull
  public final TextView headline;

  @NonNull
  public final ImageView seen;

  @NonNull
  public final TextView subhead;

  private NotificationItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView badge, @NonNull TextView dateTime, @NonNull TextView headline,
      @NonNull ImageView seen, @NonNull TextView subhead) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.badge = badge;
    this.dateTime = dateTime;
    this.headline = headline;
    this.seen = seen;
    this.subhead = subhead;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the row root. The optional addView
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NotificationItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    // The order of lookups decides which id the error reports. Example: if both badge and seen are
    // absent, avatar passes, badge returns null, and the break happens there. So the message names
    // badge, and seen is never looked up.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.dateTime;
      // Each result is cast to the declared type on assignment. A view of another type with this
      // id throws ClassCastException instead of breaking out to the missing-view error.
      TextView dateTime = ViewBindings.findChildViewById(rootView, id);
      if (dateTime == null) {
        break missingId;
      }

      id = R.id.headline;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.seen;
      ImageView seen = ViewBindings.findChildViewById(rootView, id);
      if (seen == null) {
        break missingId;
      }

      id = R.id.subhead;
      TextView subhead = ViewBindings.findChildViewById(rootView, id);
      if (subhead == null) {
        break missingId;
      }

      // The root is cast only after all six children are found. A non-RelativeLayout root then
      // throws ClassCastException.
      return new NotificationItemBinding((RelativeLayout) rootView, avatar, badge, dateTime,
          headline, seen, subhead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
