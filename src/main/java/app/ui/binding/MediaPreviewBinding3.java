/*
 * Gives typed access to the fragment_media_preview layout: a zoomable PhotoView and an ExoPlayer
 * PlayerView held in a RelativeLayout root. inflate produces the root, and bind resolves both
 * views, returning a binding only when both exist.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cl.lorviria.panicbuttonandroid.app.R;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.exoplayer2.ui.PlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MediaPreviewBinding3 implements ViewBinding {
  private final RelativeLayout rootView;

  public final PhotoView imageView;

  public final PlayerView playerView;

  private MediaPreviewBinding3(RelativeLayout rootView, PhotoView imageView,
      PlayerView playerView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.playerView = playerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static MediaPreviewBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the inflated root, not the parent; attaching, if
    // requested, happens right after.
    View root = inflater.inflate(R.layout.fragment_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MediaPreviewBinding3 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.imageView;
      PhotoView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.playerView;
      PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      return new MediaPreviewBinding3((RelativeLayout) rootView, imageView, playerView);
    }
    // If imageView is absent, playerView is never looked up and the message names imageView's id.
    // The playerView id is reported only when imageView was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
