/*
 * Binds a share row: a title, icon, button text, spacer view, summary group and a rate area inside
 * a LinearLayout root. There is no inflate, so the caller passes an already inflated root to bind.
 * bind casts the root first, then requires six children by id. It returns a holder whose container
 * field is the root itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ShareItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as getRoot, taken by casting rather than by an id lookup.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Declared as plain View, so a child of any view type with this id satisfies the lookup. The
   * other fields are cast to narrower types.
   */
  @NonNull
  public final View margin;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final RelativeLayout shareRate;

  @NonNull
  public final TextView shareTitle;

  @NonNull
  public final LinearLayout summary;

  private ShareItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull View margin, @NonNull TextView shareButton, @NonNull ImageView shareIcon,
      @NonNull RelativeLayout shareRate, @NonNull TextView shareTitle,
      @NonNull LinearLayout summary) {
    this.rootView = rootView;
    this.container = container;
    this.margin = margin;
    this.shareButton = shareButton;
    this.shareIcon = shareIcon;
    this.shareRate = shareRate;
    this.shareTitle = shareTitle;
    this.summary = summary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShareItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view; its id goes into the error below.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child lookup runs.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.margin;
      View margin = ViewBindings.findChildViewById(rootView, id);
      if (margin == null) {
        break missingId;
      }

      id = R.id.shareButton;
      // Assigning to TextView casts the found view. A view of another type with this id throws
      // ClassCastException rather than taking the missing-view path.
      TextView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.share_icon;
      ImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = R.id.share_rate;
      RelativeLayout shareRate = ViewBindings.findChildViewById(rootView, id);
      if (shareRate == null) {
        break missingId;
      }

      id = R.id.share_title;
      TextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      // summary is checked last. It is reported only when every earlier child is present.
      id = R.id.summary;
      LinearLayout summary = ViewBindings.findChildViewById(rootView, id);
      if (summary == null) {
        break missingId;
      }

      return new ShareItemBinding((LinearLayout) rootView, rootContainer, margin, shareButton,
          shareIcon, shareRate, shareTitle, summary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
