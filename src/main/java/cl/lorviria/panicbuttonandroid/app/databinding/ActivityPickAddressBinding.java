/*
 * Holds the four views of the pick-address screen (search field, progress bar, places list,
 * toolbar) so callers reach them as fields. inflate builds the layout, optionally adds it to a
 * parent and hands the root to bind. bind looks up each child by id and either returns a binding
 * with all of them or throws, naming the first id it could not find.
 */
package cl.lorviria.panicbuttonandroid.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_pick_address layout, whose root is a ConstraintLayout.
 */
public final class ActivityPickAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editTextSearch;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final RecyclerView recyclerViewPlaces;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only bind creates instances, and it does so only once every view was found, so all fields are
   * non-null.
   */
  private ActivityPickAddressBinding(@NonNull ConstraintLayout rootView, @NonNull EditText editTextSearch, @NonNull ProgressBar progress, @NonNull RecyclerView recyclerViewPlaces, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.editTextSearch = editTextSearch;
    this.progress = progress;
    this.recyclerViewPlaces = recyclerViewPlaces;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPickAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPickAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attaching is done below so the parent is used only for layout
    // parameters. With attachToParent true the parent must be non-null.
    final View root = inflater.inflate(R.layout.activity_pick_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPickAddressBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Any missing view breaks out of this block to the throw below; the return inside is reached
    // only when all four exist.
    missingId: {
      id = R.id.editTextSearch;
      EditText editTextSearch = ViewBindings.findChildViewById(rootView, id);
      if (editTextSearch == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.recyclerViewPlaces;
      RecyclerView recyclerViewPlaces = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewPlaces == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityPickAddressBinding((ConstraintLayout) rootView, editTextSearch, progress, recyclerViewPlaces, toolbar);
    }
    // For a missing progress bar, for example, the message ends with a resource name of the form
    // package:id/progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
