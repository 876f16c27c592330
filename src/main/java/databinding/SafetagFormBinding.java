/*
 * Provides typed references to the five required views of the fragment_safetag_form layout: a link
 * button, two text views, an SFInputView and a toolbar. Both inflate overloads end in bind on the
 * inflated root. bind resolves the views one by one and gives up at the first missing id, throwing
 * an exception that names it.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;
import cl.lorviria.safeui.inputs.SFInputView;

/**
 * Binds the views of the fragment_safetag_form layout, whose root is a ConstraintLayout.
 */
public final class SafetagFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton buttonLink;

  @NonNull
  public final TextView contactMessageTitle;

  @NonNull
  public final TextView hint;

  @NonNull
  public final SFInputView input;

  @NonNull
  public final Toolbar toolbar;

  private SafetagFormBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton buttonLink, @NonNull TextView contactMessageTitle, @NonNull TextView hint, @NonNull SFInputView input, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.buttonLink = buttonLink;
    this.contactMessageTitle = contactMessageTitle;
    this.hint = hint;
    this.input = input;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafetagFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafetagFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself, not parent.
    // attachToParent adds it afterwards and then needs a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_safetag_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafetagFormBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first records its id, so the code after this block can always name what failed.
    // If contactMessageTitle is missing, for example, id holds R.id.contactMessageTitle at the
    // break, and hint, input and toolbar are skipped.
    missingId: {
      id = R.id.buttonLink;
      SFButton buttonLink = ViewBindings.findChildViewById(rootView, id);
      if (buttonLink == null) {
        break missingId;
      }

      id = R.id.contactMessageTitle;
      TextView contactMessageTitle = ViewBindings.findChildViewById(rootView, id);
      if (contactMessageTitle == null) {
        break missingId;
      }

      id = R.id.hint;
      TextView hint = ViewBindings.findChildViewById(rootView, id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.input;
      // The declared type is inferred from the generic lookup. A view with this id but of another
      // class would fail with ClassCastException rather than the missing-view exception.
      SFInputView input = ViewBindings.findChildViewById(rootView, id);
      if (input == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new SafetagFormBinding((ConstraintLayout) rootView, buttonLink, contactMessageTitle, hint, input, toolbar);
    }
    // The id is turned into its resource name so the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
