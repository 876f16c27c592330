/*
 * Binds the list screen layout to typed references for its RecyclerView, progress bar, toolbar and
 * toolbar shadow. inflate builds the layout unattached, attaches it only when asked, and hands the
 * root to bind. bind checks the four children in order and stops at the first id it cannot find.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.screens.resources.NavigationIds;
import app.screens.resources.ScreenLayouts;

public final class ListScreenBinding implements androidx.viewbinding.ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView listView;

  public final ProgressBar progressBar;

  public final Toolbar toolbar;

  public final View toolbarShadow;

  private ListScreenBinding(ConstraintLayout rootView, RecyclerView listView,
      ProgressBar progressBar, Toolbar toolbar, View toolbarShadow) {
    this.rootView = rootView;
    this.listView = listView;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ListScreenBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately means bind gets the inflated root even
    // when attaching; a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(ScreenLayouts.listScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ListScreenBinding bind(View rootView) {
    int id;
    missingId: {
      id = NavigationIds.listView;
      RecyclerView listView = (RecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      // The progress bar uses the listProgressBar id, which the subscribe screen also binds.
      id = NavigationIds.listProgressBar;
      ProgressBar progressBar = (ProgressBar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = NavigationIds.toolbar;
      Toolbar toolbar = (Toolbar) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = NavigationIds.toolbarShadow;
      // No cast is needed because the shadow is kept as a plain View.
      View toolbarShadow = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      return new ListScreenBinding((ConstraintLayout) rootView, listView, progressBar, toolbar,
          toolbarShadow);
    }
    // Reached only through a break; for example, with the toolbar missing, id still holds
    // NavigationIds.toolbar and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
