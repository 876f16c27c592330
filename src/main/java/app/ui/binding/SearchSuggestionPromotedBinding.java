/*
 * Binds one promoted search suggestion row. Calling inflate builds item_search_suggestion_promoted
 * and delegates to bind. bind resolves the avatar image and the brand-name and search text views
 * beneath the ConstraintLayout root. The private constructor is called only from bind, after all
 * three views were found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_search_suggestion_promoted layout, whose root is a ConstraintLayout.
 */
public final class SearchSuggestionPromotedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView promotedAvatar;

  @NonNull
  public final TextView promotedBrandName;

  @NonNull
  public final TextView promotedSearch;

  private SearchSuggestionPromotedBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView promotedAvatar, @NonNull TextView promotedBrandName, @NonNull TextView promotedSearch) {
    this.rootView = rootView;
    this.promotedAvatar = promotedAvatar;
    this.promotedBrandName = promotedBrandName;
    this.promotedSearch = promotedSearch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSuggestionPromotedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSuggestionPromotedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params to the inflated row without adopting it. Attaching is done
    // explicitly and needs a non-null parent whenever attachToParent is true.
    final View root = inflater.inflate(R.layout.item_search_suggestion_promoted, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSuggestionPromotedBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed check jump straight to the error path while id still names
    // the view being sought. For example, a row without the brand-name view leaves id at
    // R.id.promotedBrandName. The promotedSearch lookup is then never attempted.
    missingId: {
      id = R.id.promotedAvatar;
      // findChildViewById is generic, so a view found under this id but of a type other than
      // ImageView throws ClassCastException at this assignment rather than taking the missing-view
      // path.
      ImageView promotedAvatar = ViewBindings.findChildViewById(rootView, id);
      if (promotedAvatar == null) {
        break missingId;
      }

      id = R.id.promotedBrandName;
      TextView promotedBrandName = ViewBindings.findChildViewById(rootView, id);
      if (promotedBrandName == null) {
        break missingId;
      }

      id = R.id.promotedSearch;
      TextView promotedSearch = ViewBindings.findChildViewById(rootView, id);
      if (promotedSearch == null) {
        break missingId;
      }

      // Casting the root happens last; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new SearchSuggestionPromotedBinding((ConstraintLayout) rootView, promotedAvatar, promotedBrandName, promotedSearch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
