/*
 * Gives typed access to one row of a report list: seven text views and two image views under a
 * ConstraintLayout root. inflate either creates a new item_report_list tree, or bind wraps a tree
 * that already exists. bind checks nine children in a fixed order and throws on the first one
 * absent, so a returned binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_report_list layout, whose root is a ConstraintLayout.
 */
public final class ReportItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView comments;

  @NonNull
  public final TextView createdAt;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView featuredImage;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView likes;

  @NonNull
  public final TextView locationName;

  @NonNull
  public final TextView reportTypeName;

  @NonNull
  public final TextView share;

  /**
   * Private, so instances come only from bind, after each of the nine lookups has returned a
   * non-null view.
   */
  private ReportItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView comments, @NonNull TextView createdAt, @NonNull TextView description, @NonNull ImageView featuredImage, @NonNull ImageView icon, @NonNull TextView likes, @NonNull TextView locationName, @NonNull TextView reportTypeName, @NonNull TextView share) {
    this.rootView = rootView;
    this.comments = comments;
    this.createdAt = createdAt;
    this.description = description;
    this.featuredImage = featuredImage;
    this.icon = icon;
    this.likes = likes;
    this.locationName = locationName;
    this.reportTypeName = reportTypeName;
    this.share = share;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params; the
    // three-argument form with attachToParent false supplies them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false; addView below attaches the root only when asked, so the
    // returned root is the inflated view either way.
    final View root = inflater.inflate(R.layout.item_report_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Suppose the likes view is missing: comments through icon are found, then the block breaks
    // with id equal to R.id.likes, so the exception names likes and the last three lookups never
    // run.
    missingId: {
      id = R.id.comments;
      TextView comments = ViewBindings.findChildViewById(rootView, id);
      if (comments == null) {
        break missingId;
      }

      id = R.id.createdAt;
      TextView createdAt = ViewBindings.findChildViewById(rootView, id);
      if (createdAt == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.featuredImage;
      ImageView featuredImage = ViewBindings.findChildViewById(rootView, id);
      if (featuredImage == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.likes;
      TextView likes = ViewBindings.findChildViewById(rootView, id);
      if (likes == null) {
        break missingId;
      }

      id = R.id.locationName;
      TextView locationName = ViewBindings.findChildViewById(rootView, id);
      if (locationName == null) {
        break missingId;
      }

      id = R.id.reportTypeName;
      TextView reportTypeName = ViewBindings.findChildViewById(rootView, id);
      if (reportTypeName == null) {
        break missingId;
      }

      id = R.id.share;
      TextView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast comes after all lookups; a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-id message.
      return new ReportItemBinding((ConstraintLayout) rootView, comments, createdAt, description, featuredImage, icon, likes, locationName, reportTypeName, share);
    }
    // getResourceName returns the full name of the id, so the message points at the exact view
    // that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
