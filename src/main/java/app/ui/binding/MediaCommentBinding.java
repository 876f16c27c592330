/*
 * Binds the media comment detail activity layout: back, close and share ImageViews around a
 * PhotoView holding the comment image, all under a RelativeLayout root. The single-argument
 * inflate delegates with no parent, and the three-argument one creates the tree and calls bind.
 * bind resolves the four children by id in order, then either returns a binding or throws for the
 * first missing one.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import com.github.chrisbanes.photoview.PhotoView;

public final class MediaCommentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView close;

  @NonNull
  public final PhotoView commentImage;

  @NonNull
  public final ImageView share;

  private MediaCommentBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView close, @NonNull PhotoView commentImage, @NonNull ImageView share) {
    this.rootView = rootView;
    this.back = back;
    this.close = close;
    this.commentImage = commentImage;
    this.share = share;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no parent-derived layout parameters and is left
   * unattached.
   */
  @NonNull
  public static MediaCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is passed false no matter what the caller asked for; attachment happens through
    // addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_detail_media_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaCommentBinding bind(@NonNull View rootView) {
    int id;
    // A null result for any id jumps past the return with id still set to that id. For example, a
    // layout without share gets as far as that lookup and then reports share's resource name.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.commentImage;
      PhotoView commentImage = ViewBindings.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      return new MediaCommentBinding((RelativeLayout) rootView, back, close, commentImage, share);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
