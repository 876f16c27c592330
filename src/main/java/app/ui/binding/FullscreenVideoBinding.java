/*
 * Wraps the fullscreen video fragment layout, a RelativeLayout root holding one Container view.
 * inflate creates the tree, and bind finds the container by id, throwing with its resource name if
 * it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

import im.ene.toro.widget.Container;

public final class FullscreenVideoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Container container;

  private FullscreenVideoBinding(@NonNull RelativeLayout rootView, @NonNull Container container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it here
   * rather than by the inflater.
   */
  @NonNull
  public static FullscreenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_fullscreen_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      Container container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed; otherwise a ClassCastException
      // is thrown instead of the missing-view message.
      return new FullscreenVideoBinding((RelativeLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
