/*
 * Binds a list-row layout made of an image and a text view inside a RelativeLayout root. inflate
 * builds the row from the list item layout, optionally adds it to a parent, and hands the root to
 * bind. bind looks up the two children, reuses the root as container, and reports the first
 * missing child by its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.panicbuttonandroid.app.R.AppViewIds;

public final class ReportItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageButton;

  /**
   * Not looked up by id: bind casts the root, so container and getRoot() are the same view.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView textButton;

  /**
   * Private, so bind is the only way to build an instance, and both looked-up children have passed
   * a null check.
   */
  private ReportItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView imageButton,
      @NonNull RelativeLayout container, @NonNull TextView textButton) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.container = container;
    this.textButton = textButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The only inflate overload, so callers always state the parent and whether to attach.
   * attachToParent true requires a non-null parent, since addView is called on it directly.
   */
  @NonNull
  public static ReportItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the row root itself; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.list_item_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportItemBinding2 bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this labeled block with id holding the failing id, and the
    // lines after the block report it.
    missingId: {
      id = AppViewIds.imageButton;
      ImageView imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The cast sits between the two lookups. A non-RelativeLayout root therefore throws
      // ClassCastException only after imageButton has been found.
      RelativeLayout container = (RelativeLayout) rootView;

      id = AppViewIds.textButton;
      TextView textButton = ViewBindings.findChildViewById(rootView, id);
      if (textButton == null) {
        break missingId;
      }

      return new ReportItemBinding2((RelativeLayout) rootView, imageButton, container, textButton);
    }
    // getResourceName turns the failing numeric id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
