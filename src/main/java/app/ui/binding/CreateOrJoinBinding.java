/*
 * Binds a scroll-rooted screen holding two buttons, an image and two text views to typed fields,
 * so callers do not repeat id lookups. The caller inflates the view elsewhere and passes it to
 * bind, because no inflate method exists here. bind resolves each child by id and stops at the
 * first one it cannot find, throwing with that view's resource name. Once all five are found, it
 * builds a holder of final references, and getRoot returns the same view that was passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R.AppViewIds;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.buttons.SFOutlinedButton;
import cl.lorviria.shared.data.R.SharedDataViewIds;

import com.google.android.material.textview.MaterialTextView;

public final class CreateOrJoinBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SFButton createButton;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final SFOutlinedButton joinButton;

  @NonNull
  public final MaterialTextView title;

  /**
   * Private, so bind is the only way to create an instance, and each reference has passed a null
   * check before it reaches this constructor.
   */
  private CreateOrJoinBinding(@NonNull ScrollView rootView, @NonNull SFButton createButton,
      @NonNull MaterialTextView description, @NonNull ImageView image,
      @NonNull SFOutlinedButton joinButton, @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.createButton = createButton;
    this.description = description;
    this.image = image;
    this.joinButton = joinButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * The root is cast to ScrollView only after all five lookups succeed. A root of another type
   * therefore fails with ClassCastException, not with a missing-view message.
   */
  @NonNull
  public static CreateOrJoinBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    missingId: {
      id = AppViewIds.createButton;
      SFButton createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = AppViewIds.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = AppViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = AppViewIds.joinButton;
      SFOutlinedButton joinButton = ViewBindings.findChildViewById(rootView, id);
      if (joinButton == null) {
        break missingId;
      }

      // Unlike the other four, this id comes from the shared resource class, so the layout must
      // use that shared id for its title view.
      id = SharedDataViewIds.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CreateOrJoinBinding((ScrollView) rootView, createButton, description, image,
          joinButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
