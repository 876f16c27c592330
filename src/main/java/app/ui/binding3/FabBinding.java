/*
 * Binds a floating action button and its label, inflated from screen_fab straight into a parent,
 * and keeps typed references to both. bind finds each child by id and throws, naming the first one
 * missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import res.ScreenIdRes;
import res.ScreenLayoutRes;

public final class FabBinding implements ViewBinding {
  private final View rootView;

  public final FloatingActionButton fab;

  public final TextView fabLabel;

  private FabBinding(View rootView, FloatingActionButton fab,
      TextView fabLabel) {
    this.rootView = rootView;
    this.fab = fab;
    this.fabLabel = fabLabel;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the two-argument inflate attaches the layout to it. The binding's
   * root is then parent itself, so the lookups search the whole parent.
   */
  public static FabBinding inflate(LayoutInflater inflater, ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(ScreenLayoutRes.screen_fab, parent);
    return bind(parent);
  }

  public static FabBinding bind(View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // fab is checked before fabLabel, so if both are missing the message names fab.
    missingId: {
      id = ScreenIdRes.fab;
      FloatingActionButton fab = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = ScreenIdRes.fabLabel;
      TextView fabLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (fabLabel == null) {
        break missingId;
      }

      return new FabBinding(rootView, fab, fabLabel);
    }
    // getResourceName turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
