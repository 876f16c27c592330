/*
 * Wraps the camera screen's FrameLayout root with no child references, so bind only checks for
 * null and casts.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_default_camera layout, whose root is a FrameLayout.
 */
public final class DefaultCameraBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DefaultCameraBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultCameraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView below attaches the root when asked, so the
    // returned binding is the same either way.
    final View root = inflater.inflate(R.layout.activity_default_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCameraBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView; a non-null root that is not a
    // FrameLayout throws ClassCastException on the next line.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DefaultCameraBinding((FrameLayout) rootView);
  }
}
