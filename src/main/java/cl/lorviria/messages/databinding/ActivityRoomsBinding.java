/*
 * Binds the rooms list layout: inflate inflates it and bind looks up four views in order. The
 * empty state and toolbar container are included layouts, so each found view is wrapped in its own
 * nested binding. Either all four views are found or the first missing id is reported.
 */
package cl.lorviria.messages.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding.ToolbarBinding;
import app.ui.binding2.SFEmptyStateBinding;
import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_rooms layout, whose root is a ConstraintLayout.
 */
public final class ActivityRoomsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFEmptyStateBinding emptyState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ToolbarBinding toolbarContainer;

  /**
   * Private; instances come only from bind, after every view was found.
   */
  private ActivityRoomsBinding(@NonNull ConstraintLayout rootView, @NonNull SFEmptyStateBinding emptyState, @NonNull RecyclerView list, @NonNull ProgressBar loadingBar, @NonNull ToolbarBinding toolbarContainer) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
    this.loadingBar = loadingBar;
    this.toolbarContainer = toolbarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false so the parent's layout params apply. The root is added only
   * when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static ActivityRoomsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_rooms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoomsBinding bind(@NonNull View rootView) {
    // id tracks the current lookup, so the error names exactly the view that failed.
    int id;
    missingId: {
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // The nested bind checks the included layout's own views and can throw by itself, before
      // list is looked up.
      SFEmptyStateBinding binding_emptyState = SFEmptyStateBinding.bind(emptyState);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      // When list is missing, id is R.id.list and the message names that id, even though
      // emptyState was already bound.
      if (list == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.toolbarContainer;
      View toolbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContainer == null) {
        break missingId;
      }
      // As with the empty state, any missing view inside the toolbar include makes
      // ToolbarBinding.bind throw here.
      ToolbarBinding binding_toolbarContainer = ToolbarBinding.bind(toolbarContainer);

      // Casts the root to ConstraintLayout; a layout with another root type throws
      // ClassCastException.
      return new ActivityRoomsBinding((ConstraintLayout) rootView, binding_emptyState, list, loadingBar, binding_toolbarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the full resource name, such
    // as package:id/loadingBar.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
