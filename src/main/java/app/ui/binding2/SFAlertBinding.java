/*
 * Binds the reusable alert layout. Its views are an SFButton, an icon image and title and
 * description texts under a ConstraintLayout root. Calling inflate builds sf_alert and hands it to
 * bind. bind finds the four views in order and builds the binding through the private constructor
 * only when none is missing.
 */
package app.ui.binding2;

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
import cl.lorviria.safeui.buttons.SFButton;

/**
 * Binds the views of the sf_alert layout, whose root is a ConstraintLayout.
 */
public final class SFAlertBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFButton btnAlert;

  @NonNull
  public final ImageView ivAlert;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private SFAlertBinding(@NonNull ConstraintLayout rootView, @NonNull SFButton btnAlert, @NonNull ImageView ivAlert, @NonNull TextView tvDescription, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAlert = btnAlert;
    this.ivAlert = ivAlert;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SFAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SFAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; attaching happens explicitly below and requires a
    // non-null parent when attachToParent is true.
    final View root = inflater.inflate(R.layout.sf_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SFAlertBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first records its id, so a break leaves id naming the absent view. For example,
    // an alert without the description text passes two checks and then reports R.id.tvDescription;
    // tvTitle is not searched.
    missingId: {
      id = R.id.btnAlert;
      // A view under this id that is not an SFButton throws ClassCastException at this assignment,
      // because the generic lookup is cast to the declared type.
      SFButton btnAlert = ViewBindings.findChildViewById(rootView, id);
      if (btnAlert == null) {
        break missingId;
      }

      id = R.id.ivAlert;
      ImageView ivAlert = ViewBindings.findChildViewById(rootView, id);
      if (ivAlert == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new SFAlertBinding((ConstraintLayout) rootView, btnAlert, ivAlert, tvDescription, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
