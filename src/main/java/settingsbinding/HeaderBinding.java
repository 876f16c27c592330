/*
 * View binding for the report-settings header layout: a FrameLayout root holding one title
 * TextView. Both inflate overloads inflate the layout unattached, add it to the parent when asked,
 * then pass it to bind. bind finds the title by id and throws when the title is absent.
 */
package settingsbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the item_report_settings_header layout, whose root is a FrameLayout.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView headerTitleView;

  private HeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView headerTitleView) {
    this.rootView = rootView;
    this.headerTitleView = headerTitleView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.item_report_settings_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    int id;
    // A successful lookup returns from inside the labelled block. A miss breaks out with id still
    // holding the failed id, so the exception names that view.
    missingId: {
      id = R.id.headerTitleView;
      TextView headerTitleView = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleView == null) {
        break missingId;
      }

      // The root is cast to FrameLayout unchecked; a root of another type throws
      // ClassCastException.
      return new HeaderBinding((FrameLayout) rootView, headerTitleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
