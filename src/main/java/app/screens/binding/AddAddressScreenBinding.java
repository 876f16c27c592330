/*
 * View binding for the activity_add_address layout, exposing its address text, name input, save
 * button and progress bar. inflate builds the view tree and passes it to bind. bind looks up every
 * required view and wraps them all in one binding. The binding is built only when all four views
 * are found. Otherwise bind throws and names the first id that is missing.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_add_address layout, whose root is a LinearLayout.
 */
public final class AddAddressScreenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final ProgressBar progress;

  private AddAddressScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView addressText,
      @NonNull EditText nameInput, @NonNull Button saveButton, @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.nameInput = nameInput;
    this.saveButton = saveButton;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddAddressScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the root to a window
    // or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddAddressScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView after inflating, so the value returned by inflate is always
    // this layout's root, never the parent. A true attachToParent needs a non-null parent.
    final View root = inflater.inflate(R.layout.activity_add_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddAddressScreenBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so that after a break it names the view that was
    // missing.
    int id;
    // Each lookup breaks out of this labeled block on the first null. The four views are checked
    // in this order, so if nameInput and progress are both absent, the error names nameInput.
    missingId: {
      id = R.id.addressText;
      // findChildViewById searches below rootView, and returns null rather than throwing when the
      // id is absent.
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.nameInput;
      EditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all four
      // children were found.
      return new AddAddressScreenBinding((LinearLayout) rootView, addressText, nameInput,
          saveButton, progress);
    }
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
