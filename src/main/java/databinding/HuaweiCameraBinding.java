/*
 * Gives typed access to a camera capture screen: an AutoFitTextureView for the preview, icon
 * buttons for capture, facing, mode and back, and text views for the countdown and mode label.
 * inflate creates the activity_huawei_camera tree and passes it to bind. bind resolves seven
 * children in a fixed order and throws on the first one absent, so an instance never has a null
 * field.
 */
package databinding;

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
import cl.lorviria.sfcamera.presentation.huawei.AutoFitTextureView;

/**
 * Binds the views of the activity_huawei_camera layout, whose root is a ConstraintLayout.
 */
public final class HuaweiCameraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView captureButton;

  @NonNull
  public final TextView countdownText;

  @NonNull
  public final ImageView facingButton;

  @NonNull
  public final ImageView modeButton;

  @NonNull
  public final TextView modeLabel;

  @NonNull
  public final AutoFitTextureView textureView;

  private HuaweiCameraBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView captureButton, @NonNull TextView countdownText, @NonNull ImageView facingButton, @NonNull ImageView modeButton, @NonNull TextView modeLabel, @NonNull AutoFitTextureView textureView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.captureButton = captureButton;
    this.countdownText = countdownText;
    this.facingButton = facingButton;
    this.modeButton = modeButton;
    this.modeLabel = modeLabel;
    this.textureView = textureView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HuaweiCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree without a parent, so the root gets no parent layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HuaweiCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    final View root = inflater.inflate(R.layout.activity_huawei_camera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HuaweiCameraBinding bind(@NonNull View rootView) {
    int id;
    // The lookups stop at the first null: if captureButton and textureView are both absent, the
    // exception names only captureButton.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      ImageView captureButton = ViewBindings.findChildViewById(rootView, id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.countdownText;
      TextView countdownText = ViewBindings.findChildViewById(rootView, id);
      if (countdownText == null) {
        break missingId;
      }

      id = R.id.facingButton;
      ImageView facingButton = ViewBindings.findChildViewById(rootView, id);
      if (facingButton == null) {
        break missingId;
      }

      id = R.id.modeButton;
      ImageView modeButton = ViewBindings.findChildViewById(rootView, id);
      if (modeButton == null) {
        break missingId;
      }

      id = R.id.modeLabel;
      TextView modeLabel = ViewBindings.findChildViewById(rootView, id);
      if (modeLabel == null) {
        break missingId;
      }

      id = R.id.textureView;
      // Assigning to this typed local checks the view's class, so the view under this id must be
      // an AutoFitTextureView or a subclass; any other type throws ClassCastException here rather
      // than the missing-id message.
      AutoFitTextureView textureView = ViewBindings.findChildViewById(rootView, id);
      if (textureView == null) {
        break missingId;
      }

      // The root is cast last, after every child is found; a root that is not a ConstraintLayout
      // fails here with ClassCastException.
      return new HuaweiCameraBinding((ConstraintLayout) rootView, backButton, captureButton, countdownText, facingButton, modeButton, modeLabel, textureView);
    }
    // getResourceName turns the numeric id into its full resource name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
