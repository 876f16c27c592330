/*
 * Holds the views of the media preview activity layout: a back ImageView, a top bar RelativeLayout
 * and a MultiTouchViewPager, under a RelativeLayout root. Callers inflate it with or without a
 * parent, and either path ends in bind. bind finds each child by id and builds the binding, or
 * throws naming the first absent id.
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
import cl.lorviria.panicbuttonandroid.app.ui.report.detail.media.MultiTouchViewPager;

public final class MediaPreviewBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * topBar is a RelativeLayout of its own, separate from the root of the same type.
   */
  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final MultiTouchViewPager viewPager;

  private MediaPreviewBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView backButton,
      @NonNull RelativeLayout topBar, @NonNull MultiTouchViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.topBar = topBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MediaPreviewBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_detail_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MediaPreviewBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field backButton is filled from the view with id activity_back; the two names differ.
      id = R.id.activity_back;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // The lookup is generic, so the child with id viewPager must really be a
      // MultiTouchViewPager, or the assignment fails with a ClassCastException.
      MultiTouchViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new MediaPreviewBinding2((RelativeLayout) rootView, backButton, topBar, viewPager);
    }
    // Reached only through a break, with id holding the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
