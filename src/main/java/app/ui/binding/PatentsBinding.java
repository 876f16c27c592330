/*
 * Binds the patents screen: a ConstraintLayout root holding a toolbar and an included content
 * layout. Both inflate overloads inflate R.layout.activity_patents without attaching it and then
 * call bind. bind finds the include, wraps it through PatentCheckBinding.bind, then finds the
 * Toolbar. It builds the instance only if both ids are present and otherwise throws a
 * NullPointerException naming the missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * The content area is an included layout, exposed as its own PatentCheckBinding rather than as
 * a plain view.
 */
public final class PatentsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PatentCheckBinding contentPatents;

  @NonNull
  public final Toolbar toolbar;

  private PatentsBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatentCheckBinding contentPatents, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.contentPatents = contentPatents;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PatentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PatentsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_patents, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PatentsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id is declared outside the block so the missing id can be named after a break.
    missingId: {
      id = R.id.contentPatents;
      // Fetched as a plain View. PatentCheckBinding decides the include's concrete type.
      View contentPatents = ViewBindings.findChildViewById(rootView, id);
      if (contentPatents == null) {
        break missingId;
      }
      // The nested binding is built before the toolbar lookup, so an absent toolbar is reported
      // only after the include was bound.
      PatentCheckBinding binding_contentPatents = PatentCheckBinding.bind(contentPatents);

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Succeeds only for a ConstraintLayout root; any other root type throws ClassCastException.
      return new PatentsBinding((ConstraintLayout) rootView, binding_contentPatents, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
