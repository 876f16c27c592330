/*
 * Gives typed access to a media gallery screen: a RelativeLayout root with a top bar, a bottom
 * bar, a RecyclerView, back and upload images, a cancel label, an item count, and a video-length
 * notice with an alert icon. inflate builds the tree from the layout resource and optionally adds
 * it to a parent. It then passes the root to bind, which resolves ten children in a fixed order.
 * The first child bind cannot find aborts binding with a NullPointerException naming its resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.R.AppViewIds;

public final class MediaGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names do not always match ids: backButton is found under back and uploadButton under
   * upload. Renaming an id in the layout means editing the lookup in bind.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView cancelLabel;

  /**
   * Typed as plain View, so the lookup accepts any widget class carrying the click_to_close id.
   */
  @NonNull
  public final View clickToClose;

  /**
   * Only the RecyclerView reference is held; nothing in this class sets an adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView gallery;

  @NonNull
  public final RelativeLayout maxVideoLength;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView totalItems;

  @NonNull
  public final ImageView uploadButton;

  @NonNull
  public final ImageView videoLengthAlert;

  /**
   * Private, so each instance comes from bind with every reference already checked for null.
   */
  private MediaGalleryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout bottomBar, @NonNull TextView cancelLabel, @NonNull View clickToClose,
      @NonNull RecyclerView gallery, @NonNull RelativeLayout maxVideoLength,
      @NonNull RelativeLayout topBar, @NonNull TextView totalItems, @NonNull ImageView uploadButton,
      @NonNull ImageView videoLengthAlert) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.cancelLabel = cancelLabel;
    this.clickToClose = clickToClose;
    this.gallery = gallery;
    this.maxVideoLength = maxVideoLength;
    this.topBar = topBar;
    this.totalItems = totalItems;
    this.uploadButton = uploadButton;
    this.videoLengthAlert = videoLengthAlert;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root is inflated without parent layout params and is not
   * attached.
   */
  @NonNull
  public static MediaGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself; a non-null parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.activity_media_gallery, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaGalleryBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the id that failed; the
    // lines after the block turn it into the error message.
    missingId: {
      // Ids use snake_case while fields use camelCase, for example bottom_bar maps to bottomBar.
      // Keep both sides in step when editing the layout.
      id = AppViewIds.back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = AppViewIds.bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = AppViewIds.cancel_label;
      TextView cancelLabel = ViewBindings.findChildViewById(rootView, id);
      if (cancelLabel == null) {
        break missingId;
      }

      id = AppViewIds.click_to_close;
      View clickToClose = ViewBindings.findChildViewById(rootView, id);
      if (clickToClose == null) {
        break missingId;
      }

      id = AppViewIds.gallery;
      RecyclerView gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = AppViewIds.max_video_length;
      RelativeLayout maxVideoLength = ViewBindings.findChildViewById(rootView, id);
      if (maxVideoLength == null) {
        break missingId;
      }

      id = AppViewIds.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = AppViewIds.total_items;
      TextView totalItems = ViewBindings.findChildViewById(rootView, id);
      if (totalItems == null) {
        break missingId;
      }

      id = AppViewIds.upload;
      ImageView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = AppViewIds.video_length_alert;
      ImageView videoLengthAlert = ViewBindings.findChildViewById(rootView, id);
      if (videoLengthAlert == null) {
        break missingId;
      }

      // The RelativeLayout cast happens only after all ten lookups succeed, so a root of another
      // type fails here with ClassCastException.
      return new MediaGalleryBinding((RelativeLayout) rootView, backButton, bottomBar, cancelLabel,
          clickToClose, gallery, maxVideoLength, topBar, totalItems, uploadButton,
          videoLengthAlert);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
