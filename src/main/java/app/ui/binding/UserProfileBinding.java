/*
 * Binds a profile header layout: twelve views under a ConstraintLayout root, including an avatar,
 * name and username texts, counters and two action controls. Only bind exists, so the caller must
 * inflate or locate the layout and pass its root in. bind resolves the ids in alphabetical order
 * and stops at the first missing one with a NullPointerException naming it. Otherwise it casts the
 * root and builds an instance whose fields are all final.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cl.lorviria.panicbuttonandroid.app.R;
import cl.lorviria.safeui.buttons.SFButton;

import de.hdodenhof.circleimageview.CircleImageView;

public final class UserProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionButtonsLayout;

  /**
   * A CircleImageView, so the view under the avatar id must be of that class or the assignment in
   * bind fails.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView biography;

  @NonNull
  public final TextView calendarIcon;

  /**
   * Typed as a TextView, while sendDirectMessageButton is an SFButton. The declared type decides
   * which methods callers get without a cast.
   */
  @NonNull
  public final TextView editProfileButton;

  @NonNull
  public final TextView memberSince;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameContainer;

  /**
   * padlockImage is the only plain ImageView in this binding; the icon-named calendarIcon is a
   * TextView.
   */
  @NonNull
  public final ImageView padlockImage;

  @NonNull
  public final TextView reportsCount;

  @NonNull
  public final SFButton sendDirectMessageButton;

  @NonNull
  public final TextView username;

  /**
   * Only bind calls this, after all twelve lookups succeeded, so every field is set to a non-null
   * view exactly once.
   */
  private UserProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionButtonsLayout, @NonNull CircleImageView avatar,
      @NonNull TextView biography, @NonNull TextView calendarIcon,
      @NonNull TextView editProfileButton, @NonNull TextView memberSince, @NonNull TextView name,
      @NonNull LinearLayout nameContainer, @NonNull ImageView padlockImage,
      @NonNull TextView reportsCount, @NonNull SFButton sendDirectMessageButton,
      @NonNull TextView username) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.avatar = avatar;
    this.biography = biography;
    this.calendarIcon = calendarIcon;
    this.editProfileButton = editProfileButton;
    this.memberSince = memberSince;
    this.name = name;
    this.nameContainer = nameContainer;
    this.padlockImage = padlockImage;
    this.reportsCount = reportsCount;
    this.sendDirectMessageButton = sendDirectMessageButton;
    this.username = username;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserProfileBinding bind(@NonNull View rootView) {
    // Each lookup breaks out on the first missing view, whose id is then reported.
    int id;
    // id is declared before the block so its value survives a break for the error message.
    missingId: {
      id = R.id.actionButtonsLayout;
      FrameLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.biography;
      TextView biography = ViewBindings.findChildViewById(rootView, id);
      if (biography == null) {
        break missingId;
      }

      id = R.id.calendarIcon;
      TextView calendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (calendarIcon == null) {
        break missingId;
      }

      id = R.id.editProfileButton;
      TextView editProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (editProfileButton == null) {
        break missingId;
      }

      id = R.id.memberSince;
      TextView memberSince = ViewBindings.findChildViewById(rootView, id);
      if (memberSince == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nameContainer;
      LinearLayout nameContainer = ViewBindings.findChildViewById(rootView, id);
      if (nameContainer == null) {
        break missingId;
      }

      id = R.id.padlockImage;
      ImageView padlockImage = ViewBindings.findChildViewById(rootView, id);
      if (padlockImage == null) {
        break missingId;
      }

      id = R.id.reportsCount;
      TextView reportsCount = ViewBindings.findChildViewById(rootView, id);
      if (reportsCount == null) {
        break missingId;
      }

      id = R.id.sendDirectMessageButton;
      SFButton sendDirectMessageButton = ViewBindings.findChildViewById(rootView, id);
      if (sendDirectMessageButton == null) {
        break missingId;
      }

      id = R.id.username;
      TextView username = ViewBindings.findChildViewById(rootView, id);
      if (username == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout here; another root class throws ClassCastException
      // after every lookup has passed.
      return new UserProfileBinding((ConstraintLayout) rootView, actionButtonsLayout, avatar,
          biography, calendarIcon, editProfileButton, memberSince, name, nameContainer,
          padlockImage, reportsCount, sendDirectMessageButton, username);
    }
    // For example, a layout lacking padlockImage gives a message ending in id/padlockImage, and
    // reportsCount, sendDirectMessageButton and username are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
