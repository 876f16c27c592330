/*
 * Wraps a view that is itself a Toolbar, so rootView and toolbar hold the same object. bind throws
 * on null and on any view that is not a Toolbar.
 */
package app.ui.binding3;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import androidx.viewbinding.ViewBinding;

public final class ToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final Toolbar toolbar;

  private ToolbarBinding(Toolbar rootView, Toolbar toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  public static ToolbarBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    Toolbar toolbar = (Toolbar) rootView;

    return new ToolbarBinding((Toolbar) rootView, toolbar);
  }
}
