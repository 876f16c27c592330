/*
 * Binds the item_suggestion layout: a ConstraintLayout root holding primaryAddressView and
 * secondaryAddressView text views. Both inflate overloads build the view tree and pass it to bind,
 * which looks up the two views in order and builds the binding only when both are found.
 */
package app.screens.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_suggestion layout, whose root is a ConstraintLayout.
 */
public final class SuggestionItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView primaryAddressView;

  @NonNull
  public final TextView secondaryAddressView;

  private SuggestionItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView primaryAddressView, @NonNull TextView secondaryAddressView) {
    this.rootView = rootView;
    this.primaryAddressView = primaryAddressView;
    this.secondaryAddressView = secondaryAddressView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorter form: no parent, so no parent layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuggestionItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps the inflated root as the returned view; attaching, when asked, happens in the next
    // step.
    final View root = inflater.inflate(R.layout.item_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuggestionItemBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order and stop at the first miss; if both text views are absent, the error
    // names primaryAddressView because it is checked first.
    missingId: {
      id = R.id.primaryAddressView;
      TextView primaryAddressView = ViewBindings.findChildViewById(rootView, id);
      if (primaryAddressView == null) {
        break missingId;
      }

      id = R.id.secondaryAddressView;
      TextView secondaryAddressView = ViewBindings.findChildViewById(rootView, id);
      if (secondaryAddressView == null) {
        break missingId;
      }

      return new SuggestionItemBinding((ConstraintLayout) rootView, primaryAddressView, secondaryAddressView);
    }
    // id still holds the last attempted lookup, so getResourceName turns it into the name of the
    // missing view for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
