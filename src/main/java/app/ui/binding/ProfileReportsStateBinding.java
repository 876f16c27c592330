package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds the state shown in place of the profile's report list (empty, locked or private). The
 * screen fills its image, title and subtitle through getRoot().findViewById.
 */
public final class ProfileReportsStateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ProfileReportsStateBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileReportsStateBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ProfileReportsStateBinding((LinearLayout) rootView);
  }
}
