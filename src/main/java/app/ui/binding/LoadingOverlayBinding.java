/*
 * Binds the three views of a loading overlay, an icon, a container and a text, from a root the
 * caller already has, since only bind is offered here.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class LoadingOverlayBinding implements ViewBinding {
  /**
   * Stored as a plain View with no cast, so bind accepts a root of any class as long as the three
   * children are found below it.
   */
  private final View root;

  public final ImageView loadingIcon;

  public final RelativeLayout loadingContainer;

  public final TextView loadingText;

  private LoadingOverlayBinding(View root, ImageView loadingIcon,
      RelativeLayout loadingContainer, TextView loadingText) {
    this.root = root;
    this.loadingIcon = loadingIcon;
    this.loadingContainer = loadingContainer;
    this.loadingText = loadingText;
  }

  @Override
  public View getRoot() {
    return root;
  }

  public static LoadingOverlayBinding bind(View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // Lookups run icon, then container, then text; a gap in the first stops the rest, so the
    // message names ic_media_loading even if all three are missing.
    missingId: {
      id = R.id.ic_media_loading;
      ImageView loadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (loadingIcon == null) {
        break missingId;
      }

      id = R.id.loading;
      RelativeLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.loading_text;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      return new LoadingOverlayBinding(rootView, loadingIcon, loadingContainer, loadingText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
