/*
 * Binds the activity_select_country layout: a ConstraintLayout root with a back arrow, an
 * appcompat Toolbar, a search icon and text field, a countries RecyclerView and a ProgressBar. The
 * two inflate overloads end in bind, which resolves the six views in declaration order. It throws
 * a NullPointerException naming the first id that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.panicbuttonandroid.app.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SelectCountryBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backArrow;

  public final RecyclerView countriesRecyclerView;

  /**
   * Bound from id loading, not from an id named loadingIndicator.
   */
  public final ProgressBar loadingIndicator;

  /**
   * Typed as TextView, so the view under searchIcon must be a TextView or a subclass of it.
   */
  public final TextView searchIcon;

  public final EditText searchText;

  /**
   * The androidx.appcompat Toolbar, not the framework android.widget.Toolbar. The view under
   * toolbar must be the appcompat class or a subclass.
   */
  public final Toolbar toolbar;

  private SelectCountryBinding(ConstraintLayout rootView, ImageView backArrow,
      RecyclerView countriesRecyclerView, ProgressBar loadingIndicator,
      TextView searchIcon, EditText searchText, Toolbar toolbar) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.countriesRecyclerView = countriesRecyclerView;
    this.loadingIndicator = loadingIndicator;
    this.searchIcon = searchIcon;
    this.searchText = searchText;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SelectCountryBinding inflate(LayoutInflater inflater) {
    // For callers without a parent; attachToParent false ensures the null parent is never handed
    // to addView.
    return inflate(inflater, null, false);
  }

  public static SelectCountryBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind receives the inflated ConstraintLayout rather than the parent;
    // parent still supplies layout params when non-null.
    View root = inflater.inflate(R.layout.activity_select_country, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectCountryBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
        break missingId;
      }

      id = R.id.countriesRecyclerView;
      RecyclerView countriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (countriesRecyclerView == null) {
        break missingId;
      }

      id = R.id.loading;
      // findChildViewById is generic, so the ProgressBar type is checked by a cast at this
      // assignment. A view of another type under loading throws ClassCastException instead of the
      // missing-view error.
      ProgressBar loadingIndicator = ViewBindings.findChildViewById(rootView, id);
      if (loadingIndicator == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      TextView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchText;
      EditText searchText = ViewBindings.findChildViewById(rootView, id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      return new SelectCountryBinding((ConstraintLayout) rootView, backArrow, countriesRecyclerView,
          loadingIndicator, searchIcon, searchText, toolbar);
    }
    // The name comes from the last id assigned before the break. If backArrow and toolbar are both
    // missing, backArrow is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
