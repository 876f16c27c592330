/*
 * Binds the custom report form screen: a back ImageView, a RecyclerView for the form fields, a
 * ProgressBar, a title and a LinearLayout toolbar. Both inflate overloads lead to bind. bind
 * resolves the five ids in order, mixing the app's ids with one taken from the shared library's R
 * class, and then casts the root to ConstraintLayout. A missing id aborts the whole bind with a
 * NullPointerException carrying that id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

public final class CreateReportCustomFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RecyclerView fieldsRecyclerView;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final TextView title;

  /**
   * A plain LinearLayout rather than a Toolbar widget, so methods that require a Toolbar, such as
   * setSupportActionBar, cannot take it.
   */
  @NonNull
  public final LinearLayout toolbar;

  /**
   * The parameter loadingBar is stored in the field loading, and callers see only the field name.
   */
  private CreateReportCustomFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull RecyclerView fieldsRecyclerView,
      @NonNull ProgressBar loadingBar, @NonNull TextView title, @NonNull LinearLayout toolbar) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fieldsRecyclerView = fieldsRecyclerView;
    this.loading = loadingBar;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateReportCustomFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateReportCustomFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_create_report_custom_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateReportCustomFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id is kept outside the block so the id that failed is still known after the break.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.fieldsRecyclerView;
      RecyclerView fieldsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (fieldsRecyclerView == null) {
        break missingId;
      }

      // The progress bar is found under the id loading and stored as loading.
      id = R.id.loading;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // title's id comes from cl.lorviria.shared.data.R rather than the app's R class.
      id = cl.lorviria.shared.data.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Only reached once all five views exist. A root that is not a ConstraintLayout makes this
      // cast throw ClassCastException.
      return new CreateReportCustomFormBinding((ConstraintLayout) rootView, backButton,
          fieldsRecyclerView, loadingBar, title, toolbar);
    }
    // The reported name is whichever id was assigned last. For example, a missing
    // fieldsRecyclerView gives a message ending in id/fieldsRecyclerView, and neither loading nor
    // title is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
