/*
 * Gives typed access to the views of the report settings screen. Both inflate overloads build the
 * view tree from fragment_report_settings and pass its root to bind. bind looks up each required
 * child by id and stops at the first one it cannot find. The included empty-state view is wrapped
 * in its own SFEmptyStateBinding, so its inner views are reached through that object. All fields
 * are final and point into the single tree whose root getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding2.SFEmptyStateBinding;
import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the fragment_report_settings layout, whose root is a ConstraintLayout.
 */
public final class ReportSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final SFEmptyStateBinding emptyState;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final Toolbar toolbar;

  private ReportSettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView closeIcon, @NonNull SFEmptyStateBinding emptyState, @NonNull ProgressBar progressView, @NonNull RecyclerView recyclerView, @NonNull LinearLayout searchContainer, @NonNull EditText searchField, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.emptyState = emptyState;
    this.progressView = progressView;
    this.recyclerView = recyclerView;
    this.searchContainer = searchContainer;
    this.searchField = searchField;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the XML root gets no layout parameters from a parent, and the caller
    // must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the parent only supplies layout parameters and the returned
    // root stays the inflated view. Attaching happens just below, and it needs a non-null parent
    // or addView throws NullPointerException.
    final View root = inflater.inflate(R.layout.fragment_report_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores id before searching, so a break leaves id naming the first missing view,
    // and later views are not looked up. The search covers rootView's children and their
    // descendants, not rootView itself.
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The included layout is bound by its own class, so the check for its inner views happens
      // inside SFEmptyStateBinding.bind.
      SFEmptyStateBinding binding_emptyState = SFEmptyStateBinding.bind(emptyState);

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // This runs only after every lookup has succeeded. A root that is not a ConstraintLayout
      // then fails this cast with ClassCastException.
      return new ReportSettingsBinding((ConstraintLayout) rootView, closeIcon, binding_emptyState, progressView, recyclerView, searchContainer, searchField, toolbar);
    }
    // getResourceName turns the integer id into package:type/name form. A missing toolbar, for
    // example, gives a message ending in id/toolbar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
