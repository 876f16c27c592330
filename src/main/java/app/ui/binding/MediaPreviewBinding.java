/*
 * Inflates or wraps the media preview layout and returns its FrameLayout root together with the
 * error layout, the zoomable photo view and the shadow view as typed fields. Both inflate
 * overloads end in bind, and bind is the only caller of the private constructor. An instance
 * therefore exists only after all three child views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * Binds the views of the fragment_detail_media_preview layout, whose root is a FrameLayout. The
 * loading overlay in the same layout is bound separately by LoadingOverlayBinding.
 */
public final class MediaPreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout errorLayout;

  @NonNull
  public final PhotoDraweeView photo;

  @NonNull
  public final View shadow;

  private MediaPreviewBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout errorLayout,
      @NonNull PhotoDraweeView photo, @NonNull View shadow) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.photo = photo;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater take layout params from parent
    // without attaching. The root is added by hand below only when asked, so parent must be
    // non-null whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.fragment_detail_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id naming the absent view. For
    // example, a layout without the photo view breaks at the second check, and the message carries
    // the resource name of R.id.photo.
    missingId: {
      id = R.id.errorLayout;
      RelativeLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.photo;
      PhotoDraweeView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      // Reached only when all lookups succeed; the cast throws ClassCastException if the root
      // handed to bind is not a FrameLayout.
      return new MediaPreviewBinding((FrameLayout) rootView, errorLayout, photo, shadow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
