/*
 * Holds typed references to the five required views of the fragment_safe_track_map layout.
 * Inflating creates the tree and hands its root to bind. bind resolves the avatar, sharing button,
 * progress bar, title and toolbar in that order. The binding is created only when all five are
 * found; otherwise bind throws and names the first view that is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.avatar.SFAvatarView;
import com.google.android.material.button.MaterialButton;

/**
 * Binds the views of the fragment_safe_track_map layout, whose root is a ConstraintLayout.
 */
public final class SafeTrackMapBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SFAvatarView avatar;

  @NonNull
  public final MaterialButton buttonToggleSharing;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  private SafeTrackMapBinding(@NonNull ConstraintLayout rootView, @NonNull SFAvatarView avatar, @NonNull MaterialButton buttonToggleSharing, @NonNull ProgressBar progressView, @NonNull TextView title, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.buttonToggleSharing = buttonToggleSharing;
    this.progressView = progressView;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SafeTrackMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SafeTrackMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout parameters. The root is added to parent separately
    // when attachToParent is true, which requires a non-null parent.
    final View root = inflater.inflate(R.layout.fragment_safe_track_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SafeTrackMapBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break from this block, it still holds the id
    // of the view that was not found. For example, if buttonToggleSharing is absent, the exception
    // names buttonToggleSharing, and progressView, title and toolbar are never searched.
    missingId: {
      id = R.id.avatar;
      SFAvatarView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.buttonToggleSharing;
      MaterialButton buttonToggleSharing = ViewBindings.findChildViewById(rootView, id);
      if (buttonToggleSharing == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a different root type throws
      // ClassCastException here.
      return new SafeTrackMapBinding((ConstraintLayout) rootView, avatar, buttonToggleSharing, progressView, title, toolbar);
    }
    // The message carries the resource name rather than the raw integer, so a missing view can be
    // traced to its entry in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
