/*
 * Gives typed access to one media preview page: an ImageView and an ExoPlayer PlayerView inside a
 * FrameLayout. inflate creates the fragment_media_preview_page tree and hands it to bind. bind
 * requires both children, so every page binding holds both an image view and a player view,
 * whatever the page shows.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Binds the views of the fragment_media_preview_page layout, whose root is a FrameLayout.
 */
public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final PlayerView playerView;

  private MediaPreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull PlayerView playerView) {
    this.rootView = rootView;
    this.image = image;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.fragment_media_preview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // If image is missing, the player view is never looked up and the message names image.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The cast comes after both lookups; a root other than a FrameLayout throws
      // ClassCastException here.
      return new MediaPreviewBinding((FrameLayout) rootView, image, playerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
