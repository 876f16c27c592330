/*
 * Binds the activity_search layout under a ConstraintLayout root: a back icon, a search bar and
 * its container, two RecyclerViews, a reports bottom sheet, a map fragment container, an SFAlert,
 * an SFSnackbar, the searchInZoneButton and viewListButton layouts, and an included empty-state
 * item. Both inflate overloads reach bind, which resolves each child in order and wraps the
 * empty-state view in its own ImageTextItemBinding right after finding it. It builds the binding
 * only if all twelve lookups succeed; otherwise a NullPointerException reports the first absent
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.alerts.SFAlert;
import cl.lorviria.safeui.search.SFSearchBarView;
import cl.lorviria.safeui.snackbar.SFSnackbar;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SearchActivityBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView backIcon;

  /**
   * Nested binding created in bind from the view found under emptyState, not that view itself.
   */
  public final ImageTextItemBinding emptyState;

  public final LinearLayout navigationAndSearchContainer;

  public final SFAlert noResultsAlert;

  /**
   * Separate from reportsSheetRecyclerView; each list is found under its own id.
   */
  public final RecyclerView recyclerView;

  public final LinearLayout reportsBottomSheet;

  public final RecyclerView reportsSheetRecyclerView;

  public final SFSearchBarView searchBar;

  public final LinearLayout searchInZoneButton;

  /**
   * Only the container view is held; the fragment placed in it is not reached through this
   * binding.
   */
  public final FragmentContainerView searchMapFragmentContainer;

  public final SFSnackbar snackbar;

  public final RelativeLayout viewListButton;

  private SearchActivityBinding(ConstraintLayout rootView, ImageView backIcon,
      ImageTextItemBinding emptyState,
      LinearLayout navigationAndSearchContainer, SFAlert noResultsAlert,
      RecyclerView recyclerView, LinearLayout reportsBottomSheet,
      RecyclerView reportsSheetRecyclerView, SFSearchBarView searchBar,
      LinearLayout searchInZoneButton,
      FragmentContainerView searchMapFragmentContainer, SFSnackbar snackbar,
      RelativeLayout viewListButton) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.emptyState = emptyState;
    this.navigationAndSearchContainer = navigationAndSearchContainer;
    this.noResultsAlert = noResultsAlert;
    this.recyclerView = recyclerView;
    this.reportsBottomSheet = reportsBottomSheet;
    this.reportsSheetRecyclerView = reportsSheetRecyclerView;
    this.searchBar = searchBar;
    this.searchInZoneButton = searchInZoneButton;
    this.searchMapFragmentContainer = searchMapFragmentContainer;
    this.snackbar = snackbar;
    this.viewListButton = viewListButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SearchActivityBinding inflate(LayoutInflater inflater) {
    // With a null parent the root is inflated without parent layout params. Passing attachToParent
    // false keeps addView from running on that null parent.
    return inflate(inflater, null, false);
  }

  public static SearchActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, reaches bind; attaching is a
    // separate step guarded by attachToParent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchActivityBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backIcon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // Wrapping happens before the remaining ten lookups, so a failure inside
      // ImageTextItemBinding.bind surfaces before any later missing view is checked.
      ImageTextItemBinding binding_emptyState = ImageTextItemBinding.bind(emptyState);

      id = R.id.navigationAndSearchContainer;
      LinearLayout navigationAndSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (navigationAndSearchContainer == null) {
        break missingId;
      }

      id = R.id.noResultsAlert;
      SFAlert noResultsAlert = ViewBindings.findChildViewById(rootView, id);
      if (noResultsAlert == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reportsBottomSheet;
      LinearLayout reportsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (reportsBottomSheet == null) {
        break missingId;
      }

      id = R.id.reportsSheetRecyclerView;
      RecyclerView reportsSheetRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reportsSheetRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchBar;
      SFSearchBarView searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = R.id.searchInZoneButton;
      LinearLayout searchInZoneButton = ViewBindings.findChildViewById(rootView, id);
      if (searchInZoneButton == null) {
        break missingId;
      }

      id = R.id.searchMapFragmentContainer;
      // If this container is absent, the error names searchMapFragmentContainer only when the nine
      // ids checked before it were all found.
      FragmentContainerView searchMapFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchMapFragmentContainer == null) {
        break missingId;
      }

      id = R.id.snackbar;
      SFSnackbar snackbar = ViewBindings.findChildViewById(rootView, id);
      if (snackbar == null) {
        break missingId;
      }

      id = R.id.viewListButton;
      RelativeLayout viewListButton = ViewBindings.findChildViewById(rootView, id);
      if (viewListButton == null) {
        break missingId;
      }

      return new SearchActivityBinding((ConstraintLayout) rootView, backIcon, binding_emptyState,
          navigationAndSearchContainer, noResultsAlert, recyclerView, reportsBottomSheet,
          reportsSheetRecyclerView, searchBar, searchInZoneButton, searchMapFragmentContainer,
          snackbar, viewListButton);
    }
    // A layout lacking both snackbar and backIcon reports backIcon, the first id tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
