/*
 * Gives typed access to the media preview screen: a ViewPager of pages, a counter label, several
 * icon buttons and a selection control. inflate builds the tree from activity_media_preview and
 * hands it to bind. bind looks up ten children in a fixed order and stops at the first one absent,
 * so a returned binding has every field set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import cl.lorviria.panicbuttonandroid.app.R;

/**
 * Binds the views of the activity_media_preview layout, whose root is a ConstraintLayout.
 */
public final class ActivityMediaPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView counterLabel;

  @NonNull
  public final ImageView hintButton;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final LinearLayout selectButton;

  @NonNull
  public final ImageView selectionIcon;

  /**
   * Typed as plain View, so callers get only View methods on it, and the lookup accepts any view
   * type under this id.
   */
  @NonNull
  public final View selectionRadio;

  @NonNull
  public final ImageView uploadButton;

  @NonNull
  public final ViewPager viewPager;

  private ActivityMediaPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton, @NonNull ImageView closeButton, @NonNull TextView counterLabel, @NonNull ImageView hintButton, @NonNull Button secondaryButton, @NonNull LinearLayout selectButton, @NonNull ImageView selectionIcon, @NonNull View selectionRadio, @NonNull ImageView uploadButton, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.closeButton = closeButton;
    this.counterLabel = counterLabel;
    this.hintButton = hintButton;
    this.secondaryButton = secondaryButton;
    this.selectButton = selectButton;
    this.selectionIcon = selectionIcon;
    this.selectionRadio = selectionRadio;
    this.uploadButton = uploadButton;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not turned into layout params and the root
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMediaPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only, because attachToRoot is false; attaching is left to
    // the addView step, so bind always receives the newly inflated root.
    final View root = inflater.inflate(R.layout.activity_media_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMediaPreviewBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported when several views are missing: if
    // counterLabel and viewPager are both absent, the message names counterLabel, because the
    // lookups stop at the first null.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.counterLabel;
      TextView counterLabel = ViewBindings.findChildViewById(rootView, id);
      if (counterLabel == null) {
        break missingId;
      }

      id = R.id.hintButton;
      ImageView hintButton = ViewBindings.findChildViewById(rootView, id);
      if (hintButton == null) {
        break missingId;
      }

      id = R.id.secondaryButton;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.selectButton;
      LinearLayout selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      id = R.id.selectionIcon;
      ImageView selectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectionIcon == null) {
        break missingId;
      }

      id = R.id.selectionRadio;
      View selectionRadio = ViewBindings.findChildViewById(rootView, id);
      if (selectionRadio == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      ImageView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only after all ten children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here instead of the missing-id message.
      return new ActivityMediaPreviewBinding((ConstraintLayout) rootView, backButton, closeButton, counterLabel, hintButton, secondaryButton, selectButton, selectionIcon, selectionRadio, uploadButton, viewPager);
    }
    // getResourceName turns the numeric id into its full resource name (package:type/entry), so
    // the exception points at the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
