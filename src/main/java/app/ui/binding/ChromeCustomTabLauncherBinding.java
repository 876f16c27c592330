/*
 * Inflates or binds a layout whose ConstraintLayout root contains one required ProgressBar,
 * exposed as a typed field. Both inflate overloads end in bind, the only place where the lookup
 * and the missing-view failure happen.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ChromeCustomTabLauncherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ProgressBar progress;

  private ChromeCustomTabLauncherBinding(@NonNull ConstraintLayout root,
      @NonNull ProgressBar progress) {
    this.root = root;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChromeCustomTabLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no parent-derived layout params and is attached to
    // nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChromeCustomTabLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly: the parent only supplies layout params, and addView below
    // does the attaching, so bind always receives the layout's own root. With attachToParent true,
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_chrome_custom_tab_launcher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChromeCustomTabLauncherBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ChromeCustomTabLauncherBinding((ConstraintLayout) rootView, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
