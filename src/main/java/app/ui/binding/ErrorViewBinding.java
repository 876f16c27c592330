/*
 * Binds an error-view layout whose RelativeLayout root holds a title, a message and a reload
 * button. The root is cast before any lookup and stored twice, as the private root behind getRoot
 * and as the public contentRoot field, so both always refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class ErrorViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final RelativeLayout contentRoot;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final Button reloadButton;

  private ErrorViewBinding(@NonNull RelativeLayout root, @NonNull RelativeLayout contentRoot,
      @NonNull TextView errorMessage, @NonNull TextView errorTitle, @NonNull Button reloadButton) {
    this.root = root;
    this.contentRoot = contentRoot;
    this.errorMessage = errorMessage;
    this.errorTitle = errorTitle;
    this.reloadButton = reloadButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ErrorViewBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of the wrong type throws ClassCastException before any
    // missing child can be reported.
    RelativeLayout contentRoot = (RelativeLayout) rootView;

    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // If errorMessage and reloadButton are both missing, the exception names errorMessage, the
    // first one tried.
    missingId: {
      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.errorTitle;
      TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorTitle == null) {
        break missingId;
      }

      id = R.id.reloadButton;
      Button reloadButton = ViewBindings.findChildViewById(rootView, id);
      if (reloadButton == null) {
        break missingId;
      }

      return new ErrorViewBinding(contentRoot, contentRoot, errorMessage, errorTitle, reloadButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
